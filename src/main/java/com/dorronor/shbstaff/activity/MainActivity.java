/*
 * Hosts the three open-order lists in a ViewPager with a MagicIndicator tab strip and keeps each
 * tab's count badge current. initView builds listTypes and the matching indicatorEntries. initData
 * then turns each list type into its OrderFragment, so all three lists share one index order.
 * Counts come in through onCountChange. It also runs the server version check and offers a
 * download when a newer version exists. instance is set in initView and cleared in onDestroy.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.IndicatorAdapter;
import com.dorronor.shbstaff.adapter.IndicatorEntry;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.fragment.OrderListType;
import com.dorronor.shbstaff.fragment.WaitComplete;
import com.dorronor.shbstaff.fragment.WaitProcess;
import com.dorronor.shbstaff.fragment.WaitReceive;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Home screen: the 待抢单 / 待取送 / 待完成 order lists in tabs, each tab badged with its count.
 */
public class MainActivity extends BaseActivity {

    /** Update check endpoint: replies data.version (newest versionName) and data.download_url. */
    private static final String API_VERSION = "staff/entry/version";

    /** This screen while it lives, else null. */
    public static MainActivity instance;

    ViewPager tabViewpager;
    MagicIndicator miIndicator;
    /**
     * Parallel lists: index i of listTypes, fragments and indicatorEntries is the same tab.
     */
    private final List<OrderListType> listTypes = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final ArrayList<IndicatorEntry> indicatorEntries = new ArrayList<>();
    private IndicatorAdapter indicatorAdapter;

    @Override
    public void initView() {
        instance = this;
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        // The home screen has nothing to go back to.
        findViewById(R.id.title_back).setVisibility(View.GONE);
        tabViewpager = findViewById(R.id.tab_viewpager);
        miIndicator = findViewById(R.id.mi_indicator);
        // Fills listTypes here, so initData, which runs after initView, has types to build
        // fragments from.
        initNavigator();
    }

    private void initNavigator() {
        listTypes.add(new WaitReceive());
        listTypes.add(new WaitProcess());
        listTypes.add(new WaitComplete());
        // Tab order matches listTypes and the fragments built from them.
        indicatorEntries.add(new IndicatorEntry(getString(R.string.待抢单), "0"));
        // Every badge starts at "0" until the first onCountChange supplies real counts.
        indicatorEntries.add(new IndicatorEntry(getString(R.string.待取送), "0"));
        indicatorEntries.add(new IndicatorEntry(getString(R.string.待完成), "0"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        indicatorAdapter = new IndicatorAdapter();
        indicatorAdapter.setData(indicatorEntries);
        // The lambda returns Unit.INSTANCE because the listener is a Kotlin function type
        // returning Unit, which Java code has to return explicitly.
        indicatorAdapter.setOnTabSelectListener(position -> {
            tabViewpager.setCurrentItem(position);
            return Unit.INSTANCE;
        });
        commonNavigator.setAdapter(indicatorAdapter);
        // Adjust mode spreads the three tabs across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        miIndicator.setNavigator(commonNavigator);
        // The binding moves the strip along with swipes; taps go the other way, through the select
        // listener above.
        ViewPagerHelper.bind(miIndicator, tabViewpager);
    }

    @Override
    public void initData() {
        for (OrderListType type : listTypes) {
            // Each type supplies a new OrderFragment that carries the type itself as its list_type
            // argument.
            fragments.add(type.obtainOrderFragment());
        }
        // The pages are the fragments in listTypes order, so tab i shows list i.
        tabViewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, this));
    }

    /**
     * Called by an OrderFragment with the count_obj of its list reply: the count of each list keyed
     * by its status ("1", "2", "3"). Each tab takes its list's count and the tabs are redrawn.
     */
    public void onCountChange(Map<String, String> count_obj) {
        for (int i = 0; i < listTypes.size(); i++) {
            // Looks up the count by the list's status as a string. For example, WaitProcess has
            // status 2, so its tab reads count_obj["2"].
            String count = count_obj.get(String.valueOf(listTypes.get(i).getStatus()));
            // A status missing from the map keeps the tab's previous count instead of resetting
            // it.
            if (count != null) {
                indicatorEntries.get(i).setCount(count);
            }
        }
        // All tabs are redrawn once, after every count has been updated.
        indicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for the newest version. A newer one than this app's is offered in a dialog
     * whose button opens its download url; otherwise "已是最新版本" is shown, only when manual.
     */
    public void upData(final Context context, final boolean manual) {
        HttpUtils.httpRequest(API_VERSION, "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Errors and failures stay silent for an automatic check and are toasted only when
                // the user asked.
                if (!"0".equals(response.error)) {
                    if (manual) ToastUtil.show(context, response.message);
                    return;
                }
                final Data data = response.data;
                // Missing data, an empty version, or a version not above Utils.getVersion() all
                // count as up to date.
                if (data != null && isNewer(data.version, Utils.getVersion())) {
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.scr_new_version_title, data.version))
                            .setMessage(data.intro)
                            .setPositiveButton(R.string.scr_update_now, (dialog, which) -> {
                                dialog.dismiss();
                                // Opens download_url with ACTION_VIEW, leaving the download to
                                // whatever app handles the link.
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(data.download_url)));
                            })
                            .setNegativeButton(R.string.取消, (dialog, which) -> dialog.dismiss())
                            .show();
                } else if (manual) {
                    ToastUtil.show(context, R.string.scr_latest_version);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (manual) ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Compares dotted version names number by number ("6.10" is newer than "6.9"); a missing part
     * counts as 0.
     */
    private static boolean isNewer(String newest, String current) {
        // An empty server version is never newer.
        if (TextUtils.isEmpty(newest)) return false;
        String[] a = newest.split("\\.");
        // A null current version is treated as all zeros, so any part above 0 in newest makes it
        // newer.
        String[] b = current == null ? new String[0] : current.split("\\.");
        // Walks to the longer length and pads the shorter side with 0. "6.10" against "6.9"
        // compares 6 = 6, then 10 > 9, so it is true. "6.0" against "6" compares 6 = 6, then 0 =
        // 0, so it is false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Utils.parseInt(a[i]) : 0;
            int y = i < b.length ? Utils.parseInt(b[i]) : 0;
            // The first differing part decides, and later parts are not looked at.
            if (x != y) return x > y;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears instance only if it still points to this screen, so a newer MainActivity created
        // before this one is destroyed keeps its reference.
        if (instance == this) instance = null;
    }
}
