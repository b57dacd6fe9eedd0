package com.dorronor.shbstaff.adapter

import android.content.Context
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.utils.dp2px

class OrderTimeLineAdapter<T : OrderTimeLineAdapter.TimelineEntry>(
    context: Context,
    recyclerView: RecyclerView
) : BaseRvAdapter<T>(context) {
    interface TimelineEntry {
        fun title(): String
        fun time(): String?
        fun isLightColor(): Boolean
    }


    private var itemWidth = 0
    private var parentWidth = 0

    fun getItemData(position: Int): T {
        return data[position]
    }

    /**
     * Width is read once, after the first layout, and the listener then removes itself. Later
     * resizes do not recompute itemWidth.
     */
    init {
        recyclerView.viewTreeObserver.run {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    parentWidth = recyclerView.measuredWidth
                    Log.e("TAG", "width:$parentWidth")
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    onWidthChange()
                }
            })
        }
    }

    /**
     * Item width takes the item count at call time. For example, 1080px wide at density 3 gives
     * 1080 - 48 = 1032. Five items give 258 each (four visible), and three give 344. The 16dp is
     * taken from the stored measured width, so repeated calls give the same width.
     */
    fun onWidthChange() {
        if (parentWidth == 0) return
        val parentWidth = parentWidth - dp2px(16, context)
        if (itemCount >= 4) {
            itemWidth = parentWidth / 4
        } else if (itemCount == 0) {
            itemWidth = 0
        } else {
            itemWidth = parentWidth / itemCount
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val itemData = data[position]
        holder.getView<TextView>(R.id.tv_timeline_title).text = itemData.title()
        // A null time shows the R.string.未完成 text instead.
        holder.getView<TextView>(R.id.tv_timeline_time).text = itemData.time() ?: context.getString(
            R.string.未完成
        )
        val flContentLayoutParams =
            holder.getView<FrameLayout>(R.id.fl_content).layoutParams as FrameLayout.LayoutParams

        val itemViewLayoutParams =
            holder.itemView.layoutParams as RecyclerView.LayoutParams

        // The first item gets an 8dp start margin and the last an 8dp end margin. A single item
        // takes only the start margin.
        if (position == 0) {
            itemViewLayoutParams.marginStart = dp2px(8, context)
            itemViewLayoutParams.marginEnd = 0
        } else if (position == itemCount - 1) {
            itemViewLayoutParams.marginStart = 0
            itemViewLayoutParams.marginEnd = dp2px(8, context)
        } else {
            itemViewLayoutParams.marginStart = 0
            itemViewLayoutParams.marginEnd = 0
        }
        // Zero means the width is not measured yet, so the layout's own width is kept.
        if (itemWidth != 0) {
            itemViewLayoutParams.width = itemWidth
        }
        holder.itemView.layoutParams = itemViewLayoutParams
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.list_item_time_line_layout
    }
}
