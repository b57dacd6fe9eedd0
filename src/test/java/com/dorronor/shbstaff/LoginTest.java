/*
 * Robolectric tests of the login screen against the test server. They cover a good login's saved
 * session and push state, a wrong password, a server that is down, blank fields, the protocol link
 * and the register form. Session state is checked in Hawk and in Api.TOKEN, which the tests read
 * or reset directly.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.RegisterActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    private NewLoginActivity open() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Lets the screen's posted start-up work run before the test touches it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(NewLoginActivity activity, String phone, String passwd) {
        ((EditText) activity.findViewById(R.id.cet_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.cet_passwd)).setText(passwd);
        activity.findViewById(R.id.btn_login).performClick();
        // Runs the click's posted work, so a toast from a local check is there at once; server
        // replies still need waitFor.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void goodLoginOpensHomeWithSession() {
        // Push is stopped first, so the check below shows that logging in turns it back on.
        JPushInterface.stopPush(RuntimeEnvironment.getApplication());
        MainActivity main = login();
        assertNotNull(main);
        assertEquals(Hawk.get("token"), Api.TOKEN);
        assertNotNull(Hawk.get("user"));
        assertEquals(false, JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndNoSession() {
        // Cleared so the check below shows that a failed login stores no token.
        Api.TOKEN = "";
        NewLoginActivity activity = open();
        type(activity, "13800000001", "wrong");
        waitFor(() -> findText(activity.getWindow().getDecorView(), "账号或密码错误") != null);
        assertNull(Hawk.get("token"));
        assertEquals("", Api.TOKEN);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsNetworkSnackbar() {
        // Stopped before the screen opens, so the login request cannot connect.
        server.stop();
        NewLoginActivity activity = open();
        type(activity, "13800000001", "123456");
        waitFor(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.网络出了点小问题)) != null);
    }

    @Test
    public void emptyOrBlankFieldsAreRefused() {
        NewLoginActivity activity = open();
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        // Without the reset, the earlier toast would satisfy the next check.
        ShadowToast.reset();
        // A phone made of spaces counts as empty, just like a missing one.
        type(activity, "   ", "123456");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protocolLinkCarriesLoadedUrl() {
        NewLoginActivity activity = open();
        // The protocol address arrives from the server after the screen opens, so the tap waits
        // until it is there.
        waitFor(() -> Api.protocol != null && Api.protocol.endsWith("protocol.html"));
        activity.findViewById(R.id.p_protocol).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatSpeechActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Api.protocol, intent.getStringExtra("url"));
    }

    @Test
    public void enterLinkOpensWorkingRegisterForm() {
        NewLoginActivity activity = open();
        activity.findViewById(R.id.tv_enter).performClick();
        ShadowLooper.idleMainLooper();
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.btn_submit).performClick();
        // An empty form is refused with a toast, with no wait needed.
        assertEquals(register.getString(R.string.scr_fill_all), ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) register.findViewById(R.id.et_name)).setText("王五");
        ((EditText) register.findViewById(R.id.et_passwd)).setText("654321");
        register.findViewById(R.id.btn_submit).performClick();
        // The screen closes itself once the server accepts the registration.
        waitFor(register::isFinishing);
    }
}
