/*
 * Binds a list of orders to RecyclerView rows, falling back to a single "no data" row when the
 * list is empty. For each order, onBindViewHolder fills the text fields and then calls helpers for
 * phone icons, product details, distances and action buttons, followed by the status tip and time
 * label. Some visibility set by the helpers is later overridden in onBindViewHolder, so the call
 * order matters. Time text is computed from the device clock at bind time and is only refreshed
 * when a row is rebound. User actions leave the adapter through the base class item listener,
 * onOperatorListener and onCountdownFinishListener.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Items
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.OrderOperatorHelper
import com.dorronor.shbstaff.utils.Utils
import com.dorronor.shbstaff.utils.appendSpan
import com.dorronor.shbstaff.utils.dialPhone
import com.dorronor.shbstaff.utils.dp2px
import com.dorronor.shbstaff.utils.priceFormat
import com.dorronor.shbstaff.utils.toDoubleValue
import com.dorronor.shbstaff.utils.toIntValue
import com.dorronor.shbstaff.utils.toLongValue
import com.dorronor.shbstaff.widget.CountdownButton
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * Rows come from the base adapter's data list, and the row click goes through the base class
 * listener; both are used here as they stand.
 */
class OrderAdapter(context: Context) : BaseRvAdapter<Items>(context) {

    /**
     * Handed to every CountdownButton produced by the button helper, so the host can react when a
     * countdown ends.
     */
    var onCountdownFinishListener: (() -> Unit)? = null// 倒计时结束回调
    /**
     * Receives the OrderOperator read from a clicked action button's tag.
     */
    var onOperatorListener: ((OrderOperator) -> Unit)? = null

    override fun getItemCount(): Int {
        // An empty list still reports one item, so RecyclerView asks for position 0 and the empty
        // layout can be shown; for example, zero orders gives a count of 1 and three orders gives
        // 3.
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // VIEW_TYPE_EMPTY is used only for position 0 when the list is empty. Every real item uses
        // VIEW_TYPE_NORMAL.
        return if (position == 0 && super.getItemCount() == 0) {
            VIEW_TYPE_EMPTY// 无数据
        } else {
            VIEW_TYPE_NORMAL// 订单条目
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_NORMAL) {
            R.layout.list_item_order_layout
        } else {
            R.layout.custom_no_data
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == VIEW_TYPE_EMPTY) {
            // The empty layout has no data to bind, so it is only made visible and binding stops
            // here.
            holder.itemView.visibility = View.VISIBLE
            return
        }
        val data = this.data[position]
        //订单号
        val orderNumView = holder.getView<TextView>(R.id.tv_order_num)
        // Shows the order's day sequence number with a leading '#', for example day_num "12"
        // becomes "#12".
        orderNumView.text = "#${data.day_num}"
        // 订单价格
        val priceView = holder.getView<TextView>(R.id.tv_price)
        priceView.text = priceFormat(data.staff_amount)
        // 代跑标记
        val tagView = holder.getView<View>(R.id.iv_run_tag)
        // The run tag is hidden only for type "waimai"; every other type, including null, shows
        // it.
        tagView.visibility = if ("waimai" == data.type) View.GONE else View.VISIBLE
        val aAddrView = holder.getView<TextView>(R.id.tv_shop_name)// 取货点名称
        val bAddrView = holder.getView<TextView>(R.id.tv_top_address)// 取货点地址
        val cAddrView = holder.getView<TextView>(R.id.tv_bottom_address)// 送货点地址
        aAddrView.text = data.shop_name
        bAddrView.text = data.o_addr
        cAddrView.text = data.addr

        // 出餐时间标签
        val chucanTime = holder.getView<TextView>(R.id.tv_chu_can)
        chucanTime.text = data.chucan_time_label
        chucanTime.visibility = if (data.chucan_time_label.isNullOrEmpty()) View.GONE else View.VISIBLE
        // 货到付款
        val payTypeView = holder.getView<View>(R.id.iv_huodao)
        // The cash-on-delivery icon is hidden only when online_pay is exactly "1".
        payTypeView.visibility = if ("1" == data.online_pay) View.GONE else View.VISIBLE

        //取货点和送货点的电话
        setPhoneInfo(holder, data)

        //代跑的商品信息
        setProductInfoForRun(holder, data)

        // 设置远近距离信息
        setDistanceInfo(holder, data)

        //底部的按钮信息
        setButtonInfo(holder, data)

        // 顶部：订单状态TAG and 时间显示
        // 订单进行中：状态不为 -2、4、8 且不在退款中
        val inProgress =
            data.order_status.toIntValue() !in listOf(-2, 4, 8)
                && (data.refund_status.toIntValue() !in 1..3)
        //状态-时间
        setTipInfo(holder, data, inProgress)

        // 聊天入口
        val isChatShow =
            data.order_status.toIntValue() in 2..3
                && "0" != data.staff_id
        // The chat and phone views are looked up again here because the steps below override
        // visibility already set by setPhoneInfo.
        val chatView = holder.getView<ImageView>(R.id.iv_chat)
        val callShopTop = holder.getView<View>(R.id.iv_call_top)
        val callShopBottom = holder.getView<View>(R.id.iv_call_bottom)
        // Chat is offered only for order_status 2 or 3 and when staff_id is not "0". The shop call
        // icon is then forced hidden even if setPhoneInfo showed it.
        if (isChatShow) {
            chatView.visibility = View.VISIBLE
            // 聊天与拨打商家电话不可同时显示
            callShopTop.visibility = View.GONE
            chatView.onClick {
                Log.d("jyw", "点击了聊天")
                Utils.goChatPage(context, data)
            }
        } else {
            chatView.visibility = View.GONE
        }
        // 订单状态为 -2、4、8 时不显示顾客电话
        if (data.order_status.toIntValue() in listOf(-2, 4, 8)) {
            callShopBottom.visibility = View.GONE
        }
        val statusName = holder.getView<TextView>(R.id.tv_order_status)
        // While in progress this shows the remaining or overdue time, and otherwise the
        // server-provided status label.
        statusName.text = calculateTimeLabel(inProgress, data)
        // RecycleView 的点击事件，变相赋值 onClick
        holder.itemView.setOnClickListener {
            // Passes the row's position and order to the listener inherited from the base adapter.
            listener?.invoke(position,data)
        }
    }

