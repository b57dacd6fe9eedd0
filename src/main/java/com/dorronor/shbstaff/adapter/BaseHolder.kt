/*
 * Wraps an inflated row view and returns its child views cast to the caller's type.
 */
package com.dorronor.shbstaff.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(viewId: Int): T {
        return itemView.findViewById<View>(viewId) as T
    }
}
