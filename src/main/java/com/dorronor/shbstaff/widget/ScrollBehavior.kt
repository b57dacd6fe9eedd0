/*
 * A CoordinatorLayout behavior whose only work is layout: the child is placed by the parent's
 * standard rules, whatever another behavior had done to it.
 */
package com.dorronor.shbstaff.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The behavior of a finished order's scroll view: laid out from the top of the CoordinatorLayout
 * (no peeking bottom sheet), scrolling on its own.
 */
class ScrollBehavior : CoordinatorLayout.Behavior<View> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // Lays the view out at its own margins from the top, undoing any offset a previous
        // (bottom sheet) behavior left on it.
        parent.onLayoutChild(child, layoutDirection)
        // Returning true marks the child as handled, so the parent skips its own default placement
        // for it.
        return true
    }
}
