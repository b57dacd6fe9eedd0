/*
 * Fixed-value TimelineEntry whose time is never null, so the adapter's fallback time string is
 * never used.
 */
package com.dorronor.shbstaff.adapter

class TestEntry(val title: String, val time: String, val lineColor: Boolean) :
    OrderTimeLineAdapter.TimelineEntry {
    override fun title(): String {
        return title
    }

    override fun time(): String {
        return time
    }

    override fun isLightColor(): Boolean {
        return lineColor
    }
}
