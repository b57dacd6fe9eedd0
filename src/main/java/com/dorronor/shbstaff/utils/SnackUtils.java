/*
 * Wraps Snackbar.make and show, adding an OK action only when a click listener is given; Snackbar
 * finds its parent starting from the given view.
 */
package com.dorronor.shbstaff.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short snackbars anchored to a view of the screen.
 */
public class SnackUtils {

    /**
     * @param action run by the snackbar's OK button; null shows no button
     */
    public static void show(View view, String message, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        if (action != null) {
            snackbar.setAction(android.R.string.ok, action);
        }
        snackbar.show();
    }
}
