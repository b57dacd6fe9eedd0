/*
 * Gathers unrelated static helpers, most of them reading the application context that
 * BaseApplication stores at start. They write crash logs, read the version name, convert dp to
 * pixels, parse whole numbers leniently, check for installed packages, open ride routes in the
 * Gaode or Baidu map app, open an order's chat screen and load circular pictures through Glide.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Small helpers: crash log, version, units, map apps, chat page and round pictures.
 */
public class Utils {

    /**
     * Shared by both trigonometric terms of gaoDeToBaidu.
     */
    private static final double PI_X = Math.PI * 3000.0 / 180.0;

    /**
     * Writes the stack trace to files/crash/crash-&lt;time&gt;.log of the app.
     */
    public static void saveCrashInfo2File(Throwable ex) {
        ex.printStackTrace();
        File dir = new File(BaseApplication.context.getFilesDir(), "crash");
        // The result is ignored; if the folder cannot be made, FileWriter fails and the
        // IOException is only logged.
        dir.mkdirs();
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The versionName of the app, "" when it cannot be read.
     */
    public static String getVersion() {
        try {
            Context context = BaseApplication.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 and becomes
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 0 when the text is null or not a whole number.
     */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // trim lets " 42 " parse as 42, while text with a decimal point still gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the package is installed on the device.
     */
    public static boolean isInstallByRead(String packageName) {
        try {
            BaseApplication.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the Gaode map app's ride route to the destination (GCJ-02).
     */
    public static void getGaoDeMapUri(Context context, String lat, String lng, String addr) {
        // The coordinates are inserted as given, while the package name and the address are
        // URI-encoded.
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(addr) + "&dev=0&t=3");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The intent targets only the Gaode package, so startActivity throws
        // ActivityNotFoundException when that app is not installed.
        intent.setPackage("com.autonavi.minimap");
        // NEW_TASK lets a non-Activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the Baidu map app's ride route from the start (BD-09) to the destination (GCJ-02,
     * converted here to BD-09).
     */
    public static void getBaiduMapUri(Context context, String sLat, String sLng, String lat, String lng, String addr) {
        // Only the destination is converted and the start is passed through, so the start must
        // already be BD-09. Double.parseDouble throws NumberFormatException for text that is not a
        // number.
        double[] target = gaoDeToBaidu(Double.parseDouble(lat), Double.parseDouble(lng));
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + sLat + "," + sLng
                + "&destination=" + Uri.encode("latlng:" + target[0] + "," + target[1] + "|name:" + addr)
                + "&coord_type=bd09ll&mode=riding&src=" + Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * GCJ-02 (Gaode) to BD-09 (Baidu).
     *
     * @return {lat, lng}
     */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        // Works in polar form: z is the point's distance from the origin and theta its angle, each
        // nudged by a small term, before converting back to latitude and longitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * PI_X);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * PI_X);
        // Index 0 is latitude, from the sine part; index 1 is longitude, from the cosine part.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * Opens the chat screen of the order.
     */
    public static void goChatPage(Context context, Items items) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("order_id", items.order_id);
        // An Activity context starts the chat in its own task; any other context needs NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the picture into the view as a circle; an empty url loads nothing.
     */
    public static void LoadRoundPicture(final Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // asBitmap makes Glide pass a Bitmap to setResource, which wraps it as a circular drawable
        // instead of setting it directly.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
