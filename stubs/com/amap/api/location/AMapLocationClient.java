// Stand-in for the AMapLocationClient class of the AMap (Gaode) location SDK (com.amap.api.location).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The location device. Once started it reports, on the main thread, the fix named by the
 * "amap.fix" system property ("lat,lng") to its listener, once per start; unset: no fix.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** The mode does not change the one fix this stand-in has. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        // One location per start; the SDK repeats at its interval unless set to locate once.
        handler.post(() -> {
            String fix = System.getProperty("amap.fix");
            if (!started || listener == null || fix == null) return;
            String[] latLng = fix.split(",");
            AMapLocation location = new AMapLocation("amap");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Stops and lets go of the listener. */
    public void onDestroy() {
        started = false;
        listener = null;
    }
}
