/*
 * Base screen that keeps ActivityCollector in step with the activity lifecycle and fixes the build
 * order: super.onCreate, registration, initView, then initData. Subclasses must set their content
 * view in initView, because initData runs next and may read the views bound there.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.shbstaff.model.ActivityCollector;

/**
 * Registers the screen with ActivityCollector, then builds it with initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        initView();
        initData();
    }

    /** Sets the content view and binds the views. */
    public abstract void initView();

    /** Fills the views; runs after initView(). */
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
