// Stand-in for the RidePath class of the AMap (Gaode) services SDK (com.amap.api.services.route).
package com.amap.api.services.route;

import java.util.List;

/** A ride route as its steps, in order. */
public class RidePath {
    private final List<RideStep> steps;

    RidePath(List<RideStep> steps) {
        this.steps = steps;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
