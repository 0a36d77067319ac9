/*
 * Two independent helpers: an instance that hooks a global-layout listener on its root view and
 * re-pads that view after every layout pass, and a static call that dismisses the keyboard for an
 * activity. The listener stays registered on the root view's tree observer.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps a full-screen layout's bottom above the soft keyboard: whenever the visible frame changes,
 * the root view's bottom padding becomes the height the keyboard covers.
 */
public final class KeyboardAdjuster {
    private final View rootView;

    public KeyboardAdjuster(Activity activity, View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjust();
            }
        });
    }

    private void adjust() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The covered height is the root view's height minus the visible frame's bottom: a 2000 px
        // window with visible.bottom at 1200 gives 800 px. It is clamped at 0 when the frame
        // reaches past the root.
        int covered = Math.max(0, rootView.getRootView().getHeight() - visible.bottom);
        // setPadding causes another layout pass, which fires this listener again; comparing first
        // stops that from looping.
        if (rootView.getPaddingBottom() != covered) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), covered);
        }
    }

    public static void hideSoftInput(Activity activity) {
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available for hiding.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
