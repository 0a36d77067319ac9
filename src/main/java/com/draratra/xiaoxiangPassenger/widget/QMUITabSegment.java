/*
 * Builds a HorizontalScrollView around a LinearLayout of tabs and regenerates the tabs from the
 * pager adapter whenever a pager is attached or the adapter's data changes. Every selection goes
 * through updateSelection, whether it comes from a tab click, a page change or a rebuild. That
 * method restyles all tabs, scrolls the chosen one into view, and notifies listeners only when the
 * index really changes. The container paints the indicator after its children. Colours, typeface
 * and mode can be changed at any time and are reapplied to the existing tabs.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar over a ViewPager: one tab per page, titled by the adapter's page titles. Tapping a tab
 * turns the pager; turning the pager selects the tab. The selected tab takes the selected colour
 * and, with an indicator, a bar under its title. A tab can show a red count badge.
 */
public class QMUITabSegment extends HorizontalScrollView {

    /** Tabs share the width (setMode(1)); any other mode lets them scroll. */
    public static final int MODE_FIXED = 1;

    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once and used for tab padding, badge sizes and indicator height.
     */
    private final float density;

    private int mode = MODE_FIXED;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF333333;
    private boolean hasIndicator = true;
    private boolean viewPagerSmoothScroll = true;
    /**
     * -1 means no tab is selected, which is the state before any tabs exist and right after a
     * rebuild.
     */
    private int selectedIndex = -1;
    private TypefaceProvider typefaceProvider;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Any change in the adapter's data rebuilds every tab, so badges shown on the old Tab objects
     * are lost.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    /**
     * Swipes and setCurrentItem calls on the pager both arrive here, which keeps the bar in step
     * with the pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to the bar's width, so fixed-mode tabs with weight 1 have space
        // to share.
        setFillViewport(true);
        // The indicator is drawn in dispatchDraw, after the tab views and in the container's own
        // coordinates, so it sits on top of the tabs and scrolls with them.
        container = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setWillNotDraw(false);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Gives each existing tab new layout params, so a mode change applies without rebuilding
        // the tabs.
        for (Tab tab : tabs) {
            tab.itemView.setLayoutParams(tabLayoutParams());
        }
    }

    public void setDefaultNormalColor(int color) {
        this.normalColor = color;
        refreshTabStyles();
    }

    public void setDefaultSelectedColor(int color) {
        this.selectedColor = color;
        refreshTabStyles();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        container.invalidate();
    }

    public void setViewPagerSmoothScroll(boolean smoothScroll) {
        this.viewPagerSmoothScroll = smoothScroll;
    }

    public void setTypefaceProvider(TypefaceProvider provider) {
        this.typefaceProvider = provider;
        refreshTabStyles();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are skipped, so each registered listener hears a change
        // once.
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        // Unhooks the previous pager and adapter before attaching, so the old pager can no longer
        // drive this bar.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
            pagerAdapter = null;
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            // The adapter is read only here; an adapter set on the pager later is not observed
            // until this method runs again.
            pagerAdapter = pager.getAdapter();
            if (pagerAdapter != null) {
                pagerAdapter.registerDataSetObserver(adapterObserver);
            }
        }
        // Rebuilds even when pager is null, which leaves the bar with no tabs.
        populateFromPager();
    }

    /** The tab at index, or null when there is none. */
    public Tab getTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return tabs.get(index);
    }

    /** Lays the tabs out again after a tab's badge or text changed. */
    public void notifyDataChanged() {
        refreshTabStyles();
        container.requestLayout();
        container.invalidate();
    }

    private void populateFromPager() {
        // The old Tab objects are discarded, so Tabs fetched earlier through getTab no longer
        // affect the bar.
        tabs.clear();
        container.removeAllViews();
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pagerAdapter.getPageTitle(i);
            addTab(new Tab(title == null ? "" : title));
        }
        // Reset so that the following updateSelection counts as a change and listeners hear the
        // initial selection.
        selectedIndex = -1;
        if (count > 0) {
            // Clamps the pager's page to the last tab: page 4 with 3 titles selects index 2. With
            // no pager the first tab is chosen.
            updateSelection(viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), count - 1));
        }
    }

    private void addTab(Tab tab) {
        // Captured before the add, so it equals this tab's position both in tabs and in the
        // container.
        final int index = tabs.size();
        tab.build(getContext(), density);
        tab.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // The page listener may also call updateSelection. Whichever of the two calls
                    // comes second finds the index unchanged, so listeners are notified once.
                    viewPager.setCurrentItem(index, viewPagerSmoothScroll);
                }
                // Also selects the tab when there is no pager, or when the tapped tab is already
                // showing.
                updateSelection(index);
            }
        });
        tabs.add(tab);
        container.addView(tab.itemView, tabLayoutParams());
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mode == MODE_FIXED) {
            // Width 0 with weight 1 splits the bar evenly: four tabs in a 1080 px bar get 270 px
            // each.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateSelection(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // Compared before the assignment. Styling and scrolling run either way, but listeners fire
        // only on a change.
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        refreshTabStyles();
        final View item = tabs.get(index).itemView;
        // Posted so the tab's left and width come from a finished layout, which newly built tabs
        // don't have yet. The target centres the tab: left 600 and width 200 in a 720 px bar
        // scroll to 600 − 260 = 340, clamped at 0 near the start.
        post(new Runnable() {
            @Override
            public void run() {
                // Keeps the selected tab in view when the tabs are wider than the bar.
                smoothScrollTo(Math.max(0, item.getLeft() - (getWidth() - item.getWidth()) / 2), 0);
            }
        });
        if (changed) {
            // Iterates over a copy, so a listener can add listeners while it is being notified.
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onTabSelected(index);
            }
        }
    }

    private void refreshTabStyles() {
        Typeface normal = Typeface.DEFAULT;
        Typeface selected = Typeface.DEFAULT;
        if (typefaceProvider != null) {
            // With a provider, unselected titles are bold or plain according to isBold, and the
            // selected title uses the provider's typeface or falls back to that same choice.
            // Without a provider, every title uses the default typeface.
            normal = typefaceProvider.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            selected = typefaceProvider.getTypeface() != null ? typefaceProvider.getTypeface() : normal;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TextView text = tabs.get(i).textView;
            boolean isSelected = i == selectedIndex;
            text.setTextColor(isSelected ? selectedColor : normalColor);
            text.setTypeface(isSelected ? selected : normal);
        }
        // Redraws the indicator, whose colour and position follow the selection.
        container.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        if (!hasIndicator || selectedIndex < 0 || selectedIndex >= tabs.size()) {
            return;
        }
        Tab tab = tabs.get(selectedIndex);
        View item = tab.itemView;
        // Uses the title's width, not the tab's, so the bar underlines only the text and skips the
        // 16 dp side padding.
        int textWidth = tab.textView.getWidth();
        // Centres the bar in the tab: a 270 px tab at left 540 with 90 px of text starts at 540 +
        // (270 − 90) / 2 = 630.
        int left = item.getLeft() + (item.getWidth() - textWidth) / 2;
        // The bar is 2 dp tall and drawn flush with the container's bottom edge.
        float height = 2 * density;
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, container.getHeight() - height, left + textWidth, container.getHeight(), indicatorPaint);
    }

    /**
     * One tab: its title and, once shown, its count badge at the title's top right.
     */
    public static class Tab {
        private final CharSequence text;
        /**
         * Null until build runs inside addTab; showSignCountView does nothing before then.
         */
        private RelativeLayout itemView;
        private TextView textView;
        private TextView signCountView;
        private float density;

        public Tab(CharSequence text) {
            this.text = text;
        }

        private void build(Context context, float density) {
            this.density = density;
            itemView = new RelativeLayout(context);
            int padding = (int) (16 * density);
            itemView.setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            // The generated id lets the badge's RelativeLayout rules point at the title.
            textView.setId(View.generateViewId());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            itemView.addView(textView, lp);
        }

        /** Shows count (99+ above 99) in a red badge; builds the badge the first time. */
        public void showSignCountView(Context context, int count) {
            if (itemView == null) {
                return;
            }
            // The badge is created once and reused; later calls only change its text and
            // visibility.
            if (signCountView == null) {
                signCountView = new TextView(context);
                GradientDrawable badge = new GradientDrawable();
                badge.setColor(0xFFF54B4B);
                // The corner radius is half of the 16 dp badge height, so a one-digit badge is
                // round and longer counts become pills.
                badge.setCornerRadius(8 * density);
                signCountView.setBackground(badge);
                signCountView.setTextColor(0xFFFFFFFF);
                signCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                signCountView.setGravity(Gravity.CENTER);
                int minSize = (int) (16 * density);
                signCountView.setMinWidth(minSize);
                signCountView.setMinHeight(minSize);
                signCountView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, minSize);
                lp.addRule(RelativeLayout.ALIGN_TOP, textView.getId());
                lp.addRule(RelativeLayout.RIGHT_OF, textView.getId());
                // The negative top margin lifts the badge 6 dp above the title's top edge, so it
                // overlaps the corner.
                lp.topMargin = (int) (-6 * density);
                itemView.addView(signCountView, lp);
            }
            // 100 shows "99+", while 0 still shows "0"; the badge is removed only through
            // hideSignCountView.
            signCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            signCountView.setVisibility(View.VISIBLE);
        }

        public void hideSignCountView() {
            if (signCountView != null) {
                // The badge becomes GONE but is kept, so the next showSignCountView reuses it.
                signCountView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public interface TypefaceProvider {
        /** Whether the titles of the tabs that are not selected are bold. */
        boolean isBold();

        /** The typeface of the selected tab's title; null keeps the others' typeface. */
        @Nullable
        Typeface getTypeface();
    }
}
