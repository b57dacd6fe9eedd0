/*
 * Lets the rider hand the order in the orderId extra to a colleague. onCreate reads the extra,
 * wires up the list and fetches the candidates for that order straight away. confirm sends
 * order_id, the chosen staff_id and type 2 to the transfer endpoint. It closes with RESULT_OK only
 * when the server answers error "0". The nested StaffAdapter keeps the single chosen row as a
 * position into its data, and confirm reads the chosen colleague through its selected property.
 */
package com.dorronor.shbstaff.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.adapter.BaseHolder
import com.dorronor.shbstaff.adapter.BaseRvAdapter
import com.dorronor.shbstaff.listener.HttpRequestCallback
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.Staff
import com.dorronor.shbstaff.model.StaffResponse
import com.dorronor.shbstaff.utils.HttpUtils
import com.dorronor.shbstaff.utils.ToastUtil

import org.json.JSONObject

/**
 * Transfers the order of the "orderId" extra to a colleague: the colleagues of the rider list, one
 * picked, confirm posts the transfer (type 2) and closes with RESULT_OK.
 */
class SelectTargetActivity : AppCompatActivity() {
    private lateinit var orderId: String
    private lateinit var staffAdapter: StaffAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_target)
        // A missing extra becomes an empty string, so the lateinit field is always set and both
        // requests still run, with an empty order_id.
        orderId = intent.getStringExtra("orderId") ?: ""
        findViewById<TextView>(R.id.title_name).setText(R.string.scr_select_target_title)
        findViewById<View>(R.id.title_back).setOnClickListener { finish() }
        staffAdapter = StaffAdapter(this)
        findViewById<RecyclerView>(R.id.rv_staff).run {
            layoutManager = LinearLayoutManager(this@SelectTargetActivity)
            adapter = staffAdapter
        }
        findViewById<View>(R.id.btn_confirm).setOnClickListener { confirm() }
        // Started last, after the adapter is attached, so the reply has a list to fill.
        requestStaffList()
    }

    private fun requestStaffList() {
        val params = JSONObject().put("order_id", orderId).toString()
        HttpUtils.httpRequest(Api.API_STAFF_LIST, params, object : HttpRequestCallback {
            override fun onSuccess(response: StaffResponse) {
                if ("0" == response.error) {
                    staffAdapter.clearData()
                    // response.data?.riders is null when data is missing; the old rows have been
                    // cleared just before, either way.
                    staffAdapter.addData(response.data?.riders)
                    staffAdapter.notifyDataSetChanged()
                } else {
                    ToastUtil.show(this@SelectTargetActivity, response.message)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtil.show(this@SelectTargetActivity, msg)
            }
        })
    }

    private fun confirm() {
        // selected is null until a row is tapped, and also when the saved position falls outside
        // the current data.
        val staff = staffAdapter.selected
        if (staff == null) {
            ToastUtil.show(this, R.string.scr_select_target_empty)
            return
        }
        // The body is order_id, the chosen staff_id and a fixed type of 2.
        val params = JSONObject()
            .put("order_id", orderId)
            .put("staff_id", staff.staff_id)
            .put("type", 2)
            .toString()
        HttpUtils.httpRequest(Api.API_STAFF_ZHUANPAI, params, object : HttpRequestCallback {
            override fun onSuccess(response: StaffResponse) {
                if ("0" == response.error) {
                    ToastUtil.show(this@SelectTargetActivity, R.string.转派成功)
                    // RESULT_OK is set only on success; going back or a failed transfer leaves the
                    // default cancelled result.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ToastUtil.show(this@SelectTargetActivity, response.message)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtil.show(this@SelectTargetActivity, msg)
            }
        })
    }

    /**
     * The colleague rows; a tap picks that colleague (one at a time).
     */
    private class StaffAdapter(context: Context) : BaseRvAdapter<Staff>(context) {
        /**
         * -1 means nothing is chosen, and getOrNull turns it into a null selected.
         */
        private var selectedPosition = -1

        /**
         * Worked out on each read. For example, with three staff and position 1 it returns the
         * second one, and any index outside 0..2 gives null.
         */
        val selected: Staff?
            get() = data.getOrNull(selectedPosition)

        override fun onBindViewHolder(holder: BaseHolder, position: Int) {
            val staff = data[position]
            holder.getView<TextView>(R.id.tv_name).text = staff.name
            holder.getView<TextView>(R.id.tv_mobile).text = staff.mobile
            // The radio button follows only selectedPosition, so a recycled row is set right on
            // every bind.
            holder.getView<RadioButton>(R.id.rb_select).isChecked = position == selectedPosition
            holder.itemView.setOnClickListener {
                // Reads the holder's position when the click happens, not the position captured at
                // bind time, which can be out of date after changes.
                selectedPosition = holder.adapterPosition
                // Rebinds every row, so the old choice unchecks and the new one checks.
                notifyDataSetChanged()
            }
        }

        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_select_target
        }
    }

    companion object {
        /**
         * Builds the intent that starts this screen, with orderId under the key that onCreate
         * reads.
         */
        fun buildIntent(context: Context?, orderId: String): Intent {
            val intent = Intent(context, SelectTargetActivity::class.java)
            intent.putExtra("orderId", orderId)
            return intent
        }
    }
}
