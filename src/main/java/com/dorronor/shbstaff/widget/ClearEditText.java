/*
 * Adds a tappable clear icon to an edit field. Every constructor runs init, which sizes the icon
 * and watches text changes. updateClearIcon puts the icon in the end compound-drawable slot while
 * there is text and removes it when the field is empty, keeping the other slots. onTouchEvent
 * treats a finger lifted over the icon's width on the end side as a clear.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dorronor.shbstaff.R;

/**
 * An EditText with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        int width = clearIcon.getIntrinsicWidth();
        int height = clearIcon.getIntrinsicHeight();
        // A shape without an intrinsic size is drawn as large as the text.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, width > 0 ? width : size, height > 0 ? height : size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Called once here so that text set before init, such as from XML attributes, already
        // shows the icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Relative drawables put index 2 on the end side, so the icon follows the layout
        // direction.
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = length() > 0 ? clearIcon : null;
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == clearIcon) {
            int iconWidth = clearIcon.getBounds().width();
            // In RTL the end is on the left, so the hit test measures from the left padding: a 40
            // px icon with 16 px left padding catches taps at x of 56 or less.
            boolean onIcon = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingLeft() + iconWidth
                    : event.getX() >= getWidth() - getPaddingRight() - iconWidth;
            if (onIcon) {
                setText("");
                // Consuming the event keeps the field from also treating the tap as a cursor
                // placement.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
