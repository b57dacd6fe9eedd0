/*
 * Robolectric tests of the order lists, run against the StaffServer that ServerTest starts. They
 * cover the home screen's three pager tabs with their badges, paging, refresh, row click and order
 * completion. They also cover OrderListActivity opened with an Assign or Transfer fragment, and
 * OrderAdapter's row rules bound directly from hand-made Items with no network. The list helper
 * blocks until a page's refresh is idle and its adapter holds the expected rows, so each reload is
 * followed by a list call before rows are read.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderDetailActivity;
import com.dorronor.shbstaff.activity.OrderListActivity;
import com.dorronor.shbstaff.adapter.BaseHolder;
import com.dorronor.shbstaff.adapter.OrderAdapter;
import com.dorronor.shbstaff.fragment.Assign;
import com.dorronor.shbstaff.fragment.Transfer;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.Staff;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The tall screen lets the RecyclerView lay out every row, so getChildAt(p) reaches adapter
 * position p, up to the fourth row read after a load-more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderListsTest extends ServerTest {

    /** The list of a pager tab (by tag) or of fmContent once loaded (the refresh animates: idle with time). */
    private static RecyclerView list(FragmentActivity a, String tag, int rows) {
        FragmentManager fm = a.getSupportFragmentManager();
        // A null tag takes the fragment in fmContent, as OrderListActivity uses; requireView
        // throws if the fragment has no view yet.
        View root = (tag == null ? fm.findFragmentById(R.id.fmContent) : fm.findFragmentByTag(tag)).requireView();
        SmartRefreshLayout srl = root.findViewById(R.id.srlRefresh);
        RecyclerView rv = root.findViewById(R.id.rvList);
        // Each round advances the clock a second so refresh animations can end; the count must
        // match exactly, so a load-more from 3 rows waits for the fourth, and a child count above
        // zero means rows are laid out.
        waitFor(() -> { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return srl.getState() == RefreshState.None && rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0; });
        return rv;
    }

    private static String badge(MainActivity m, int tab) {
        // The indicator's first child is the navigator, whose second child holds one
        // BadgePagerTitleView per tab in tab order; no badge view gives null.
        ViewGroup nav = (ViewGroup) ((ViewGroup) m.findViewById(R.id.mi_indicator)).getChildAt(0);
        View b = ((BadgePagerTitleView) ((ViewGroup) nav.getChildAt(1)).getChildAt(tab)).getBadgeView();
        return b == null ? null : ((TextView) b).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabsShowListsBadgesAndPages() {
        MainActivity main = login();
        // FragmentPagerAdapter tags pages "android:switcher:<pager id>:<position>", so appending
        // 0, 1 or 2 picks a tab's page.
        String tab = "android:switcher:" + R.id.tab_viewpager + ":";
        RecyclerView rv = list(main, tab + 0, 3);
        // The first tab's badge says 4 while its first page shows 3 rows: the fourth order only
        // comes with the load-more below.
        assertEquals(Arrays.asList("4", "2", "2"), Arrays.asList(badge(main, 0), badge(main, 1), badge(main, 2)));
        View row = rv.getChildAt(0);
        assertEquals("#1", text(row, R.id.tv_order_num));
        assertEquals("6.50", text(row, R.id.tv_price));
        assertEquals("长江中路100号四牌楼小区3栋", text(row, R.id.tv_top_address) + text(row, R.id.tv_bottom_address));
        assertEquals("316m", text(row, R.id.tv_top_distance) + text(row, R.id.tv_top_unit));
        // Only the prefix is checked, since the minutes left depend on the clock at binding.
        assertTrue(text(row, R.id.tv_order_status).startsWith("剩余"));
        assertNotNull(findText(row, "抢单"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_call_top).getVisibility());
        assertNotNull(findText(rv.getChildAt(1), "帮我买:矿泉水 x2,面包"));

        SmartRefreshLayout srl = (SmartRefreshLayout) rv.getParent();
        srl.autoLoadMore();
        // Load-more appends the second page, growing the list from 3 to 4 rows with #4 last.
        assertEquals("#4", text(list(main, tab + 0, 4).getChildAt(3), R.id.tv_order_num));
        srl.autoRefresh();
        list(main, tab + 0, 3);

        // The detail screen gets the order id, 101, not the shown number #1.
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("orderId"));

        findText(main.findViewById(R.id.mi_indicator), "待取送").performClick();
        rv = list(main, tab + 1, 2);
        assertEquals("转单自骑手李四（13800000002），点击联系", text(rv.getChildAt(1), R.id.tv_tip));

        findText(main.findViewById(R.id.mi_indicator), "待完成").performClick();
        rv = list(main, tab + 2, 2);
        assertEquals("订单已超时，请尽快处理", text(rv.getChildAt(0), R.id.tv_tip));
        View root = (View) rv.getParent().getParent();
        root.findViewById(R.id.btnComplete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After completion one row remains, the empty-state text, and the third tab's badge is
        // gone.
        rv = list(main, tab + 2, 1);
        assertNotNull(findText(rv, "暂无订单"));
        assertNull(badge(main, 2));

        // back on 待抢单, whose page was made anew: a further page is added once
        findText(main.findViewById(R.id.mi_indicator), "待抢单").performClick();
        ((SmartRefreshLayout) list(main, tab + 0, 3).getParent()).autoLoadMore();
        list(main, tab + 0, 4);
    }

    @Test
    public void assignedListShowsItsOrders() {
        login();
        // The fragment passed to buildIntent decides the list and the title shown.
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), new Assign())).setup().get();
        assertEquals("指派订单", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        View row = list(a, null, 1).getChildAt(0);
        assertEquals("#5", text(row, R.id.tv_order_num));
        assertEquals("备注：顺路单，请尽快接单", text(row, R.id.tv_tip));
        assertNotNull(findText(row, "接单"));
        a = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.Companion.buildIntent(a, new Transfer())).setup().get();
        assertEquals("转单订单", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertEquals("#7", text(list(a, null, 1).getChildAt(0), R.id.tv_order_num));
    }

    /**
     * Builds one order for rowRules: expect_time is in epoch seconds, expectIn seconds from now
     * (negative means past), timeout_time is 600, and a non-null oldStaff adds the previous rider
     * behind the transfer tip.
     */
    private static Items item(String qidian, long expectIn, String oldStaff, String intro) {
        Items i = new Items();
        i.order_id = "1";
        i.order_status = "1";
        i.juli_qidian = qidian;
        i.expect_time = String.valueOf(System.currentTimeMillis() / 1000 + expectIn);
        i.timeout_time = "600";
        i.paidan_intro = intro;
        if (oldStaff != null) {
            i.old_staff = new Staff();
            i.old_staff.staff_id = "2";
            i.old_staff.name = oldStaff;
            i.old_staff.mobile = "138";
        }
        return i;
    }

    /** The row rules: distance split, overdue / coming time label, tip priority. */
    @Test
    public void rowRules() {
        OrderAdapter adapter = new OrderAdapter(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Offsets sit 30 s off a whole minute (330, 1530, -3930), or overdue and growing (-60), so
        // the milliseconds before binding cannot change the minutes shown: -3930 s is 65.5 min
        // overdue, shown as 1 h 5 min.
        adapter.addData(Arrays.asList(item("1.3km", -3930, "李四", "顺路"), item("316m", 330, null, "顺路"),
                item("km", -60, null, ""), item("", 330, null, null), item("", 1530, null, null)));
        // Columns: distance value, unit, time label, tip (null when hidden). Previous rider
        // outranks the note, the note outranks timeout warnings; with no note, 330 s left (under
        // timeout_time 600) warns, 1530 s gives no tip.
        String[][] want = {
                {"1.3", "km", "已超时1小时5分钟", "转单自骑手李四（138），点击联系"},
                {"316", "m", "剩余5分钟", "备注：顺路"},
                {"", "km", "已超时1分钟", "订单已超时，请尽快处理"},
                {"", "", "剩余5分钟", "订单即将超时，请尽快处理"},
                {"", "", "剩余25分钟", null}};
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int p = 0; p < want.length; p++) {
            BaseHolder h = adapter.onCreateViewHolder(parent, adapter.getItemViewType(p));
            adapter.onBindViewHolder(h, p);
            View row = h.itemView, tip = row.findViewById(R.id.tv_tip);
            assertArrayEquals(want[p], new String[]{text(row, R.id.tv_top_distance), text(row, R.id.tv_top_unit),
                    text(row, R.id.tv_order_status), tip.getVisibility() == View.VISIBLE ? text(row, R.id.tv_tip) : null});
        }
    }
}
