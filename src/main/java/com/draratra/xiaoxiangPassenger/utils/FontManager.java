/*
 * Switches a TextView between the default bold and default normal typefaces; all methods are
 * static, so the lazily created singleton holds no state they use.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;

/**
 * 字体管理类，对TextView字体的加粗和常规
 */
public final class FontManager {

    private static FontManager instance;

    private FontManager() {
    }

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * 设置textView加粗属性
     */
    public static void setBoldFont(@NonNull TextView tv) {
        // Style 1 is Typeface.BOLD; setBoldFontStyle below does the same.
        tv.setTypeface(Typeface.defaultFromStyle(1));
    }

    /**
     * 设置textView非加粗属性
     */
    public static void setRegularFont(@NonNull TextView tv) {
        // Style 0 is Typeface.NORMAL, which also clears bold set by the methods here.
        tv.setTypeface(Typeface.defaultFromStyle(0));
    }

    public static void setBoldFontStyle(@NonNull TextView tv) {
        tv.setTypeface(Typeface.defaultFromStyle(1));
    }

    public static void setRegularFontStyle(@NonNull TextView tv) {
        tv.setTypeface(Typeface.defaultFromStyle(0));
    }
}
