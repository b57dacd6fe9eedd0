// Stand-in for the Marker class of the AMap (Gaode) Android map SDK (com.amap.api.maps.model).
package com.amap.api.maps.model;

/** A marker on the map, made by AMap.addMarker(s); remove() takes it off the map. */
public final class Marker {
    private final MarkerOptions options;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /**
     * Here this only sets the flag read by isRemoved, whereas the AMap marker is also taken off
     * the drawn map.
     */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
