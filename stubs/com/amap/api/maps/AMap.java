// Stand-in for the AMap class of the AMap (Gaode) Android map SDK (com.amap.api.maps).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link TextureMapView}. It draws nothing: it keeps the markers and lines it is
 * given and the camera, reports taps on its view to the map click listener, and with my-location
 * on reports the fix named by the "amap.fix" system property ("lat,lng"; unset: no fix) once.
 */
public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.904989, 116.405285), 10, 0, 0);
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Adds one marker per option; with {@code moveToCenter} the camera then shows them all. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            bounds.include(option.getPosition());
        }
        if (moveToCenter && !options.isEmpty()) showBounds(bounds.build());
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers on the map (those not removed). */
    public List<Marker> getMapScreenMarkers() {
        // Every marker not removed, wherever it lies; the SDK returns only those inside the
        // visible screen.
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) if (!marker.isRemoved()) shown.add(marker);
        return shown;
    }

    /** Not in the real SDK: the lines on the map (those not removed), for tests to read. */
    public List<Polyline> getPolylines() {
        List<Polyline> shown = new ArrayList<>();
        for (Polyline polyline : polylines) if (!polyline.isRemoved()) shown.add(polyline);
        return shown;
    }

    /**
     * Jumps straight to the update; the SDK animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        if (update.position != null) cameraPosition = update.position;
        if (update.bounds != null) showBounds(update.bounds);
    }

    /** Centres the camera on the bounds, zoomed so that their larger span fills the view. */
    private void showBounds(LatLngBounds bounds) {
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double span = Math.max(latSpan, lngSpan);
        // The view's size and padding are ignored, unlike the SDK's bounds update; a 0.01° span
        // gives log2(36000) ≈ 15.1, and a single point keeps the current zoom.
        float zoom = span > 0
                ? (float) Math.max(3, Math.min(19, Math.log(360 / span) / Math.log(2)))
                : cameraPosition.zoom;
        LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        cameraPosition = new CameraPosition(center, zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) return;
        // One location, posted once; the SDK keeps locating while my-location is on and draws the
        // position on the map.
        new Handler(Looper.getMainLooper()).post(() -> {
            String fix = System.getProperty("amap.fix");
            if (!myLocationEnabled || fix == null || onMyLocationChangeListener == null) return;
            String[] latLng = fix.split(",");
            Location location = new Location("amap");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            onMyLocationChangeListener.onMyLocationChange(location);
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap on the map view: reported at the camera's target, the view's centre. */
    void click() {
        if (onMapClickListener != null) onMapClickListener.onMapClick(cameraPosition.target);
    }
}
