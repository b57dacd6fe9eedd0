/*
 * Draws a timeline over a RecyclerView, with a filled dot at the centre of each visible child and
 * dashed segments joining each dot to the next. The paints are built once from the constructor
 * values. Each onDrawOver pass collects its shapes into four Paths, then draws the lines first and
 * the dots after, so the dots cover the line ends. It works only with an OrderTimeLineAdapter,
 * whose item data decides whether a dot is light or dark.
 */
package com.dorronor.shbstaff.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.shbstaff.adapter.OrderTimeLineAdapter
import com.dorronor.shbstaff.utils.dp2px

class OrderTimelineDecoration(
    val context: Context,
    var lightColor: Int = Color.parseColor("#19A5EF"),//高亮颜色
    var darkColor: Int = Color.parseColor("#EDEDED"),//暗色
    var radius: Float = dp2px(4, context).toFloat(),//结点圆半径
    var dashWidth: Float = dp2px(3, context).toFloat(),//线条中实线宽度
    var strokeWidth: Float = dp2px(1, context).toFloat()//线条宽度
) :
    RecyclerView.ItemDecoration() {
    //虚线画笔
    private val linePaint = Paint().apply {
        // The dash pattern is dashWidth drawn, then a 2dp gap. These paints take their color and
        // widths when they are created, so assigning the vars later does not change them.
        color = lightColor
        strokeWidth = this@OrderTimelineDecoration.strokeWidth
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, dp2px(2, context).toFloat()), 0F)
    }
    private val grayLinePaint = Paint().apply {
        color = darkColor
        strokeWidth = this@OrderTimelineDecoration.strokeWidth
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, dp2px(2, context).toFloat()), 0F)
    }
    private val circlePaintLight = Paint().apply {
        color = lightColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val circlePaintDark = Paint().apply {
        color = darkColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val pathLight = Path()
        val pathDark = Path()
        val listCircleLight = Path()
        val listCircleDark = Path()
        var currentX = 0F
        var currentY = 0F
        // Each segment is pulled in by this offset at both ends, on x only. Between centres at
        // x=100 and x=300, a segment runs from 100+offset to 300-offset.
        val offset = dp2px(19, context)
        if (parent.adapter !is OrderTimeLineAdapter<*>) {
            throw IllegalArgumentException("必须与OrderTimeLineAdapter一起使用")
        }
        val adapter = parent.adapter as OrderTimeLineAdapter<*>
        // Once a dark item has been seen, this stays true, so every later segment is gray,
        // including the one leading into the first dark dot. For example, items light, light,
        // dark, light give segments light, dark, dark.
        var hasDark = false
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemData = adapter.getItemData(parent.getChildLayoutPosition(child))

            val centerX = (child.left + child.width / 2).toFloat()
            val centerY = (child.top + child.height / 2).toFloat()
            if (itemData.isLightColor()) {
                //画结点圆圈
                listCircleLight.addCircle(centerX, centerY, radius, Path.Direction.CW)
            } else {
                //画结点圆圈
                listCircleDark.addCircle(centerX, centerY, radius, Path.Direction.CW)
                hasDark = true
            }
            // Before the first child, currentX and currentY are still zero, so no segment is drawn
            // into that child. A previous centre at zero on either axis also suppresses the
            // segment.
            if (!hasDark && currentX != 0F && currentY != 0F) {
                //画线
                pathLight.moveTo(currentX + offset, currentY)
                pathLight.lineTo(centerX - offset, centerY)
            }
            if (hasDark && currentX != 0F && currentY != 0F) {
                pathDark.moveTo(currentX + offset, currentY)
                pathDark.lineTo(centerX - offset, centerY)
            }
            currentX = centerX
            currentY = centerY
        }
        //画线
        c.drawPath(pathLight, linePaint)
        c.drawPath(pathDark, grayLinePaint)
        c.drawPath(listCircleLight, circlePaintLight)
        c.drawPath(listCircleDark, circlePaintDark)
    }
}
