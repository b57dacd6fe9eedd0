/*
 * A bottom dialog that offers two transfer targets and a cancel row, and turns the tapped row into
 * a type code for a listener the caller sets. onCreate inflates and binds the layout, then sizes
 * the window. onViewClicked closes the dialog on every tap, then reports a type if a listener is
 * set.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Asks whom an order goes to: a colleague (reported as {@link #TYPE_STAFF}, 18) or the dispatcher
 * ({@link #TYPE_DIAODU}); cancel just closes.
 */
public class ZhuanpaiTypeDialog extends Dialog {

    /** Transfer to a colleague: the callers open the colleague picker for it. */
    public static final int TYPE_STAFF = 18;
    /** Transfer back to the dispatcher, with a reason. */
    private static final int TYPE_DIAODU = 1;

    LinearLayout llStaff;
    TextView tvDiaodu;
    TextView tvCancel;
    private OnItemClickListener onItemClickListener;

    public ZhuanpaiTypeDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhuanpai_type);
        ButterKnife.bind(this);
        // Runs after setContentView: the window is pinned to the bottom and stretched to full
        // width, and its height follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void onViewClicked(View view) {
        dismiss();
        int id = view.getId();
        if (onItemClickListener == null || id == R.id.tv_cancel) return;
        // Any id other than ll_staff and tv_cancel is reported as TYPE_DIAODU (1).
        onItemClickListener.onItemClick(id == R.id.ll_staff ? TYPE_STAFF : TYPE_DIAODU);
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
