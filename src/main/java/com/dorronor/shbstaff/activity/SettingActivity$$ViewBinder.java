/*
 * Binds SettingActivity's layout views to its fields and routes their clicks to the activity's
 * single onClick method. bind looks each view up by id in source, casts it to the field's type and
 * assigns it to the target. For the ten clickable views it also records the view in an
 * InnerUnbinder and attaches a listener that forwards to target.onClick. The returned unbinder
 * later detaches those listeners and nulls every bound field, and can be used once only.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.qiangdiao.waimaistaff.R;

/**
 * The type bound lets bind assign SettingActivity's non-private view fields directly and call its
 * onClick, and the same binder also serves subclasses of the activity.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity>
        implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is found. unbind needs those stored views later to detach the
        // listeners.
        SettingActivity$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
        View view;
        // The third argument only describes the binding, for the error raised when the id is
        // missing from source or the view has the wrong type; it plays no part in a successful
        // lookup.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
        // The view is kept here as well as in the target field because unbind detaches the
        // listener through this reference.
        unbinder.titleBackView = view;
        // The listener debounces rapid repeat clicks and then passes the clicked view to onClick,
        // which tells the ten views apart by id. The listener captures target, so the view holds a
        // reference to the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // titleName has no click handler, so it is only looked up, cast and assigned, and the
        // unbinder keeps no reference to it.
        target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.remind, "field 'remind' and method 'onClick'");
        target.remind = (ToggleButton) finder.castView(view, com.dorronor.shbstaff.R.id.remind, "field 'remind'");
        unbinder.remindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.vibrator, "field 'vibrator' and method 'onClick'");
        target.vibrator = (ToggleButton) finder.castView(view, com.dorronor.shbstaff.R.id.vibrator, "field 'vibrator'");
        unbinder.vibratorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.warning_layout, "field 'warningLayout' and method 'onClick'");
        target.warningLayout = (RelativeLayout) finder.castView(view, com.dorronor.shbstaff.R.id.warning_layout, "field 'warningLayout'");
        unbinder.warningLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.check_update, "field 'checkUpdate' and method 'onClick'");
        target.checkUpdate = (RelativeLayout) finder.castView(view, com.dorronor.shbstaff.R.id.check_update, "field 'checkUpdate'");
        unbinder.checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.exit_login, "field 'exitLogin' and method 'onClick'");
        target.exitLogin = (TextView) finder.castView(view, com.dorronor.shbstaff.R.id.exit_login, "field 'exitLogin'");
        unbinder.exitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four views are display-only and bound like titleName: found, cast and assigned,
        // with no listener and no unbinder field.
        target.settingSeekbar = (SeekBar) finder.castView((View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.setting_seekbar, "field 'settingSeekbar'"), com.dorronor.shbstaff.R.id.setting_seekbar, "field 'settingSeekbar'");
        target.volumeNum = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.volume_num, "field 'volumeNum'"), com.dorronor.shbstaff.R.id.volume_num, "field 'volumeNum'");
        target.version = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.version, "field 'version'"), com.dorronor.shbstaff.R.id.version, "field 'version'");
        target.workStatus = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.work_status, "field 'workStatus'"), com.dorronor.shbstaff.R.id.work_status, "field 'workStatus'");
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.speech, "field 'speech' and method 'onClick'");
        target.speech = (ToggleButton) finder.castView(view, com.dorronor.shbstaff.R.id.speech, "field 'speech'");
        unbinder.speechView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.what_speech, "field 'whatSpeech' and method 'onClick'");
        target.whatSpeech = (TextView) finder.castView(view, com.dorronor.shbstaff.R.id.what_speech, "field 'whatSpeech'");
        unbinder.whatSpeechView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.r_protocol, "field 'rProtocol' and method 'onClick'");
        target.rProtocol = (RelativeLayout) finder.castView(view, com.dorronor.shbstaff.R.id.r_protocol, "field 'rProtocol'");
        unbinder.rProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.dorronor.shbstaff.R.id.r_yinsi, "field 'rYinsi' and method 'onClick'");
        target.rYinsi = (RelativeLayout) finder.castView(view, com.dorronor.shbstaff.R.id.r_yinsi, "field 'rYinsi'");
        unbinder.rYinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The caller keeps this unbinder and calls unbind once when the bindings should be
        // released.
        return unbinder;
    }


    /**
     * 代理对象the binder.
     *
     * @param activity Activity
     */
    protected SettingActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T activity) {
        // A subclass can override this factory to supply its own InnerUnbinder subclass whose
        // unbind(T) clears more bindings.
        return new SettingActivity$$ViewBinder.InnerUnbinder<>(activity);
    }


    /**
     * Simple unbinder that has all the binding logic for the 'InnerUnbinder'.
     */
    protected static class InnerUnbinder<T extends SettingActivity>
            implements Unbinder {
        /**
         * Holds the clickable views that bind recorded, one per view that got a listener, so their
         * listeners can be removed without going through the activity's fields.
         */
        View checkUpdateView;
        View exitLoginView;
        View rProtocolView;
        View rYinsiView;
        View remindView;
        View speechView;
        View titleBackView;
        View vibratorView;
        View warningLayoutView;
        View whatSpeechView;
        /**
         * Non-null from construction until the first unbind; null afterwards marks the bindings as
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is copied to a local so that the null check and the clearing call both
            // use the same reference.
            T target = this.target;
            // A second call finds the target already null and throws instead of clearing the
            // bindings again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Bindings are cleared first and the target is dropped afterwards; if unbind(T)
                // throws, target stays set and the bindings still count as live.
                this.unbind(target);
                this.target = null;
            }
        }

        /**
         * Clears each view in the order bind set it up. A clickable view loses its listener, and
         * with it the reference to the activity, before the matching field is nulled. Display-only
         * views only have their field nulled.
         */
        protected void unbind(T activity) {
            this.titleBackView.setOnClickListener(null);
            activity.titleBack = null;
            activity.titleName = null;
            this.remindView.setOnClickListener(null);
            activity.remind = null;
            this.vibratorView.setOnClickListener(null);
            activity.vibrator = null;
            this.warningLayoutView.setOnClickListener(null);
            activity.warningLayout = null;
            this.checkUpdateView.setOnClickListener(null);
            activity.checkUpdate = null;
            this.exitLoginView.setOnClickListener(null);
            activity.exitLogin = null;
            activity.settingSeekbar = null;
            activity.volumeNum = null;
            activity.version = null;
            activity.workStatus = null;
            this.speechView.setOnClickListener(null);
            activity.speech = null;
            this.whatSpeechView.setOnClickListener(null);
            activity.whatSpeech = null;
            this.rProtocolView.setOnClickListener(null);
            activity.rProtocol = null;
            this.rYinsiView.setOnClickListener(null);
            activity.rYinsi = null;
        }
    }
}
