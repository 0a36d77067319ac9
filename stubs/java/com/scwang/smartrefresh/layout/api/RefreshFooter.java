/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the view
 * shown below the content while more is loaded.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Loading has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Loading has ended; returns how long the footer still shows, in ms. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** Whether there is nothing more to load; returns true when the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
