/*
 * Turns an order's state into its row of action buttons. getButtonList walks a when whose first
 * matching branch wins, yielding ButtonInfo entries of background, label and OrderOperator.
 * createButton turns each entry into a Button sharing the row's width equally.
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.widget.CountdownButton

/**
 * Builds the action buttons of an order from its state: the first is the lesser action, the
 * second the main one. Each button's tag is its OrderOperator.
 */
object OrderOperatorHelper {

    /**
     * @param paidanEnd when a dispatched order's refuse ends (ms)
     * @param chucanTime when the meal is ready (s), named in the receive tip when set
     */
    fun getButtonList(
        context: Context, orderId: String, status: Int, staffId: String?, aideStatus: Int,
        paidanEnd: Long, isPaidan: String?, refundStatus: Int, from: String?, type: String?,
        chucanTime: String?
    ): List<Button> {
        val infos = when {
            // Refund states 1 to 3 and order states -2, 4 and 8 give no buttons. This is checked
            // before the staff check, so even an unassigned order then shows nothing.
            refundStatus in 1..3 || status in arrayOf(-2, 4, 8) -> emptyList()
            staffId.isNullOrEmpty() || staffId == "0" -> {
                // Only when chucanTime's long value is above zero is the tip built; otherwise
                // Receive gets null and no tip is shown.
                val tip = if (chucanTime.toLongValue() > 0)
                    context.getString(R.string.op_receive_tip, timeFormat(chucanTime, "HH:mm")) else null
                // A dispatched order, where isPaidan is "1", gets refuse and accept; any other
                // unassigned order gets just receive.
                if (isPaidan == "1") {
                    listOf(
                        ButtonInfo(R.drawable.bg_button_minor, R.string.op_refuse, RefuseOrder(orderId)),
                        ButtonInfo(R.drawable.bg_button_main, R.string.op_accept, Receive(orderId, tip))
                    )
                } else {
                    listOf(ButtonInfo(R.drawable.bg_button_main, R.string.op_receive, Receive(orderId, tip)))
                }
            }
            aideStatus == 2 ->
                listOf(ButtonInfo(R.drawable.bg_button_main, R.string.op_cancel_transfer, CancelTransfer(orderId)))
            // States 1 and 2 offer transfer plus a main step chosen by type. For waimai it is
            // in-shop while aideStatus is 0 and taken after that; mai gets bought; any other type
            // gets start delivery.
            status in 1..2 -> listOf(
                ButtonInfo(R.drawable.bg_button_minor, R.string.op_apply_transfer, ApplyTransfer(orderId)),
                when {
                    type == "waimai" && aideStatus == 0 ->
                        ButtonInfo(R.drawable.bg_button_main, R.string.op_in_shop, InShop(orderId))
                    type == "waimai" -> ButtonInfo(R.drawable.bg_button_main, R.string.op_have_took, HaveTook(orderId))
                    type == "mai" -> ButtonInfo(R.drawable.bg_button_main, R.string.op_have_bought, HaveBought(orderId))
                    else -> ButtonInfo(R.drawable.bg_button_main, R.string.op_start_delivery, StartDelivery(orderId))
                }
            )
            // State 3 offers only completion: a song order uses ConfirmCompleteSong, anything else
            // ConfirmComplete.
            status == 3 -> listOf(
                ButtonInfo(
                    R.drawable.bg_button_main, R.string.op_confirm_complete,
                    if (type == "song") ConfirmCompleteSong(orderId) else ConfirmComplete(orderId)
                )
            )
            else -> emptyList()
        }
        return infos.map { createButton(context, it, paidanEnd) }
    }

    /**
     * A refuse becomes a CountdownButton counting down to paidanEnd.
     */
    private fun createButton(context: Context, info: ButtonInfo, paidanEnd: Long): Button {
        val button = if (info.operator is RefuseOrder) {
            CountdownButton(context).apply {
                mEndTime = paidanEnd
                // Remaining milliseconds round up to whole seconds: 1500 ms gives (1500+999)/1000
                // = 2, and 1000 ms gives 1.
                textFormat = { context.getString(R.string.op_refuse_countdown, (it + 999) / 1000) }
            }
        } else {
            Button(context)
        }
        button.setBackgroundResource(info.backgroundRes)
        button.setText(info.textRes)
        button.setTextColor(if (info.backgroundRes == R.drawable.bg_button_main) Color.WHITE else Color.parseColor("#333333"))
        button.tag = info.operator
        button.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        return button
    }
}
