/*
 * Returns a new GaodeMapFragment on every call, exposed to callers as a plain Fragment.
 */
package com.dorronor.map_proxy

import androidx.fragment.app.Fragment
import com.dorronor.shbstaff.fragment.GaodeMapFragment

/**
 * Hands out the map fragment that the order detail screen hosts.
 */
object MapUtil {

    fun getMapFragment(): Fragment = GaodeMapFragment()
}
