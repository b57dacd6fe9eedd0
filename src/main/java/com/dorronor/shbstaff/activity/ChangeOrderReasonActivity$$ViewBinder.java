/*
 * Binds the reason-change screen's views and handlers onto a ChangeOrderReasonActivity with Butter
 * Knife, and returns an Unbinder that later clears them. bind looks up each view by id in the
 * source, casts it, and stores it in the activity's package-visible fields. It wires the six
 * reason rows, the back and confirm buttons, and the custom-reason text field to the activity's
 * public handlers. Views that carry a listener are also kept in the InnerUnbinder so that unbind
 * can detach those listeners. bind must run after the layout is set, because every lookup is
 * required and fails if the view is absent.
 */
package com.dorronor.shbstaff.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

@SuppressWarnings("ALL")
public class ChangeOrderReasonActivity$$ViewBinder<T extends ChangeOrderReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded in it as the
    // binding goes along.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found, and the quoted description names the field
    // in that error, so a missing view in the layout fails here rather than later as a null field.
    view = finder.findRequiredView(source, com.qiangdiao.waimaistaff.R.id.title_name, "field 'tvTitle'");
    // castView casts to the field's declared type and throws if the view has a different class.
    target.tvTitle = finder.castView(view, com.qiangdiao.waimaistaff.R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.title_right, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.rl_reason_1, "field 'rlReason1', method 'onClick', and method 'onRbClick'");
    target.rlReason1 = finder.castView(view, R.id.rl_reason_1, "field 'rlReason1'");
    // Keeping the row view lets unbind remove its listener after the activity's field has been
    // nulled.
    unbinder.rlReason1View = view;
    // One debounced listener serves both annotated methods: onClick runs first and then onRbClick,
    // and a rapid second tap is ignored. onClick matches no row id, so the selection change
    // happens in onRbClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_2, "field 'rlReason2', method 'onClick', and method 'onRbClick'");
    target.rlReason2 = finder.castView(view, R.id.rl_reason_2, "field 'rlReason2'");
    unbinder.rlReason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_3, "field 'rlReason3', method 'onClick', and method 'onRbClick'");
    target.rlReason3 = finder.castView(view, R.id.rl_reason_3, "field 'rlReason3'");
    unbinder.rlReason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_4, "field 'rlReason4', method 'onClick', and method 'onRbClick'");
    target.rlReason4 = finder.castView(view, R.id.rl_reason_4, "field 'rlReason4'");
    unbinder.rlReason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_5, "field 'rlReason5', method 'onClick', and method 'onRbClick'");
    target.rlReason5 = finder.castView(view, R.id.rl_reason_5, "field 'rlReason5'");
    unbinder.rlReason5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_6, "field 'rlReason6', method 'onClick', and method 'onRbClick'");
    target.rlReason6 = finder.castView(view, R.id.rl_reason_6, "field 'rlReason6'");
    unbinder.rlReason6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    // The label, radio and container views below only need field assignment, since they have no
    // handlers and nothing to detach.
    view = finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'");
    target.tvReason1 = finder.castView(view, R.id.tv_reason_1, "field 'tvReason1'");
    view = finder.findRequiredView(source, R.id.tv_reason_2, "field 'tvReason2'");
    target.tvReason2 = finder.castView(view, R.id.tv_reason_2, "field 'tvReason2'");
    view = finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason3 = finder.castView(view, R.id.tv_reason_3, "field 'tvReason3'");
    view = finder.findRequiredView(source, R.id.tv_reason_4, "field 'tvReason4'");
    target.tvReason4 = finder.castView(view, R.id.tv_reason_4, "field 'tvReason4'");
    view = finder.findRequiredView(source, R.id.tv_reason_5, "field 'tvReason5'");
    target.tvReason5 = finder.castView(view, R.id.tv_reason_5, "field 'tvReason5'");
    view = finder.findRequiredView(source, R.id.tv_reason_6, "field 'tvReason6'");
    target.tvReason6 = finder.castView(view, R.id.tv_reason_6, "field 'tvReason6'");
    view = finder.findRequiredView(source, R.id.rb_reason_1, "field 'rbReason1'");
    target.rbReason1 = finder.castView(view, R.id.rb_reason_1, "field 'rbReason1'");
    view = finder.findRequiredView(source, R.id.rb_reason_2, "field 'rbReason2'");
    target.rbReason2 = finder.castView(view, R.id.rb_reason_2, "field 'rbReason2'");
    view = finder.findRequiredView(source, R.id.rb_reason_3, "field 'rbReason3'");
    target.rbReason3 = finder.castView(view, R.id.rb_reason_3, "field 'rbReason3'");
    view = finder.findRequiredView(source, R.id.rb_reason_4, "field 'rbReason4'");
    target.rbReason4 = finder.castView(view, R.id.rb_reason_4, "field 'rbReason4'");
    view = finder.findRequiredView(source, R.id.rb_reason_5, "field 'rbReason5'");
    target.rbReason5 = finder.castView(view, R.id.rb_reason_5, "field 'rbReason5'");
    view = finder.findRequiredView(source, R.id.rb_reason_6, "field 'rbReason6'");
    target.rbReason6 = finder.castView(view, R.id.rb_reason_6, "field 'rbReason6'");
    view = finder.findRequiredView(source, R.id.cl_reason, "field 'clReason'");
    target.clReason = finder.castView(view, R.id.cl_reason, "field 'clReason'");
    // The custom-reason field forwards only afterTextChanged to the activity; the other two
    // TextWatcher callbacks are required by the interface and do nothing.
    view = finder.findRequiredView(source, R.id.et_custom_reason, "field 'etCustomReason' and method 'afterTextChanged'");
    target.etCustomReason = finder.castView(view, R.id.et_custom_reason, "field 'etCustomReason'");
    // Recorded so unbind can reach the field's watcher after the target's field is cleared.
    unbinder.etCustomReasonView = view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_times, "field 'tvTimes'");
    // The back button has no field on the activity and is bound only for its click, so the
    // unbinder's reference is the only one this binding keeps.
    view = finder.findRequiredView(source, com.qiangdiao.waimaistaff.R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button is also click-only; both it and the back button route to onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    unbinder.btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this Unbinder and call unbind to release the activity's views.
    return unbinder;
  }

  /**
   * A protected factory so a subclass of this binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the views whose listeners were set, so that bindings can be undone once.
   */
  protected static class InnerUnbinder<T extends ChangeOrderReasonActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is what marks the bindings as cleared.
     */
    private T target;

    View titleBackView;

    View rlReason1View;

    View rlReason2View;

    View rlReason3View;

    View rlReason4View;

    View rlReason5View;

    View rlReason6View;

    View etCustomReasonView;

    View btConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the single-use check and the clearing of target always wrap the overridable
     * unbind(T).
     */
    @Override
    public final void unbind() {
      // A second call to unbind throws instead of running the clearing steps again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and sets each recorded click listener to null, in the same order the
     * views were bound.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvSubtitle = null;
      rlReason1View.setOnClickListener(null);
      target.rlReason1 = null;
      rlReason2View.setOnClickListener(null);
      target.rlReason2 = null;
      rlReason3View.setOnClickListener(null);
      target.rlReason3 = null;
      rlReason4View.setOnClickListener(null);
      target.rlReason4 = null;
      rlReason5View.setOnClickListener(null);
      target.rlReason5 = null;
      rlReason6View.setOnClickListener(null);
      target.rlReason6 = null;
      target.tvReason1 = null;
      target.tvReason2 = null;
      target.tvReason3 = null;
      target.tvReason4 = null;
      target.tvReason5 = null;
      target.tvReason6 = null;
      target.rbReason1 = null;
      target.rbReason2 = null;
      target.rbReason3 = null;
      target.rbReason4 = null;
      target.rbReason5 = null;
      target.rbReason6 = null;
      target.clReason = null;
      ((TextView) etCustomReasonView).addTextChangedListener(null);
      target.etCustomReason = null;
      target.tvCount = null;
      target.tvTimes = null;
      titleBackView.setOnClickListener(null);
      btConfirmView.setOnClickListener(null);
    }
  }
}
