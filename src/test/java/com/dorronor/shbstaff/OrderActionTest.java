/*
 * Robolectric tests of order actions on the home and detail screens. They cover grabbing an order,
 * applying for and cancelling a transfer with a reason, transferring to a colleague, a refused
 * transfer, and the rules by which OrderOperatorHelper picks an order's buttons. Helpers idle the
 * main looper around each tap and wait for toasts and dialogs. They reset the toast record so that
 * each check sees a new toast. Results from the transfer screens are handed to the detail screen
 * by hand.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderDetailActivity;
import com.dorronor.shbstaff.activity.SelectTargetActivity;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.fragment.OrderListType;
import com.dorronor.shbstaff.utils.OrderOperatorHelper;
import com.dorronor.shbstaff.widget.CountdownButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

import kotlin.Unit;

/** Order actions and transfers. A tall screen keeps every list row laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class OrderActionTest extends ServerTest {

    /** The row of order "#n" on the home screen's current tab, or null. */
    private static View row(MainActivity main, String dayNum) {
        // Only the current tab's fragments are searched: tab i holds orders of status i + 1, so
        // tab 0 lists status 1. Only laid-out rows are scanned, which is why the screen is made
        // tall.
        ViewPager pager = main.findViewById(R.id.tab_viewpager);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (((OrderListType) f.requireArguments().get("list_type")).getStatus() != pager.getCurrentItem() + 1) continue;
            RecyclerView list = f.requireView().findViewById(R.id.rvList);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), dayNum) != null) return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView shown(View root, String text) {
        TextView[] found = new TextView[1];
        // The array lets the lambda keep the view it found.
        waitFor(() -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    private static void click(View view) {
        // Idling first lets pending layout and posted work finish, so the view is ready for the
        // tap.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Reset so that the next call waits for a new toast instead of returning this one again.
        ShadowToast.reset();
        return text;
    }

    private static AlertDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the transfer dialog and opens the screen it starts. */
    private static <T extends Activity> T transferTo(OrderDetailActivity detail, int rowId, Class<T> screen) {
        click(shown(detail.findViewById(R.id.llBtnContainer), "转单"));
        // The latest dialog is the transfer-type dialog that the button opened; rowId picks the
        // staff or dispatcher row in it.
        Dialog types = ShadowDialog.getLatestDialog();
        click(types.findViewById(rowId));
        return next(screen);
    }

    /** Waits for the screen to close with RESULT_OK and hands that result to the detail screen. */
    private static void resultTo(OrderDetailActivity detail, Activity screen) {
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The detail screen receives RESULT_OK as if from the started screen, so its result
        // handling runs as it would on a device.
        shadowOf(detail).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void grabFromWaitReceiveThenFoundOnWaitProcess() {
        MainActivity main = login();
        ShadowToast.reset();
        ViewPager pager = main.findViewById(R.id.tab_viewpager);
        settled(((ViewPagerAdapter) pager.getAdapter()).getItem(0).requireView(), "#1");
        click(findText(row(main, "#1"), "抢单"));
        // 101 names its meal-ready time: the tip dialog instead of the toast
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("出餐"));
        // The grabbed order leaves the first tab without any toast.
        waitFor(() -> row(main, "#1") == null);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Tab 1 lists status 2, where #1 now shows its next step.
        pager.setCurrentItem(1);
        waitFor(() -> row(main, "#1") != null);
        shown(row(main, "#1"), "我已到店");
    }

    @Test
    public void transferWithTypedReasonThenToColleague() {
        MainActivity main = login();
        ((ViewPager) main.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        waitFor(() -> row(main, "#7") != null);
        click(row(main, "#7"));
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        ShadowToast.reset();

        ChangeOrderReasonActivity reason = transferTo(detail, R.id.tv_diaodu, ChangeOrderReasonActivity.class);
        shown(reason.findViewById(R.id.tv_times), "今日剩余转单次数：3");
        // This reason row needs typed text, so confirming it while empty is refused.
        click(reason.findViewById(R.id.rl_reason_6));
        click(reason.findViewById(R.id.bt_confirm));
        assertEquals(reason.getString(R.string.str_empty_reason), toast());
        ((EditText) reason.findViewById(R.id.et_custom_reason)).setText("电动车没电了");
        click(reason.findViewById(R.id.bt_confirm));
        // Confirming asks again in an AlertDialog, and its positive button submits.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        resultTo(detail, reason);
        assertEquals("转单申请已提交", toast());
        click(shown(detail.findViewById(R.id.llBtnContainer), "取消转单"));
        assertEquals("取消成功", toast());

        // After cancelling, the same order can be transferred to a colleague instead.
        SelectTargetActivity select = transferTo(detail, R.id.ll_staff, SelectTargetActivity.class);
        click(select.findViewById(R.id.btn_confirm));
        assertEquals("请选择转派对象", toast());
        // The name's parent is the staff row that gets tapped.
        click((View) shown(select.findViewById(R.id.rv_staff), "李四").getParent());
        click(select.findViewById(R.id.btn_confirm));
        resultTo(detail, select);
        // reloaded: 107 now comes from 张三
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_tip)).getText().toString().contains("张三"));

        reason = transferTo(detail, R.id.tv_diaodu, ChangeOrderReasonActivity.class);
        // After the two transfers above, the count reads 1.
        shown(reason.findViewById(R.id.tv_times), "今日剩余转单次数：1");
        // 107 is 李四's now: the server refuses, its message shows and the screen stays
        ShadowToast.reset();
        click(reason.findViewById(R.id.bt_confirm));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("这不是您的订单", toast());
        assertTrue(!reason.isFinishing());

        // the count could not be had: confirming still asks, and the server decides
        server.stop();
        reason = transferTo(detail, R.id.tv_diaodu, ChangeOrderReasonActivity.class);
        // Consumes the toast shown when the count fails to load.
        toast();
        click(reason.findViewById(R.id.bt_confirm));
        assertEquals(reason.getString(R.string.确认转派), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The operators of the buttons getButtonList builds, by class name. */
    private static String ops(int status, String staff, int aide, String paidan, int refund, String type) {
        // Each call passes order id "1", an end time a minute ahead, and fixed "paotui" and ""
        // arguments. Each button is named by its tag's class, prefixed "countdown " when it is a
        // CountdownButton, and the names are joined by commas, for example "countdown
        // RefuseOrder,Receive".
        StringJoiner names = new StringJoiner(",");
        for (Button b : OrderOperatorHelper.INSTANCE.getButtonList(RuntimeEnvironment.getApplication(), "1", status,
                staff, aide, System.currentTimeMillis() + 60000, paidan, refund, "paotui", type, "")) {
            names.add((b instanceof CountdownButton ? "countdown " : "") + b.getTag().getClass().getSimpleName());
        }
        return names.toString();
    }

    @Test
    public void buttonRules() {
        // Status 8 gives no buttons at all, and so does a refund flag of 1.
        assertEquals("", ops(8, "1", 0, "0", 0, "waimai"));
        assertEquals("", ops(2, "1", 0, "0", 1, "waimai"));
        assertEquals("Receive", ops(0, "0", 0, "0", 0, "mai"));
        // A paidan of "1" adds a countdown refuse button before Receive.
        assertEquals("countdown RefuseOrder,Receive", ops(0, "0", 0, "1", 0, "waimai"));
        // An aide value of 2 leaves only CancelTransfer, while aide 1 with the same status gives
        // two buttons.
        assertEquals("CancelTransfer", ops(2, "1", 2, "0", 0, "waimai"));
        assertEquals("ApplyTransfer,InShop", ops(1, "1", 0, "0", 0, "waimai"));
        assertEquals("ApplyTransfer,HaveTook", ops(2, "1", 1, "0", 0, "waimai"));
        // For status 3 the type picks the complete action: mai and song get different ones.
        assertEquals("ConfirmComplete", ops(3, "1", 0, "0", 0, "mai"));
        assertEquals("ConfirmCompleteSong", ops(3, "1", 0, "0", 0, "song"));

        // a countdown shown after its end finishes once
        CountdownButton countdown = new CountdownButton(RuntimeEnvironment.getApplication());
        int[] finished = {0};
        // A Kotlin function type called from Java has to return Unit.INSTANCE.
        countdown.setOnFinishListener(() -> { finished[0]++; return Unit.INSTANCE; });
        // The end is a second in the past, so the countdown is already over when it is attached.
        countdown.setMEndTime(System.currentTimeMillis() - 1000);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(countdown);
        ShadowLooper.idleMainLooper();
        assertEquals(1, finished[0]);
    }
}
