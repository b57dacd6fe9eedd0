/*
 * Shows and hides one shared loading spinner held in a static field. showProgressDialog first
 * closes any spinner still open, then builds a titleless dialog that cannot be cancelled, holding
 * a ProgressBar on a transparent window. dismiss closes it and clears the field.
 */
package com.dorronor.shbstaff.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinner that cannot be cancelled. Only one is shown at a time; showing a
 * new one closes the previous.
 */
public class CustomeroadingIndicatorDialog {

    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        // A null context returns before dismiss, so a spinner already open stays on screen.
        if (context == null) {
            return;
        }
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        dialog = null;
    }
}
