// Stand-in for the AMapLocation class of the AMap (Gaode) location SDK (com.amap.api.location).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from {@link AMapLocationClient}: coordinates with error code 0. There is no geocoder
 * here, so the address, street and AOI name are empty.
 */
public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return 0;
    }

    /**
     * Always empty here; the SDK fills it from reverse geocoding.
     */
    public String getAddress() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getAoiName() {
        return "";
    }
}
