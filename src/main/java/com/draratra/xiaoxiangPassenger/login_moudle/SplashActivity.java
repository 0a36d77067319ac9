/*
 * Sets no layout and hands off at once: it opens MainActivity, then asks MyApplication to remove
 * this activity.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.content.Intent;
import android.os.Bundle;

import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setImmersive(false);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        MyApplication.getApp().removeActivity(SplashActivity.this);
    }
}
