/*
 * Walks a laid-out view tree and collects a text line for each visible control or non-blank text
 * that has no size, has its centre off the root's bounds, or whose centre would take a touch meant
 * for another view. Views under a scrolling parent skip the bounds and touch checks. The target
 * and leaf searches stand in for touch dispatch and drawing order. The describe method names views
 * in the messages.
 */
package com.draratra.xiaoxiangPassenger;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a laid-out screen as a user sees it: each shown control or text is larger than 0 px,
 * lies on the screen (or in a part that scrolls), and a touch at its centre reaches it.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /**
     * Returns an empty list when nothing is wrong; faults come out in tree order, parents before
     * children.
     */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        walk(root, root, out);
        return out;
    }

    private static void walk(View root, View v, List<String> out) {
        // Returning here also skips the whole subtree, so children of a hidden group are never
        // checked.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The root is left out as a control, so a clickable decor view isn't tested against
        // itself.
        boolean control = v.isClickable() && v != root;
        boolean text = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (control || text) {
            Rect r = onScreen(v);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                out.add(describe(v) + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (!scrolls(v) && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r.centerX(), r.centerY())) {
                out.add(describe(v) + " is off the screen at " + r.toShortString());
            } else if (!scrolls(v)) {
                // Texts need not be clickable, so they are tested against the topmost drawn view
                // instead of the touch target.
                View hit = control ? target(root, r.centerX(), r.centerY()) : leaf(root, r.centerX(), r.centerY());
                // A hit inside the checked view is fine; for a text, a hit on an enclosing view is
                // fine too.
                if (hit != null && hit != v && !isAncestor(v, hit) && !(text && isAncestor(hit, v))) {
                    out.add(describe(v) + " is covered by " + describe(hit));
                } else if (control && hit == null) {
                    out.add(describe(v) + " is not reached by a touch");
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(root, ((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        // Window coordinates, the same frame that tap and the root bounds use.
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static boolean scrolls(View v) {
        // Stops when the parent is no longer a View, that is, at the top of the window.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof android.support.v4.widget.NestedScrollView || p instanceof android.support.v7.widget.RecyclerView
                    || p instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at (x, y): the topmost clickable one, as dispatchTouchEvent finds it. */
    static View target(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v).contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Later children are drawn over earlier ones, so they are asked first.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = target(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // Returning null here lets the parent's loop try the earlier, lower siblings.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** The topmost drawn leaf (a view with no children, or a group with a background) at (x, y). */
    private static View leaf(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0 || !onScreen(v).contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = leaf(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
            // A group with no drawn child at the point counts only when clickable; otherwise the
            // search goes on below it.
            return v.isClickable() ? v : null;
        }
        return v;
    }

    static boolean isAncestor(View ancestor, View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    static String describe(View v) {
        String id = "";
        // NO_ID is -1 and 0 is never a resource id, so these views get no name.
        if (v.getId() > 0) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id)
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }
}
