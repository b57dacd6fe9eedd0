// Stand-in for the RideRouteResult class of the AMap (Gaode) services SDK (com.amap.api.services.route).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** The answer to a ride route query: its start, its target and the paths found between them. */
public class RideRouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<RidePath> paths;

    RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<RidePath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
