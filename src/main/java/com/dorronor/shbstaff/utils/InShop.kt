package com.dorronor.shbstaff.utils

/**
 * 到店
 */
class InShop(orderId: String) : OrderOperator(orderId, null)
