/*
 * Public-field holder for one order's route endpoints and its day_num_label, with no logic or
 * checks of its own.
 */
package com.dorronor.maplib.model;

/**
 * One order's route on the map: from the pickup point (o_lat, o_lng) to the target (lat, lng).
 */
public class LineInfoBean {
    public String order_id;
    public double o_lat;
    public double o_lng;
    public double lat;
    public double lng;
    public String day_num_label;
}
