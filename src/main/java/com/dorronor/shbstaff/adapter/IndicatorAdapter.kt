/*
 * Supplies tab titles and a triangle indicator to a CommonNavigator from a list of IndicatorEntry.
 * Each tab is the entry title in a colour-changing text view, wrapped in a badge view that gains a
 * count badge when the count converts to a positive number. Clicking a tab only reports its index
 * through onTabSelectListener, leaving any page switch to the listener.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.utils.dp2px
import com.dorronor.shbstaff.utils.toIntValue

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class IndicatorAdapter : CommonNavigatorAdapter() {
    /**
     * Receives the clicked tab index; when null, tab clicks do nothing.
     */
    var onTabSelectListener: ((Int) -> Unit)? = null
    var data: List<IndicatorEntry> = arrayListOf()
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)

        val textView = ColorTransitionPagerTitleView(context)
        // index reads data directly, which matches because getCount returns data.size.
        textView.text = data[index].title
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textView.normalColor = Color.parseColor("#333333")
        textView.selectedColor = Color.parseColor("#249AEC")
        textView.setOnClickListener {
            onTabSelectListener?.invoke(index)
        }

// 角标
        badgePagerTitleView.innerPagerTitleView = textView
        // The check uses the count converted by toIntValue, while the badge displays the raw count
        // string.
        if (data[index].count.toIntValue() > 0) {
            val badgeTextView = LayoutInflater.from(context)
                .inflate(R.layout.item_point_text_layout, badgePagerTitleView, false) as TextView
            badgeTextView.text = data[index].count
            // Anchors the badge to the title's right and top edges, each offset by -3dp converted
            // to pixels for this context.
            badgePagerTitleView.xBadgeRule = BadgeRule(BadgeAnchor.CONTENT_RIGHT, -dp2px(3, context!!))
            badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, -dp2px(3, context))
            badgePagerTitleView.badgeView = badgeTextView
        }
// 不需要在滚动时隐藏Badge
        badgePagerTitleView.isAutoCancelBadge = false

        return badgePagerTitleView
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = TriangularPagerIndicator(context)
        // The triangle is 14dp wide and 7dp high, both converted to pixels.
        indicator.triangleHeight = dp2px(7, context!!)
        indicator.triangleWidth = dp2px(14, context)
        indicator.lineColor = Color.parseColor("#F0F0F0")
        return indicator
    }
}
