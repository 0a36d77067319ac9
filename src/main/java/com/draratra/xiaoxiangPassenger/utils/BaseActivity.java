package com.draratra.xiaoxiangPassenger.utils;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.draratra.xiaoxiangPassenger.MyApplication;

/**
 * Base of the app's screens: each registers with MyApplication's activity list while it lives,
 * so MyApplication can finish it, and gets the status-bar and phone-call helpers.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getApp().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getApp().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Status-bar icons: dark over this screen's light top when darkIcons is set, light otherwise.
     */
    public void setupWindow(boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setStatusBarColorRes(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * 判断是否拥有拨打电话的权限; without it, asks for it (request code 108) and returns false.
     */
    public final boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission.CALL_PHONE}, 108);
            return false;
        }
        return true;
    }

    /** Places a call to the number. */
    public void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
