package com.dorronor.shbstaff.utils

/**
 * 已经取货
 */
class HaveTook(orderId: String) : OrderOperator(orderId, null)
