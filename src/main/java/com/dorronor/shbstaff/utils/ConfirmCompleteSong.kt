package com.dorronor.shbstaff.utils

/**
 * 确认完成配送
 */
class ConfirmCompleteSong(orderId: String) : OrderOperator(orderId, null)
