/*
 * Wires the views of HistoryOrderActivity's layout into its fields and sends clicks from three of
 * them to the activity's single onClick method. bind looks up each view by id, casts it into the
 * target's field, and keeps each clickable view in an InnerUnbinder. The unbinder returned by bind
 * later removes those listeners and nulls the fields. Calls must go bind, then unbind at most
 * once, because a second unbind throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.qiangdiao.waimaistaff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryOrderActivity$$ViewBinder<T extends HistoryOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HistoryOrderActivity$$ViewBinder.InnerUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    // title_name and title_back resolve from com.qiangdiao.waimaistaff.R and the rest from
    // com.dorronor.shbstaff.R, so the layout needs ids from both.
    target.titleName = finder.castView(view = finder.<TextView>findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvDate = finder.castView(view = finder.<TextView>findRequiredView(source, com.dorronor.shbstaff.R.id.tv_date, "field 'tvDate'"), com.dorronor.shbstaff.R.id.tv_date, "field 'tvDate'");
    target.tabViewpager = finder.castView(view = finder.<ViewPager>findRequiredView(source, com.dorronor.shbstaff.R.id.tab_viewpager, "field 'tabViewpager'"), com.dorronor.shbstaff.R.id.tab_viewpager, "field 'tabViewpager'");
    // iv_select is both a field and a click source, so the raw view is found once and kept in the
    // unbinder before it is cast into the field.
    view = finder.<ImageView>findRequiredView(source, com.dorronor.shbstaff.R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    viewBinder.ivSelectView = view;
    target.ivSelect = finder.castView(view, com.dorronor.shbstaff.R.id.iv_select, "field 'ivSelect'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding one to
    // onClick, which tells the three sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.miIndicator = finder.castView(view = finder.<MagicIndicator>findRequiredView(source, com.dorronor.shbstaff.R.id.mi_indicator, "field 'miIndicator'"), com.dorronor.shbstaff.R.id.mi_indicator, "field 'miIndicator'");
    // title_back has no field on the activity; it is stored only so unbind can detach its
    // listener.
    view = finder.<View>findRequiredView(source, R.id.title_back, "method 'onClick'");
    viewBinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, com.dorronor.shbstaff.R.id.ll_select_date, "method 'onClick'");
    viewBinder.llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds the target and the three clickable views needed to undo this
    // binding.
    return viewBinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind; a null target marks bindings that were already cleared.
   */
  protected static class InnerUnbinder<T extends HistoryOrderActivity> implements Unbinder {
    private T target;

    View ivSelectView;

    View titleBackView;

    View llSelectDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise reach views whose bindings are
      // already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.tvDate = null;
      target.tabViewpager = null;
      // Listeners are cleared through the stored views, because the target's fields for these
      // views are being nulled here.
      ivSelectView.setOnClickListener(null);
      target.ivSelect = null;
      target.miIndicator = null;
      titleBackView.setOnClickListener(null);
      llSelectDateView.setOnClickListener(null);
    }
  }
}
