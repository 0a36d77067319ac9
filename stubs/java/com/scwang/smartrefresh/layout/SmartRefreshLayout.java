/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: a
 * layout around one content view. Pulling down while the content is at its top starts a refresh,
 * pulling up while it is at its end starts a load-more (once enabled, and until there is no more
 * data); autoRefresh() starts a refresh from code. The listeners are told, the header or footer
 * shows until finishRefresh()/finishLoadMore(). Nothing is animated.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    /** How far a pull must go to start a refresh or load-more. */
    private final int triggerDistance;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        footer.setNoMoreData(noMoreData);
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a listener enables load-more, unless setEnableLoadMore has decided it. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout autoRefresh() {
        if (!refreshing && !loading) {
            refreshing = true;
            if (header == null) {
                setRefreshHeader(new MaterialHeader(getContext()));
            }
            header.onStartAnimator(this, header.getView().getHeight(), triggerDistance);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
        return this;
    }

    /** Ends the refresh; there may be more to load again. */
    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.onFinish(this, true);
        }
        setNoMoreData(false);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            footer.onFinish(this, true);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }

    private void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
    }

    private void autoLoadMore() {
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        if (noMoreData) {
            footer.onStartAnimator(this, footer.getView().getHeight(), triggerDistance);
            footer.onFinish(this, true);
            return;
        }
        loading = true;
        footer.onStartAnimator(this, footer.getView().getHeight(), triggerDistance);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (pull == 1 && dy >= triggerDistance) {
                autoRefresh();
            } else if (pull == -1 && -dy >= triggerDistance) {
                autoLoadMore();
            }
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pull = 0;
        }
        return true;
    }

    /** Notes where a touch began and which way it pulls once it has moved past the slop. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                pull = 1;
            } else if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
                pull = -1;
            }
        }
    }
}
