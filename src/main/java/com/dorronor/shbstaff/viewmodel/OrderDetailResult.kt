/*
 * Wraps order Data as a Result subtype for order-detail observers.
 */
package com.dorronor.shbstaff.viewmodel

import com.dorronor.shbstaff.model.Data

data class OrderDetailResult(val data: Data) : Result()
