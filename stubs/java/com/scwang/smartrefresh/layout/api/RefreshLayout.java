/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api), which no
 * registry serves: the layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the current load-more and loads no more until the next finished refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
