/*
 * One tab: its title and an optional count shown as a badge.
 */
package com.dorronor.shbstaff.adapter

data class IndicatorEntry(val title: String, var count: String?)
