package com.draratra.xiaoxiangPassenger.base.activity;

import android.os.Bundle;

/**
 * A screen built in fixed steps: its layout, then its views, then its data.
 */
public abstract class BaseActivity extends com.draratra.xiaoxiangPassenger.utils.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews(savedInstanceState);
        initData();
    }

    public abstract int getLayoutId();

    /** Finds and binds the views; by default the form without the saved state. */
    public void setupViews(Bundle savedInstanceState) {
        setupViews();
    }

    public void setupViews() {
    }

    public void initData() {
    }
}
