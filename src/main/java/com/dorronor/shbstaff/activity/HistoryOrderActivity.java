/*
 * Shows two order lists, history and unusual, as ViewPager pages under a tab indicator, along with
 * a date label and a filter button. initView inflates and binds the layout, then links the
 * indicator and pager. initData sets the title and today's date and builds the two fragments,
 * whose list index matches the tab position. Filter values returned from
 * HistoryOrderFileterActivity go only to the page on screen, while a date picked in the dialog
 * goes to every OrderFragment page. year, month and day hold the date captured in initData and
 * seed the picker.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.IndicatorAdapter;
import com.dorronor.shbstaff.adapter.IndicatorEntry;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.fragment.Completed;
import com.dorronor.shbstaff.fragment.OrderFragment;
import com.dorronor.shbstaff.fragment.Unusual;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HistoryOrderActivity extends BaseActivity {

    public static final int REQUEST_CODE_FILTER_CONDITION = 0x123;
    TextView titleName;
    TextView tvDate;
    ViewPager tabViewpager;
    ImageView ivSelect;
    MagicIndicator miIndicator;
    View view;
    private int pageNum = 1;
    List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * month keeps Calendar's 0-based value, so 1 is added both for display and for the picker.
     */
    int year, month, day;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
        // initNavigator uses tabViewpager and miIndicator, so it must come after ButterKnife.bind
        // has filled them.
        initNavigator();
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter();
        ArrayList<IndicatorEntry> indicatorEntries = new ArrayList<>();
        indicatorEntries.add(new IndicatorEntry("历史订单", "0"));
        indicatorEntries.add(new IndicatorEntry("异常订单", "0"));
        indicatorAdapter.setData(indicatorEntries);
        // The listener is a Kotlin function type, hence the Unit.INSTANCE return; a tap on tab i
        // shows page i.
        indicatorAdapter.setOnTabSelectListener(position -> {
            tabViewpager.setCurrentItem(position);
            return Unit.INSTANCE;
        });
        commonNavigator.setAdapter(indicatorAdapter);
        // Adjust mode spreads the two tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        miIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected tab in step when the user swipes the pager.
        ViewPagerHelper.bind(miIndicator, tabViewpager);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.更多订单);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // For example, a Calendar month of 2 and day 5 shows as "3-5".
        tvDate.setText((month + 1) + "-" + day);
        // Order matters: index 0 is the history page and index 1 the unusual page, matching the
        // tab entries.
        fragments.add(new Completed().obtainOrderFragment());
        fragments.add(new Unusual().obtainOrderFragment());

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, this);
        tabViewpager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentItem = tabViewpager.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);
        // A result without an Intent, for example after backing out of the filter screen, leaves
        // the filters unchanged.
        if (data == null) return;
        String orderNum = data.getStringExtra("orderNum");
        String dealTime = data.getStringExtra("dealTime");
        String start_EndTime = data.getStringExtra("start_EndTime");

        HashMap<String, String> params = new HashMap<>();
        params.put("so", orderNum);
        params.put("pay_time", dealTime);
        if (!TextUtils.isEmpty(start_EndTime)) {
            // The range arrives as "start_end": "a_b" gives bg_time a and end_time b. A value with
            // no underscore makes split[1] throw.
            String[] split = start_EndTime.split("_");
            params.put("bg_time", split[0]);
            params.put("end_time", split[1]);
        } else {
            // The range keys are still sent, with null values, when no range was chosen.
            params.put("bg_time", null);
            params.put("end_time", null);
        }
        // Only the page currently shown receives these filters; the other page keeps its own.
        if (fragment instanceof OrderFragment) {
            ((OrderFragment) fragment).addFilterParams(params);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // title_back comes from the other R class, matching the id the binder used.
            case com.qiangdiao.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.iv_select:
                Intent intent = new Intent(this, HistoryOrderFileterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FILTER_CONDITION);
                break;
            case R.id.ll_select_date:
                // The dialog is shown before its content is set, so the picker placed on its
                // window afterwards replaces the dialog's own layout.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                final DatePicker picker = new DatePicker(this);
                // The picker takes a 1-based month, so the stored 0-based month is shifted.
                picker.setDate(year, month + 1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // Keeps the text after the first dash, so a "Y-M-D" string shows as "M-D",
                        // the same shape initData uses.
                        String monthDay = date.substring(date.indexOf("-") + 1);
                        tvDate.setText(monthDay);
                        HashMap<String, String> timeMap = new HashMap<>();
                        timeMap.put("time", date);
                        // Unlike the filter result, a picked date is sent to every page.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof OrderFragment) {
                                ((OrderFragment) fragment).addFilterParams(timeMap);
                            }
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
        }
    }
}
