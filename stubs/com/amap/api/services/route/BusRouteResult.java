// Stand-in for the BusRouteResult class of the AMap (Gaode) services SDK (com.amap.api.services.route).
package com.amap.api.services.route;

/** Only named by RouteSearch.OnRouteSearchListener; no bus route is ever searched. */
public class BusRouteResult {
}
