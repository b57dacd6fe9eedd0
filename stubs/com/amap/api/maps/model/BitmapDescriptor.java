// Stand-in for the BitmapDescriptor class of the AMap (Gaode) Android map SDK (com.amap.api.maps.model).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker icon: a drawable resource, or a bitmap rendered from a view. */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
