/*
 * Binds a ZhuanpaiTypeDialog's three clickable views, llStaff, tvDiaodu and tvCancel, through
 * ButterKnife and routes every click to the dialog's onViewClicked. Each view is kept on the
 * InnerUnbinder in its own slot (view, view1, view2) in the order it is bound. unbind uses those
 * slots to detach each listener before nulling the matching field.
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

public class ZhuanpaiTypeDialog$$ViewBinder<T extends ZhuanpaiTypeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws if the id is absent from source, so a layout missing ll_staff
    // fails at bind time rather than on the first click.
    view = finder.findRequiredView(source, R.id.ll_staff, "field 'llStaff' and method 'onViewClicked'");
    target.llStaff = finder.castView(view, R.id.ll_staff, "field 'llStaff'");
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_diaodu, "field 'tvDiaodu' and method 'onViewClicked'");
    target.tvDiaodu = finder.castView(view, R.id.tv_diaodu, "field 'tvDiaodu'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.view2 = view;
    // All three listeners forward the clicked view to the same onViewClicked, so one handler
    // receives every click on this dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ZhuanpaiTypeDialog> implements Unbinder {
    private T target;

    View view;

    View view1;

    View view2;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called from unbind() with a non-null target. Each listener is removed through its saved
     * view, so the view no longer calls into the dialog after unbinding.
     */
    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.llStaff = null;
      view1.setOnClickListener(null);
      target.tvDiaodu = null;
      view2.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
