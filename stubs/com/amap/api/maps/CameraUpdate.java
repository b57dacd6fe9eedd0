// Stand-in for the CameraUpdate class of the AMap (Gaode) Android map SDK (com.amap.api.maps).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/** A camera move: to a position, or onto bounds. Made by {@link CameraUpdateFactory}. */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
