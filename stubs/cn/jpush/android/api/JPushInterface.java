// Stand-in for the JPushInterface class of the JPush (cn.jpush.android) push SDK.
package cn.jpush.android.api;

import android.content.Context;

/** Push is a service the app only switches on and off; this keeps that switch. Push starts on. */
public class JPushInterface {
    private static boolean stopped;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
