/*
 * Shows an income details dialog, as wide as the screen less 90dp and as tall as its content. It
 * fills labelled text fields from key/value pairs and closes when the close icon is tapped.
 */
package com.dorronor.shbstaff.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.KeyValueBean
import com.dorronor.shbstaff.utils.dp2px

class IncomeInfoDialog(context: Context, private val info: List<KeyValueBean>) :
    Dialog(context, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_income_info_layout)
        window!!.attributes = window!!.attributes?.apply {
            width = context.resources.displayMetrics.widthPixels - dp2px(90, context)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Each key is matched against string resources, plus one literal, to pick a TextView. An
        // unknown key yields null and is skipped, and if a key repeats, the last value wins.
        info.forEach {
            when (it.key) {
                context.getString(R.string.骑手等级) -> findViewById<TextView>(R.id.tvLevel)
                context.getString(R.string.结算规则) -> findViewById<TextView>(R.id.tvRole)
                context.getString(R.string.佣金比例) -> findViewById<TextView>(R.id.tvRatio)
                "订单配送" -> findViewById<TextView>(R.id.tvDeliveryPrice)
                context.getString(R.string.预计收入) -> findViewById<TextView>(R.id.tvIncome)
                else -> null
            }?.text = it.`val`
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

    }
}
