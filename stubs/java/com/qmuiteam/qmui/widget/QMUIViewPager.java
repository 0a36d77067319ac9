/*
 * Stand-in for QMUI's QMUIViewPager (com.qmuiteam.qmui.widget), which no registry serves: the
 * support library's ViewPager under QMUI's name.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class QMUIViewPager extends ViewPager {
    public QMUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
