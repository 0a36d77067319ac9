/*
 * Reads dimension, color and string resources through the application's Resources, so results
 * follow the application configuration, not an Activity theme; getDimension returns pixels scaled
 * for screen density.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import com.draratra.xiaoxiangPassenger.MyApplication;

/**
 * 资源访问工具类
 * 用于在非 Activity 上下文中访问 Application 级别的资源
 */
public final class ResourceUtil {

    public static float getDimension2(@DimenRes int resId) {
        return MyApplication.getApp().getResources().getDimension(resId);
    }

    public static int getColor2(@ColorRes int resId) {
        return MyApplication.getApp().getResources().getColor(resId);
    }

    public static String getString2(@StringRes int resId) {
        return MyApplication.getApp().getResources().getString(resId);
    }
}
