/*
 * Builds an OrderOperator for an order id, with null as its second argument.
 */
package com.dorronor.shbstaff.utils

class CancelTransfer(orderId: String) : OrderOperator(orderId, null)