    /**
     * 计算当前订单剩余时间以及生成的文案
     * @param inProgress : 订单是否进行中
     * @param data : 单子数据
     * @return 时间文案
     *
     */
    private fun calculateTimeLabel(inProgress: Boolean, data: Items): String {
        // When the order is not in progress, the server label is returned unchanged.
        var labelString = data.order_status_label
        if (inProgress) {
            // expect_time is in seconds, so the current time is converted from milliseconds to
            // seconds before subtracting. A positive result is time left and a negative result is
            // time overdue.
            var timeDiff = data.expect_time.toLongValue() - System.currentTimeMillis() / 1000
            val builder = StringBuilder()
            // A negative difference is made positive so the hour and minute math works the same
            // way. For example, -150 s becomes 150 s, which gives the timeout prefix followed by 0
            // hours (omitted) and 2 minutes.
            if (timeDiff < 0) {// 已超时
                timeDiff = -timeDiff
                builder.append(context.getString(R.string.timeout))
            } else {// 距超时
                builder.append(context.getString(R.string.remainder))
            }
            // 分钟
            val minute = timeDiff / 60
            // 剩余分
            val realMinute = minute % 60
            // 小时
            val hour = minute / 60

            //e.g.    剩余1小时2分钟
            if (0 < hour){
                // Hours are only written when at least one full hour remains. For example, 3720 s
                // gives minute = 62, realMinute = 2 and hour = 1, producing the remainder text,
                // then 1 hour, then 2 minutes.
                builder.append(hour.toString())
                builder.append(context.getString(R.string.hour))
            }
            // Leftover seconds are dropped by integer division, so under 60 s shows as 0 minutes.
            builder.append(realMinute.toString())
            builder.append(context.getString(R.string.minute))

            labelString = builder.toString()
        }
        return labelString
    }

