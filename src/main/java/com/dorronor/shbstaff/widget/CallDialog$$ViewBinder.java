/*
 * Wires a CallDialog to its layout through ButterKnife. bind looks up the title, the message and
 * their containers, plus the negative and positive buttons, in source. It stores each view in the
 * dialog's fields and routes clicks on both buttons to the dialog's onClick. The returned
 * InnerUnbinder keeps the two button views so unbind can detach their listeners and null every
 * bound field; it can be used once per bind.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CallDialog$$ViewBinder<T extends CallDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound.
    // If a later required view is missing, the lookup throws: fields already assigned stay
    // assigned and no unbinder is returned.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    target.tipTitle = finder.castView(finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'"), R.id.tip_title, "field 'tipTitle'");
    target.llTipTitle = finder.castView(finder.findRequiredView(source, R.id.ll_tip_title, "field 'llTipTitle'"), R.id.ll_tip_title, "field 'llTipTitle'");
    target.tipMessage = finder.castView(finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
    target.tipTipMessage = finder.castView(finder.findRequiredView(source, R.id.ll_tip_message, "field 'tipTipMessage'"), R.id.ll_tip_message, "field 'tipTipMessage'");
    view = finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
    target.tipNegative = finder.castView(view, R.id.tip_negative, "field 'tipNegative'");
    unbinder.view = view;
    // DebouncingOnClickListener drops rapid repeat taps. Both buttons hand the clicked view to the
    // same onClick, so one handler serves both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CallDialog> implements Unbinder {
    private T target;

    View view;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected here, because the first call leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tipTitle = null;
      target.llTipTitle = null;
      target.tipMessage = null;
      target.tipTipMessage = null;
      view.setOnClickListener(null);
      target.tipNegative = null;
      view1.setOnClickListener(null);
      target.tipPositive = null;
    }
  }
}
