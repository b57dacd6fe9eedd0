/*
 * Declares one no-argument callback, onClick, for an implementer to supply.
 */
package com.dorronor.shbstaff.activity

interface OnMapClickListener {
    fun onClick()
}
