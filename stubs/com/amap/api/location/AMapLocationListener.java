// Stand-in for the AMapLocationListener interface of the AMap (Gaode) location SDK (com.amap.api.location).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
