/*
 * Looks up the views of an AbnormalFragment's layout by id, stores them in its fields, and sends
 * clicks on the no-data and no-net views to the fragment's onViewClicked. bind fills the fields
 * and returns an InnerUnbinder that keeps the two clickable views. Calling unbind on it detaches
 * their listeners and nulls every field bind set. It works once per bind.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class AbnormalFragment$$ViewBinder<T extends AbnormalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the source view tree, so a layout lacking
    // any of these ids fails here, with any earlier fields already assigned.
    target.completedList = finder.castView(finder.findRequiredView(source, R.id.completed_list, "field 'completedList'"), R.id.completed_list, "field 'completedList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.completed_refresh_layout, "field 'refreshLayout'"), R.id.completed_refresh_layout, "field 'refreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    unbinder.noDataView = view;
    // Both clickable views call the same onViewClicked, so the fragment must tell them apart by
    // the view it is passed; the debouncing listener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    unbinder.noNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps its own references to the clickable views so it can clear their listeners without
   * depending on the fragment's fields.
   */
  protected static class InnerUnbinder<T extends AbnormalFragment> implements Unbinder {
    private T target;

    View noDataView;

    View noNetView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.completedList = null;
      target.refreshLayout = null;
      noDataView.setOnClickListener(null);
      target.noData = null;
      noNetView.setOnClickListener(null);
      target.noNet = null;
    }
  }
}
