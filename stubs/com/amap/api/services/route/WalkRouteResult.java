// Stand-in for the WalkRouteResult class of the AMap (Gaode) services SDK (com.amap.api.services.route).
package com.amap.api.services.route;

/** Only named by RouteSearch.OnRouteSearchListener; no walk route is ever searched. */
public class WalkRouteResult {
}
