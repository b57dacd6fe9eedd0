/*
 * Robolectric tests of the history screen: its two tabs, the date shown and picked in its header,
 * and the filter screen with the results it sends back. Each test opens the screen after login and
 * waits for order #10, then drives taps through the helpers. The helpers idle the main looper so
 * that posted work and dialogs settle. Results between the two activities are handed over by hand,
 * since Robolectric does not deliver them itself.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.HistoryOrderFileterActivity;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServerTest {
    /**
     * Read once per test. emptyDay stays at least ten days from today: on the 15th it is 1, on the
     * 5th it is 20, and on the 10th it is 20.
     */
    private final Calendar today = Calendar.getInstance();
    /** A day of this month without orders (the seeded ones are from the last hours). */
    private final int emptyDay = today.get(Calendar.DAY_OF_MONTH) > 10 ? 1 : 20;

    private static HistoryOrderActivity open() {
        login();
        HistoryOrderActivity activity = Robolectric.buildActivity(HistoryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryOrderActivity.class)).setup().get();
        // The first page's list showing #10 means the initial load is done.
        waitFor(() -> findText(page(activity, 0), "#10") != null);
        return activity;
    }

    private static View page(HistoryOrderActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(i).requireView();
    }

    /** Taps a day in the date picker dialog that the view opens. */
    private static void pick(Activity activity, int viewId, int day) {
        click(activity, viewId);
        // The day is found by its number in the latest dialog's window. The looper then runs so
        // that the chosen date reaches the screen.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(day)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view; a second passes, as for a user (a list's refresh header settles). */
    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Advancing the clock one second also runs any delayed tasks that fall due within it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static HistoryOrderFileterActivity openFilter(HistoryOrderActivity history) {
        click(history, R.id.iv_select);
        return next(HistoryOrderFileterActivity.class);
    }

    /** Confirms the filter and hands its result back. */
    private static Intent confirm(HistoryOrderActivity history, HistoryOrderFileterActivity filter) {
        click(filter, R.id.tv_confirm);
        Intent data = shadowOf(filter).getResultIntent();
        // filter.getIntent() identifies the request the history screen made, so its result handler
        // receives the filter's code and data.
        shadowOf(history).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), data);
        ShadowLooper.idleMainLooper();
        return data;
    }

    @Test
    public void historyTabsAndPickedDate() {
        HistoryOrderActivity activity = open();
        TextView date = activity.findViewById(R.id.tv_date);
        int month = today.get(Calendar.MONTH) + 1;
        // Calendar months are zero-based, hence the +1. Neither part is padded, so the fifth of
        // March reads 3-5.
        assertEquals(month + "-" + today.get(Calendar.DAY_OF_MONTH), date.getText().toString());
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        findText(activity.findViewById(R.id.mi_indicator), "异常订单").performClick();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> findText(page(activity, 1), "#11") != null && findText(page(activity, 1), "#12") != null);
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // The selected tab's title colour, an opaque ARGB value, moves back to the first tab after
        // switching.
        assertEquals(0xFF249AEC, findText(activity.findViewById(R.id.mi_indicator), "历史订单").getCurrentTextColor());
        // the resumed page reloads: the date is picked once both lists are at rest
        settled(page(activity, 0), "#10");
        settled(page(activity, 1), "#12");

        pick(activity, R.id.ll_select_date, emptyDay);
        assertEquals(month + "-" + emptyDay, date.getText().toString());
        // The picked day filters both tabs.
        waitFor(() -> findText(page(activity, 0), "暂无订单") != null && findText(page(activity, 1), "暂无订单") != null);
    }

    @Test
    public void filterRoundTripAndRules() {
        HistoryOrderActivity history = open();
        findText(history.findViewById(R.id.mi_indicator), "异常订单").performClick();
        settled(page(history, 1), "#11");
        HistoryOrderFileterActivity filter = openFilter(history);
        click(filter, R.id.iv_back); // no result
        assertTrue(filter.isFinishing());
        assertNull(shadowOf(filter).getResultIntent());
        // No result exists, so the cancel is handed over by hand, letting the history screen go on
        // as it would after a back press.
        shadowOf(history).receiveResult(filter.getIntent(), Activity.RESULT_CANCELED, null);

        filter = openFilter(history);
        pick(filter, R.id.tv_start_time, emptyDay);
        click(filter, R.id.tv_confirm);
        assertEquals("请同时选择开始日期和结束日期", ShadowToast.getTextOfLatestToast());
        // With only a start date, the filter refuses and stays open.
        assertTrue(!filter.isFinishing());
        click(filter, R.id.tv_reset);
        click(filter, R.id.tv_week);
        ((EditText) filter.findViewById(R.id.et_search_order_num)).setText("112");
        Intent data = confirm(history, filter);
        // The week choice is sent as dealTime "7", and the order number 112 leaves only #12 in the
        // list.
        assertEquals("7", data.getStringExtra("dealTime"));
        waitFor(() -> findText(page(history, 1), "#11") == null && findText(page(history, 1), "#12") != null);

        filter = openFilter(history);
        pick(filter, R.id.tv_start_time, emptyDay);
        pick(filter, R.id.tv_end_time, emptyDay);
        data = confirm(history, filter);
        String day = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + emptyDay;
        // Both ends are year-month-day, unpadded and joined by an underscore. For example, with
        // year Y, month 3 and day 20 the value is Y-3-20_Y-3-20.
        assertEquals(day + "_" + day, data.getStringExtra("start_EndTime"));
        waitFor(() -> findText(page(history, 1), "暂无订单") != null);
    }
}
