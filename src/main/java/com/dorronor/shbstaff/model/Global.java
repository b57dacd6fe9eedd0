package com.dorronor.shbstaff.model;

/**
 * App-wide settings read at start from Hawk and changed by the settings screen.
 */
public class Global {
    /** Vibrate on a new order. */
    public static boolean vibrator;
    /** Speak new orders aloud. */
    public static boolean speech;
}
