// Stand-in for the LatLonPoint class of the AMap (Gaode) services SDK (com.amap.api.services.core).
package com.amap.api.services.core;

/** A coordinate in degrees, as the route search takes and gives it. */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