    /**
     * 设置底部按钮样式
     */
    private fun setButtonInfo(holder: BaseHolder, data: Items) {
        val container = holder.getView<LinearLayout>(R.id.ll_btn_container)
        // Rows are recycled, so buttons from a previous bind are removed before new ones are
        // added.
        container.removeAllViews()
        // paidan_difftime is a relative number of seconds. It is turned into an absolute
        // millisecond time by multiplying by 1000 and adding the current time, for example 30
        // becomes now + 30000 ms.
        val btns = OrderOperatorHelper.getButtonList(
            context,
            data.order_id, data.order_status.toIntValue(), data.staff_id,
            data.aide_order_status.toIntValue(),
            data.paidan_difftime.toLongValue() * 1000 + System.currentTimeMillis(),
            data.is_paidan, data.refund_status.toIntValue(),
            data.from, data.type,data.chucan_time
        )
        // With no buttons returned, the whole container is hidden instead of left as empty space.
        if (btns.isNullOrEmpty()) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE

            for ((index, btn) in btns.withIndex()) {
                // At most the first two buttons are shown; any others in the list are skipped.
                if (index > 1){break}
                //最多两个按钮
                val params = btn.layoutParams as LinearLayout.LayoutParams
                // The weight is index + 1, so the first button gets weight 1 and the second gets
                // weight 2, giving the second about two thirds of the width. Only the second
                // button gets a 10dp start margin.
                params.weight = index + 1F
                if (index == 1) {
                    params.marginStart = dp2px(10, context)
                }
                btn.layoutParams = params
                if (btn is CountdownButton) {
                    btn.onFinishListener = onCountdownFinishListener
                }
                // The clicked view's tag is cast to OrderOperator and forwarded to
                // onOperatorListener.
                btn.setOnClickListener { callback ->
                    onOperatorListener?.invoke(callback.tag as OrderOperator)
                }
                container.addView(btn)
            }
        }
    }

    /**
     * 设置始末距离信息
     */
    private fun setDistanceInfo(holder: BaseHolder, data: Items) {
        val topDistanceView = holder.getView<TextView>(R.id.tv_top_distance)// 第一个路径的距离
        val topUnitView = holder.getView<TextView>(R.id.tv_top_unit)// 第一个路径距离的单位
        val bottomDistanceView = holder.getView<TextView>(R.id.tv_bottom_distance)// 第二个路径的距离
        val bottomUnitView = holder.getView<TextView>(R.id.tv_bottom_unit)// 第二个路径距离的单位
        // 起点距离与单位
        if (data.juli_qidian.contains("km")) {
            topDistanceView.text = data.juli_qidian.split("km")[0]
            topUnitView.text = "km"
        } else if (data.juli_qidian.contains("m")) {
            topDistanceView.text = data.juli_qidian.split("m")[0]
            topUnitView.text = "m"
        } else {
            topDistanceView.text = data.juli_qidian
            topUnitView.text = null
        }
        //终点距离
        if (data.juli_zhongdian.contains("km")) {
            bottomDistanceView.text = data.juli_zhongdian.split("km")[0]
            bottomUnitView.text = "km"
        } else if (data.juli_zhongdian.contains("m")) {
            bottomDistanceView.text = data.juli_zhongdian.split("m")[0]
            bottomUnitView.text = "m"
        } else {
            bottomDistanceView.text = data.juli_zhongdian
            bottomUnitView.text = null
        }
    }

    /**
     * 设置商品信息 代跑
     */
    private fun setProductInfoForRun(holder: BaseHolder, data: Items) {
        // 帮我送等类型时显示 商品明细
        val productLL = holder.getView<View>(R.id.ll_buy_info)// 商品信息的布局
        val productTV = holder.getView<TextView>(R.id.tv_buy)// 商品明细
        val estimatePriceTV = holder.getView<TextView>(R.id.tv_estimate_price)
        val products = data.product
        // The product section appears only when the product list has entries; null and empty lists
        // both hide it.
        if (products.isNullOrEmpty()) {
            productLL.visibility = View.GONE
        } else {
            productLL.visibility = View.VISIBLE
            val builder = StringBuilder()
            // Product names are joined with commas and no spaces, for example ["a", "b"] becomes
            // "a,b".
            for ((itemIndex, productName) in data.product.withIndex()) {
                if (itemIndex > 0) {
                    builder.append(",")
                }
                builder.append(productName)
            }
            val nameStr = builder.toString()
            var typeStr = ""
            // Only the four listed types get a localized prefix. Any other type leaves typeStr
            // empty, so just the joined names are shown with no colon.
            when (data.type) {
                "mai" -> {
                    typeStr = context.getString(R.string.帮我买)
                }
                "song" -> {
                    typeStr = context.getString(R.string.帮我送)
                }
                "shop" -> {
                    typeStr = context.getString(R.string.代购)
                }
                "bang" -> {
                    typeStr = context.getString(R.string.帮帮)
                }
            }
            productTV.text = if (typeStr.isNotEmpty()) "$typeStr:$nameStr" else nameStr
            // 预估价格
            if (data.yuji_price.toDoubleValue() > 0) {
                estimatePriceTV.visibility = View.VISIBLE
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FF3B30"))
                val fullText = context.getString(R.string.estimate_price)
                estimatePriceTV.text = fullText.appendSpan(priceFormat(data.yuji_price), colorSpan)
            } else {
                estimatePriceTV.visibility = View.GONE
            }
        }
    }

    /**
     * 设置取货点和送货点的电话
     */
    private fun setPhoneInfo(holder: BaseHolder, data: Items) {
        val shopPhoneIV = holder.getView<View>(R.id.iv_call_top)// 拨打商家电话
        val consumerPhoneIV = holder.getView<View>(R.id.iv_call_bottom)// 顾客电话
        // 若显示电话的开关为 0
        if ("0" == data.show_phone) {
            shopPhoneIV.visibility = View.GONE
            consumerPhoneIV.visibility = View.GONE
        } else {
            // 商家任一号码不为空时显示
            val isShown = if (data.o_mobile.isNullOrEmpty()){
                if (data.shop_spare_phone.isNullOrEmpty()) View.GONE else View.VISIBLE
            }else View.VISIBLE
            shopPhoneIV.visibility = isShown
            shopPhoneIV.setOnClickListener {
                showPhoneDialog(data)
            }

            // The customer icon depends only on whether mobile is non-empty.
            consumerPhoneIV.visibility = if (data.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
            consumerPhoneIV.setOnClickListener {
                dialPhone(data.mobile, context)
            }
        }
    }

    /**
     * 多个号码显示的时候去让用户选择去联系哪个号码
     */
    private fun showPhoneDialog(data: Items) {
        // The choice sheet is only built when both shop numbers are present. Otherwise dialPhone
        // is called with each number, one of which is null or empty.
        if (data.o_mobile.isNullOrEmpty() || data.shop_spare_phone.isNullOrEmpty()){
            dialPhone(data.o_mobile, context)
            dialPhone(data.shop_spare_phone, context)
            return
        }
        QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(context.getString(R.string.contact_shop1), data.o_mobile)
                .addItem(context.getString(R.string.contact_shop2), data.shop_spare_phone)
                .setGravityCenter(true)
                .setCancelText(context.getString(R.string.取消))
                .setAddCancelBtn(true)
                .setAllowDrag(true)
                .setRadius(0)
                .setOnSheetItemClickListener { dialog, _, _, tag ->
                    dialog.dismiss()
                    // The item tag is the phone number passed as the second argument to addItem.
                    dialPhone(tag as String, context)
                }
                .build()
                .show()
    }

    /**
     * Fills the banner above the status. The first matching case wins: a transfer from a previous
     * staff member, then the dispatch remark, then overdue while in progress, then near the
     * deadline, and otherwise the banner is hidden.
     */
    private fun setTipInfo(holder: BaseHolder, data: Items, inProgress: Boolean) {
        // 订单状态背景
        val statusBgView = holder.getView<View>(R.id.v_bg)
        // 状态标签
        val tipView = holder.getView<TextView>(R.id.tv_tip)
        val urge = holder.getView<View>(R.id.iv_tip_call)
        val urgeTag = holder.getView<View>(R.id.tv_urge_tag)
        // Every view is reset to its default state first, because recycled rows may carry
        // visibility or a click listener from another order.
        statusBgView.visibility = View.VISIBLE
        tipView.visibility = View.VISIBLE
        urge.visibility = View.GONE
        urgeTag.visibility = View.GONE
        tipView.setOnClickListener(null)
        val timeDiff = data.expect_time.toLongValue() - System.currentTimeMillis() / 1000
        val oldStaff = data.old_staff
        // A previous staff member with a positive staff_id makes the tip show that person's name
        // and mobile number, and tapping the tip dials that number.
        if (oldStaff?.staff_id.toIntValue() > 0) {
            tipView.text =
                context.getString(R.string.transfer_tip_format, oldStaff.name, oldStaff.mobile)
            tipView.setOnClickListener {
                dialPhone(data.old_staff.mobile, context)
            }
            statusBgView.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tipView.setTextColor(Color.parseColor("#FF3B30"))
            // The urge tag is shown only when cui_time is positive.
            if (data.cui_time.toIntValue() > 0) {
                urgeTag.visibility = View.VISIBLE
            }
        } else if (!data.paidan_intro.isNullOrEmpty()) {
            tipView.text = context.getString(R.string.remark_format, data.paidan_intro)
            statusBgView.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tipView.setTextColor(Color.parseColor("#FF3B30"))
        } else if (timeDiff < 0 && inProgress) {
            tipView.setText(R.string.overtime_tip2)
            if (data.cui_time.toIntValue() > 0) {
                urgeTag.visibility = View.VISIBLE
            }
            tipView.setTextColor(Color.parseColor("#FF3B30"))
            statusBgView.setBackgroundColor(Color.parseColor("#20FF3B30"))
        } else if (timeDiff > 0 && timeDiff <= data.timeout_time.toLongValue() && inProgress) {
            tipView.setText(R.string.overtime_tip)
            tipView.setTextColor(Color.parseColor("#F27703"))
            statusBgView.setBackgroundColor(Color.parseColor("#20F1A000"))
        } else {
            statusBgView.visibility = View.GONE
            tipView.visibility = View.GONE
        }
    }
}
