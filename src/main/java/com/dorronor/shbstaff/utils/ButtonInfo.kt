/*
 * Pairs a background drawable and a label string resource with an OrderOperator.
 */
package com.dorronor.shbstaff.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

open class ButtonInfo(
    @DrawableRes val backgroundRes: Int,
    @StringRes val textRes: Int,
    val operator: OrderOperator
)
