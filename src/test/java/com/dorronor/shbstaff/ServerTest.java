/*
 * Base of the app's Robolectric tests: before each test it starts a StaffServer and points
 * api.base.url at it; after each it cancels the shared Retrofit client's calls and stops that
 * server. Static helpers drive the UI from the test thread: waitFor polls while running the main
 * looper, settled, next and login build on it, and findText searches a view tree by text.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.net.RetrofitClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import server.StaffServer;

/**
 * Starts the server stand-in afresh for each test, on one port per run, so that the app's single
 * Retrofit keeps pointing at it through the api.base.url setting.
 */
public abstract class ServerTest {
    protected StaffServer server;

    @Before
    public void startServer() throws Exception {
        String url = System.getProperty("api.base.url");
        int port = url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"));
        server = StaffServer.start(port);
        // Set after the server started, so baseUrl reports the port it really got.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Calls still waiting on this server must not hold the client's slots for the next test.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getInstance().callFactory();
        client.dispatcher().cancelAll();
        // Pooled keep-alive connections lead to the stopped server, whose port the next test's
        // server takes, so they are dropped too.
        client.connectionPool().evictAll();
        server.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s; the condition is tested after each idle, so it runs at least once
        // even past the deadline, and the 20 ms sleep leaves network threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits, a second passing each round, until the list page's refresh has ended and the text
     * shows: a refresh asked for while one runs or winds down is dropped, as for a user.
     */
    public static void settled(View page, String text) {
        SmartRefreshLayout srl = page.findViewById(R.id.srlRefresh);
        waitFor(() -> { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return srl.getState() == RefreshState.None && findText(page, text) != null; });
    }

    /** Waits for the next screen the app starts, and opens it as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        // A one-slot array lets the lambda store the Intent; getNextStartedActivity removes what
        // it returns, so each started screen is taken once.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails, naming the class that was started, if another screen came first.
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Logs in as 张三 through the login screen and returns the home screen it opens. */
    public static MainActivity login() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.cet_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.cet_passwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        return next(MainActivity.class);
    }

    /** The first visible TextView under the view whose text is the given one, or null. */
    public static TextView findText(View view, String text) {
        // An INVISIBLE or GONE view hides its whole subtree; the search is depth-first, parents
        // before children, and contentEquals also matches styled text.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
