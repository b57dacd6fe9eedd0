// Stand-in for the LatLng class of the AMap (Gaode) Android map SDK (com.amap.api.maps.model).
package com.amap.api.maps.model;

/** A map coordinate in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
