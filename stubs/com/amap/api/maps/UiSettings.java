// Stand-in for the UiSettings class of the AMap (Gaode) Android map SDK (com.amap.api.maps).
package com.amap.api.maps;

/** The map's on-screen controls; only the zoom buttons switch is kept. */
public class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
