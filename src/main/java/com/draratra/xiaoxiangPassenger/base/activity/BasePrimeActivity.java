package com.draratra.xiaoxiangPassenger.base.activity;

import android.os.Bundle;

/**
 * BaseActivity whose subclasses set up their views in initView and load their data in loadData or
 * requestStoreQr.
 */
public abstract class BasePrimeActivity extends BaseActivity {

    @Override
    public void setupViews(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        loadData();
        requestStoreQr();
    }

    public void loadData() {
    }

    public void requestStoreQr() {
    }
}
