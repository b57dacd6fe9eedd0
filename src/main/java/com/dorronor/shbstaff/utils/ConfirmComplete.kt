package com.dorronor.shbstaff.utils

/**
 * 确认完成
 */
class ConfirmComplete(orderId: String) : OrderOperator( orderId, null)
