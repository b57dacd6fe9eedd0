package com.dorronor.shbstaff.utils

/**
 * 已经购买
 */
class HaveBought(orderId: String) : OrderOperator(orderId, null)
