package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dorronor.shbstaff.activity.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyOrBlankFieldsAreRefused() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.cet_phone)).setText("   ");
        ((EditText) activity.findViewById(R.id.cet_passwd)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
