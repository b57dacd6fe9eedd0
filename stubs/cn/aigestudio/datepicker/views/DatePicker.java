// Stand-in for the DatePicker view of the cn.aigestudio.datepicker library.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

/**
 * A month grid: a title, a week-day row and one row of seven day cells per week. In
 * {@link DPMode#SINGLE} mode a tap on a day reports it as "yyyy-M-d" (no zero padding).
 */
public class DatePicker extends LinearLayout {

    /** Receives the picked day. */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private DPMode mode;
    private OnDatePickedListener listener;

    /**
     * The grid shows a single month: the current one until setDate is called. Unlike the library's
     * picker, which slides between months, this stub offers no way to move to another month.
     */
    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** Shows the given month; {@code month} is 1-based. */
    public void setDate(int year, int month) {
        removeAllViews();
        TextView title = cell(year + "年" + month + "月");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = row();
        for (String w : WEEK) row.addView(cell(w), cellParams());

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int blanks = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = row();
        for (int i = 0; i < blanks; i++) row.addView(cell(""), cellParams());
        for (int d = 1; d <= days; d++) {
            if (row.getChildCount() == WEEK.length) row = row();
            TextView day = cell(String.valueOf(d));
            final String date = year + "-" + month + "-" + d;
            day.setOnClickListener(v -> {
                if (mode == DPMode.SINGLE && listener != null) listener.onDatePicked(date);
            });
            row.addView(day, cellParams());
        }
        while (row.getChildCount() < WEEK.length) row.addView(cell(""), cellParams());
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(text);
        return tv;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }
}
