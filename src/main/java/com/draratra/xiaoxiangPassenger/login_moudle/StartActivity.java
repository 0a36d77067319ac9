/*
 * Opens SplashActivity and finishes at once, so it is not kept on the back stack.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartActivity extends Activity {//启动页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this,SplashActivity.class));
        finish();
    }
}
