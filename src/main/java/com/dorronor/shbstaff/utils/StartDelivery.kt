package com.dorronor.shbstaff.utils

/**
 * 开始配送
 */
class StartDelivery(orderId: String) : OrderOperator(orderId, null)
