/*
 * Runs the finish step of a delivery. doDeliveryComplete shows a confirm dialog, and only its OK
 * button calls requestComplete, which posts the order id to the server through HttpUtils. A reply
 * with error "0" shows a success toast and posts the order id on EventBus under the
 * complete_changed tag; any other reply or failure toasts the server's or the HTTP message.
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.listener.HttpRequestCallback
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.StaffResponse
import org.json.JSONObject
import org.simple.eventbus.EventBus

/**
 * Confirms the delivery of an order and reports it done (Api.API_CONFIRM_COMPLETE); on success
 * the "complete_changed" event carries the order id.
 */
class DeliveryCompleteLogicUtils(private val context: Context?) {

    /**
     * @param song a 帮我送 order: the confirm asks whether the goods reached the receiver
     */
    fun doDeliveryComplete(orderId: String, song: Boolean = false) {
        // With no context, nothing is shown and nothing is sent.
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle(R.string.温馨提示)
            .setMessage(if (song) R.string.op_complete_song_confirm else R.string.op_complete_confirm)
            .setNegativeButton(R.string.取消, null)
            .setPositiveButton(R.string.确定) { _, _ -> requestComplete(ctx, orderId) }
            .show()
    }

    private fun requestComplete(ctx: Context, orderId: String) {
        // The request data is a JSON object text with the single key order_id.
        val data = JSONObject().put("order_id", orderId).toString()
        HttpUtils.httpRequest(Api.API_CONFIRM_COMPLETE, data, object : HttpRequestCallback {
            override fun onSuccess(response: StaffResponse) {
                if ("0" == response.error) {
                    ToastUtil.show(ctx, R.string.op_complete_success)
                    EventBus.getDefault().post(orderId, "complete_changed")
                } else {
                    ToastUtil.show(ctx, response.message)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtil.show(ctx, message)
            }
        })
    }
}
