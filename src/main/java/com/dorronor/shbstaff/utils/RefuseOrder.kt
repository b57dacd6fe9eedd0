package com.dorronor.shbstaff.utils

/**
 * 拒单
 */
class RefuseOrder(orderId: String) : OrderOperator(orderId, null)
