/*
 * Binds eleven view fields of HistoryOrderFileterActivity and sends clicks from eight of them to
 * its single onViewClicked method, which must tell them apart by view id. bind finds each view by
 * id and casts it into its field. Each clickable view is also stored in an InnerUnbinder, so
 * unbind can remove its listener before the fields are nulled. Calls must go bind, then unbind at
 * most once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class HistoryOrderFileterActivity$$ViewBinder<T extends HistoryOrderFileterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HistoryOrderFileterActivity$$ViewBinder.InnerUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view has another type. The description string names the field in that error.
    target.imageView = finder.castView(view = finder.<ImageView>findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    // Views that are both fields and click sources are found once, stored in the unbinder, then
    // cast into the field.
    view = finder.<ImageView>findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    viewBinder.ivBackView = view;
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Each listener debounces rapid repeat clicks and forwards the clicked view, so onViewClicked
    // sees which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(view = finder.<TextView>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The order-number input is bound as a field only; no listener is attached, so typing into it
    // triggers nothing here.
    target.etSearchOrderNum = finder.castView(view = finder.<EditText>findRequiredView(source, R.id.et_search_order_num, "field 'etSearchOrderNum'"), R.id.et_search_order_num, "field 'etSearchOrderNum'");
    view = finder.<ImageView>findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    viewBinder.ivSearchView = view;
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The week and month views follow the same stored-view, field and listener pattern as the back
    // and search icons.
    view = finder.<TextView>findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    viewBinder.tvWeekView = view;
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.<TextView>findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    viewBinder.tvMonthView = view;
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start-time and end-time views are bound the same way and also report to onViewClicked.
    view = finder.<TextView>findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    viewBinder.tvStartTimeView = view;
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.<TextView>findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    viewBinder.tvEndTimeView = view;
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reset and confirm complete the eight clickable views; each has a matching field in
    // InnerUnbinder.
    view = finder.<TextView>findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    viewBinder.tvResetView = view;
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.<TextView>findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    viewBinder.tvConfirmView = view;
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned unbinder owns the references needed to detach all eight listeners.
    return viewBinder;
  }

  /**
   * A subclass of this binder can override this method to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Each of its View fields mirrors one clickable view found in bind, kept apart from the target's
   * fields, which get nulled.
   */
  protected static class InnerUnbinder<T extends HistoryOrderFileterActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivSearchView;

    View tvWeekView;

    View tvMonthView;

    View tvStartTimeView;

    View tvEndTimeView;

    View tvResetView;

    View tvConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of touching released
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views rather than through the target fields, so the
     * order of clearing each pair does not matter.
     */
    protected void unbind(T target) {
      target.imageView = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.etSearchOrderNum = null;
      ivSearchView.setOnClickListener(null);
      target.ivSearch = null;
      tvWeekView.setOnClickListener(null);
      target.tvWeek = null;
      tvMonthView.setOnClickListener(null);
      target.tvMonth = null;
      tvStartTimeView.setOnClickListener(null);
      target.tvStartTime = null;
      tvEndTimeView.setOnClickListener(null);
      target.tvEndTime = null;
      tvResetView.setOnClickListener(null);
      target.tvReset = null;
      tvConfirmView.setOnClickListener(null);
      target.tvConfirm = null;
    }
  }
}
