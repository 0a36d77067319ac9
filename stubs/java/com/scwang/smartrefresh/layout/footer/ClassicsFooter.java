/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer): a line
 * of text under the content that says the state of loading more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshFooter {
    /** Shown when loading has finished; settable by the app. */
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    private static final String LOADING = "正在加载...";
    private static final String NOTHING = "没有更多数据了";
    /** How long a finished state stays shown, in ms. */
    private static final int FINISH_SHOWN = 500;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
    }

    /** Nothing is animated here, so how the footer is revealed has no effect. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        removeCallbacks(hide);
        setText(noMoreData ? NOTHING : LOADING);
        setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        setText(noMoreData ? NOTHING : REFRESH_FOOTER_FINISH);
        postDelayed(hide, FINISH_SHOWN);
        return FINISH_SHOWN;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && getVisibility() == VISIBLE) {
            setText(NOTHING);
        }
        return true;
    }

    private final Runnable hide = () -> setVisibility(GONE);
}
