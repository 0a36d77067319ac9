/*
 * Stand-in for SpringView (com.liaoinstan.springview.widget), which no registry serves: a layout
 * around one content view that follows a pull down at its top (or, with the footer enabled, a
 * pull up at its end). A pull past the header's limit starts a refresh (or load-more): the
 * listener is told and the header stays shown until onFinishFreshAndLoad(), when the content
 * springs back over the move time.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {
    /** Resistance: the content moves this fraction of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    private final int touchSlop;
    private View content;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private OnFreshListener listener;
    private boolean enableFooter = true;
    private int moveTime = 400;
    private boolean busy;
    private boolean pastLimit;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view and what it shows in each state of a pull. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** How far the pull must go to refresh or load. */
        int getDragLimitHeight(View rootView);

        /** The pull crossed the limit: upORdown is false going past it, true coming back. */
        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    public void setHeader(DragHander header) {
        this.header = header;
        headerView = replace(headerView, header, Gravity.TOP);
    }

    public void setFooter(DragHander footer) {
        this.footer = footer;
        footerView = replace(footerView, footer, Gravity.BOTTOM);
    }

    private View replace(View old, DragHander hander, int gravity) {
        if (old != null) {
            removeView(old);
        }
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Ends a refresh or load-more: the content springs back and the header or footer hides. */
    public void onFinishFreshAndLoad() {
        if (!busy) {
            return;
        }
        busy = false;
        DragHander hander = pull > 0 ? header : footer;
        if (hander != null) {
            hander.onFinishAnim();
        }
        springBack();
        pull = 0;
    }

    public void onFinishFreshAndLoadDelay() {
        postDelayed(this::onFinishFreshAndLoad, 100);
    }

    private void springBack() {
        if (content != null) {
            content.animate().translationY(0).setDuration(moveTime).start();
        }
        View shown = pull > 0 ? headerView : footerView;
        if (shown != null) {
            shown.animate().translationY(pull > 0 ? -shown.getHeight() : shown.getHeight()).setDuration(moveTime).withEndAction(() -> shown.setVisibility(INVISIBLE)).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pull != 0 && !busy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (busy || pull == 0) {
            return true;
        }
        DragHander hander = pull > 0 ? header : footer;
        View handerView = pull > 0 ? headerView : footerView;
        float offset = (ev.getY() - downY) * DRAG_RATE;
        offset = pull > 0 ? Math.max(0, offset) : Math.min(0, offset);
        int limit = hander == null ? 0 : hander.getDragLimitHeight(handerView);
        boolean past = hander != null && Math.abs(offset) >= limit;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(offset);
                }
                if (handerView != null) {
                    handerView.setVisibility(VISIBLE);
                    handerView.setTranslationY(pull > 0 ? offset - handerView.getHeight() : offset + handerView.getHeight());
                }
                if (hander != null && past != pastLimit) {
                    hander.onLimitDes(handerView, !past);
                }
                pastLimit = past;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pastLimit = false;
                if (past && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    busy = true;
                    if (content != null) {
                        content.animate().translationY(pull > 0 ? limit : -limit).setDuration(moveTime / 3).start();
                    }
                    handerView.animate().translationY(0).setDuration(moveTime / 3).start();
                    hander.onStartAnim();
                    if (listener != null) {
                        if (pull > 0) {
                            listener.onRefresh();
                        } else {
                            listener.onLoadmore();
                        }
                    }
                } else {
                    springBack();
                    pull = 0;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Notes where a touch began and which way it pulls once it has moved past the slop. */
    private void track(MotionEvent ev) {
        if (busy) {
            return;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                pull = 1;
            } else if (dy < -touchSlop && enableFooter && (content == null || !content.canScrollVertically(1))) {
                pull = -1;
            }
        }
    }
}
