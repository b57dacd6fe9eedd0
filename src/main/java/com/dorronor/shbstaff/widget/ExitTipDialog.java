/*
 * Shows a logout confirmation sized to four fifths of the screen width. Each button click closes
 * the dialog and then calls the listener: the positive view's id leads to setPositiveListener, and
 * any other clicked view leads to setNegativeListener.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Asks whether to log out; the chosen button closes the dialog and is reported to the listener.
 */
public class ExitTipDialog extends Dialog {

    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;
    /**
     * Fixed at construction and may be null.
     */
    private final setTipDialogCilck listener;

    public ExitTipDialog(Context context, setTipDialogCilck listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_tip);
        ButterKnife.bind(this);
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onClick(View view) {
        // Dismissing first means the dialog closes whichever button was hit and whether or not a
        // listener is set.
        dismiss();
        if (listener == null) return;
        if (view.getId() == R.id.tip_positive) {
            listener.setPositiveListener();
        } else {
            listener.setNegativeListener();
        }
    }

    /** The dialog's buttons. */
    public interface setTipDialogCilck {
        void setPositiveListener();

        void setNegativeListener();
    }
}
