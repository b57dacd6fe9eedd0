package com.dorronor.shbstaff.utils

/**
 * 抢单 / 接单
 */
class Receive(orderId: String, successTip: String?) : OrderOperator(orderId, successTip)
