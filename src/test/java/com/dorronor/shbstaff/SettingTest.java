/*
 * Robolectric tests of the settings screen against the StaffServer: the work switch goes through
 * the server and posts on the EventBus, logout ends the session and returns to login, vibration
 * depends on work status, and the update check compares versions. Each test logs in first; open()
 * then builds SettingActivity beside the live MainActivity and waits out its loading dialog.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** The settings screen, opened by its Intent while the home screen lives. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends ServerTest {
    /**
     * Each Boolean posted under the request_new_order tag, in order; filled only while a test has
     * this instance registered.
     */
    private final List<Boolean> requestNewOrder = new ArrayList<>();

    @Subscriber(tag = "request_new_order")
    void onRequestNewOrder(Boolean working) {
        requestNewOrder.add(working);
    }

    /** Opens the settings screen, waits for staff/account/index and checks the status shown. */
    private static SettingActivity open(MainActivity main, String status) {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class,
                new Intent(main, SettingActivity.class)).setup().get();
        // Taken right after setup, before replies arrive, so later dialogs cannot replace it as
        // the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(status, ((TextView) s.findViewById(R.id.work_status)).getText().toString());
        return s;
    }

    private static boolean checked(Activity a, int id) {
        return ((ToggleButton) a.findViewById(id)).isChecked();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void workStatusFromTheServerAndToggled() {
        // Registered before login so every post during the test is recorded.
        EventBus.getDefault().register(this);
        MainActivity main = login();
        SettingActivity s = open(main, "工作");
        assertTrue(checked(s, R.id.remind));
        assertEquals("V6.0", ((TextView) s.findViewById(R.id.version)).getText().toString());

        // Switching work off goes to the server; the 休息中 label appears once its reply lands, and
        // exactly one false is posted.
        click(s, R.id.remind);
        waitFor(() -> shows(s, "休息中"));
        assertEquals(List.of(false), requestNewOrder);
        // the stand-in keeps the status: the next opening shows it
        assertFalse(checked(open(main, "休息"), R.id.remind));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainActivity main = login();
        SettingActivity s = open(main, "工作");
        click(s, R.id.exit_login);
        ShadowLooper.idleMainLooper();
        // Logout asks through a custom dialog whose confirm button is tip_positive.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        next(NewLoginActivity.class);
        assertTrue(main.isFinishing() && s.isFinishing());
        assertEquals("", Api.TOKEN);
        assertNull(Hawk.get("token"));
        assertTrue(JPushInterface.isPushStopped(s));
    }

    @Test
    public void vibrationNeedsWorkAndUpdateCheck() {
        MainActivity main = login();
        SettingActivity s = open(main, "工作");
        click(s, R.id.vibrator);
        // The choice is kept in both Global and Hawk, and a freshly opened screen shows it
        // checked.
        assertTrue(Global.vibrator && Hawk.get("vibrator", false));
        assertTrue(checked(open(main, "工作"), R.id.vibrator));
        // work off turns vibration off; vibration is then refused
        click(s, R.id.remind);
        waitFor(() -> shows(s, "休息中"));
        assertFalse(checked(s, R.id.vibrator) || Global.vibrator);
        click(s, R.id.vibrator);
        assertFalse(checked(s, R.id.vibrator) || Global.vibrator);
        waitFor(() -> shows(s, "都不提醒了，为什么还要振动呢"));

        // seed version 6.1 is newer than 6.0: its download is offered
        click(s, R.id.check_update);
        // The AlertDialog is awaited because the latest dialog may still be another one while the
        // check runs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/staff/staff-6.1.apk", download.getDataString());
        // With the server's version equal to the app's V6.0, no dialog comes and a toast says it
        // is current.
        server.setVersion("6.0");
        click(s, R.id.check_update);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
