/*
 * Shows a dialog with a staff level's title and its waimai and paotui values. It is as wide as the
 * screen less 90dp, as tall as its content, and closes when ivClose is tapped.
 */
package com.dorronor.shbstaff.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.utils.dp2px

class StaffDeliverInfoDialog(context: Context, val staffLevel: Data.StaffLevel) :
    Dialog(context, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_deliver_info_layout)
        window!!.attributes = window!!.attributes?.apply {
            // This uses the same width rule as IncomeInfoDialog: the full display width in pixels
            // less dp2px(90).
            width = context.resources.displayMetrics.widthPixels - dp2px(90, context)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        staffLevel?.let {
            findViewById<TextView>(R.id.tvLevel).text = it.title
            findViewById<TextView>(R.id.tv_waimai).text = it.waimai
            findViewById<TextView>(R.id.tv_paotui).text = it.paotui
        }
        findViewById<TextView>(R.id.ivClose).setOnClickListener { dismiss() }

    }
}
