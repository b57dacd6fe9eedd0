// Stand-in for the DriveRouteResult class of the AMap (Gaode) services SDK (com.amap.api.services.route).
package com.amap.api.services.route;

/** Only named by RouteSearch.OnRouteSearchListener; no drive route is ever searched. */
public class DriveRouteResult {
}
