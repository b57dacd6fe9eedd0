package com.dorronor.shbstaff.utils

/**
 * An action on an order, carried as a button's tag; successTip, when set, is shown in a tip
 * dialog after the action succeeds.
 */
open class OrderOperator(val orderId: String, val successTip: String?)
