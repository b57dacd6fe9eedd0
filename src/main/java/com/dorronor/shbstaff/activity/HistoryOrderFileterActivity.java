/*
 * Collects the history-list filter choices and returns them to the caller through setResult. The
 * week and month chips work as a toggle pair stored in dealTime. The two date fields fill
 * startTime and endTime from a date picker shown in a dialog. Reset clears all three values and
 * the order-number box. confirm checks that the dates come as a pair before it builds the result
 * intent; every tap is routed through onViewClicked by view id.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.ToastUtil;

import java.util.Calendar;

/**
 * Filter of the history lists. Confirm returns RESULT_OK with "orderNum" (the typed order number),
 * "dealTime" ("7" for 近一周, "30" for 近一月, or null) and "start_EndTime" ("start_end", dates
 * as "yyyy-M-d", or null). Only both dates or neither may be chosen.
 */
public class HistoryOrderFileterActivity extends BaseActivity {

    /**
     * Text colours for an unchosen and a chosen chip, applied by selectDealTime.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#249AEC");

    ImageView imageView;
    ImageView ivBack;
    TextView tvTitle;
    EditText etSearchOrderNum;
    ImageView ivSearch;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvReset;
    TextView tvConfirm;
    private String dealTime;
    private String startTime;
    private String endTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order_fileter);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.history_filter);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_week) {
            // Tapping the chip already chosen clears it ("7" becomes null), and tapping the other
            // one switches to it, so at most one of week or month is chosen.
            selectDealTime("7".equals(dealTime) ? null : "7");
        } else if (id == R.id.tv_month) {
            selectDealTime("30".equals(dealTime) ? null : "30");
        } else if (id == R.id.tv_start_time) {
            pickDate(true);
        } else if (id == R.id.tv_end_time) {
            pickDate(false);
        } else if (id == R.id.tv_reset) {
            // Reset also puts back the placeholder texts, since the date fields otherwise keep
            // showing the last picked day.
            etSearchOrderNum.setText("");
            selectDealTime(null);
            startTime = null;
            endTime = null;
            tvStartTime.setText(R.string.scr_start_time);
            tvEndTime.setText(R.string.scr_end_time);
        } else if (id == R.id.tv_confirm || id == R.id.iv_search) {
            confirm();
        }
    }

    /** Marks 近一周 or 近一月 (or neither, for null) as chosen. */
    private void selectDealTime(String value) {
        dealTime = value;
        // Each chip's selected state and colour come from the one value, so both chips are redrawn
        // on every change. For example, "30" selects month and unselects week.
        tvWeek.setSelected("7".equals(value));
        tvWeek.setTextColor(tvWeek.isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
        tvMonth.setSelected("30".equals(value));
        tvMonth.setTextColor(tvMonth.isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /** Shows the date picker in a dialog, as the history screen does; the picked day is kept. */
    private void pickDate(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first so that AlertDialog has installed its own layout; setting the
        // window content afterwards replaces that layout with the picker.
        dialog.show();
        DatePicker picker = new DatePicker(this);
        // Calendar months count from 0 and the picker takes months counting from 1, hence + 1:
        // January is 0 here and is passed as 1.
        picker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                dialog.dismiss();
                // The start flag captured by pickDate decides which field takes the picked date
                // string, which is stored and shown as it is.
                if (start) {
                    startTime = date;
                    tvStartTime.setText(date);
                } else {
                    endTime = date;
                    tvEndTime.setText(date);
                }
            }
        });
        dialog.getWindow().setContentView(picker, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void confirm() {
        // Rejects the case where exactly one date is chosen; both empty or both set pass. For
        // example, a start date with a null end gives false != true, so the toast shows.
        if (TextUtils.isEmpty(startTime) != TextUtils.isEmpty(endTime)) {
            ToastUtil.show(this, R.string.scr_both_dates);
            return;
        }
        Intent data = new Intent();
        // The trimmed text is sent, which is an empty string when nothing was typed, not null.
        data.putExtra("orderNum", etSearchOrderNum.getText().toString().trim());
        data.putExtra("dealTime", dealTime);
        // Passing the check above means that a non-empty start also has an end, so start S and end
        // E give "S_E".
        data.putExtra("start_EndTime", TextUtils.isEmpty(startTime) ? null : startTime + "_" + endTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
