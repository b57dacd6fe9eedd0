/*
 * Draws one ride path on an AMap and removes it again. points joins the start, every step's
 * polyline points in order and the target into one list. addToMap draws that list as a line, adds
 * the two markers and keeps handles to all three; removeFromMap uses those handles to take them
 * off the map. zoomToSpan moves the camera so the whole list fits.
 */
package com.dorronor.shbstaff.overlay

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath
import com.dorronor.shbstaff.R

/**
 * Draws a ride path on the map: its line, plus a marker at the start and one at the target.
 */
class RideRouteOverlay(
    private val context: Context?,
    private val aMap: AMap,
    private val ridePath: RidePath,
    private val start: LatLonPoint,
    private val target: LatLonPoint
) {
    private val markers = arrayListOf<Marker>()
    private var polyline: Polyline? = null

    /**
     * Converts a route service point to the map's LatLng, keeping latitude and longitude as they
     * are.
     */
    private fun LatLonPoint.toLatLng() = LatLng(latitude, longitude)

    /**
     * Rebuilt on every call, so addToMap and zoomToSpan each walk all steps again.
     */
    private fun points(): List<LatLng> =
        listOf(start.toLatLng()) + ridePath.steps.flatMap { step -> step.polyline.map { it.toLatLng() } } + target.toLatLng()

    fun addToMap() {
        polyline = aMap.addPolyline(PolylineOptions().addAll(points()).width(18f).color(Color.parseColor("#2F7BFF")))
        markers.add(aMap.addMarker(MarkerOptions().position(start.toLatLng()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_qu))))
        markers.add(aMap.addMarker(MarkerOptions().position(target.toLatLng()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_song))))
    }

    fun removeFromMap() {
        polyline?.remove()
        polyline = null
        markers.forEach { it.remove() }
        markers.clear()
    }

    fun zoomToSpan() {
        val builder = LatLngBounds.builder()
        points().forEach { builder.include(it) }
        // The 50 is the padding in pixels kept between the bounds and the map's edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
    }
}
