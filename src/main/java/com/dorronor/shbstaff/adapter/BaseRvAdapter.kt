/*
 * Base RecyclerView adapter that keeps rows in a list, inflates each row from the layout the
 * subclass picks per view type, and wraps it in a BaseHolder. addData and clearData change the
 * list without notifying the adapter, so callers notify afterwards.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRvAdapter<T>(protected val context: Context) :
    RecyclerView.Adapter<BaseHolder>() {
    private val inflater = LayoutInflater.from(context)
    protected val data: ArrayList<T> = arrayListOf()
    var listener: ((Int, T) -> Unit)? = null
    /**
     * Null or empty input leaves the list unchanged.
     */
    fun addData(appendData: List<T>?) {
        if (appendData == null || appendData.isEmpty()) return

        data.addAll(appendData)
    }

    fun clearData() {
        data.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val view = inflater.inflate(getItemLayout(viewType), parent, false)
        return BaseHolder(view)
    }

    @LayoutRes
    abstract fun getItemLayout(viewType: Int): Int

    override fun getItemCount(): Int {
        return data.size
    }

    companion object {
        const val VIEW_TYPE_NORMAL = 18
        const val VIEW_TYPE_EMPTY = 19
    }


}
