/*
 * Adapts one order time line step to the time line adapter's entry: title is passed through, time
 * is formatted from dateline, and a step counts as light only once it has a time.
 */
package com.dorronor.shbstaff.model;

import com.dorronor.shbstaff.adapter.OrderTimeLineAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One step of an order's time line. dateline is the step's time in seconds, empty or "0" while
 * the step is not done.
 */
public class Logs implements OrderTimeLineAdapter.TimelineEntry {
    public String title;
    public String dateline;

    @Override
    public String title() {
        return title;
    }

    /**
     * "MM-dd HH:mm" of the step, null while it is not done.
     */
    @Override
    public String time() {
        long seconds;
        try {
            // A null, empty or non-numeric dateline lands in the catch, so the step shows as not
            // done.
            seconds = Long.parseLong(dateline);
        } catch (Exception e) {
            return null;
        }
        if (seconds <= 0) {
            return null;
        }
        // Seconds are scaled to milliseconds for Date, and the pattern uses the device's default
        // time zone and locale.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    @Override
    public boolean isLightColor() {
        return time() != null;
    }
}
