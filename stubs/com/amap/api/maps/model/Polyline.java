// Stand-in for the Polyline class of the AMap (Gaode) Android map SDK (com.amap.api.maps.model).
package com.amap.api.maps.model;

/** A line on the map, made by AMap.addPolyline; remove() takes it off the map. */
public final class Polyline {
    private final PolylineOptions options;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    /**
     * Here this only sets the flag read by isRemoved, whereas the AMap line is also taken off the
     * drawn map.
     */
    public void remove() {
        removed = true;
    }

    /** Not in the real SDK: whether remove() was called. */
    public boolean isRemoved() {
        return removed;
    }
}
