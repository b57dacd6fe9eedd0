/*
 * Sets up process-wide state at start. onCreate stores the application context for static helpers
 * such as Utils, initialises Hawk, and only then reads the two reminder flags into Global. The
 * cookie jar keeps cookies per host in memory only, so they are lost when the process ends.
 */
package com.dorronor.shbstaff.widget;

import android.app.Application;
import android.content.Context;

import com.dorronor.shbstaff.model.Global;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app: keeps the application context, starts Hawk and restores the saved reminder settings.
 */
public class BaseApplication extends Application {

    public static Context context;

    /**
     * Cookies kept in memory for this process, by host.
     */
    private static final CookieJar cookieJar = new CookieJar() {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A response's cookies replace all earlier ones for that host instead of merging with
            // them.
            store.put(url.host(), new ArrayList<>(cookies));
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = store.get(url.host());
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    };

    public static CookieJar getCookieJar() {
        return cookieJar;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Hawk.init(this).build();
        // Hawk must be built first; false is used when a flag was never saved.
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
    }
}
