/*
 * Callback from the map fragment to its host, carrying map taps and the coordinates for the
 * map-choice dialog.
 */
package com.dorronor.maplib.map

/**
 * Implemented by the host of the map fragment: a tap on the map, and the go button with the
 * current location fix (null while there is none).
 */
interface OnMapCallBackListener {

    fun onMapClick()

    fun onShowSelectMapDialog(mLatitude: Double?, mLongitude: Double?)
}
