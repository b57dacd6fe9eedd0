/*
 * Locale.US makes the decimal separator a dot whatever the device's language.
 */
package com.dorronor.shbstaff.utils;

import java.util.Locale;

/**
 * Price text with two decimals, e.g. 12.5 gives "12.50".
 */
public class NumberFormatUtils {

    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
