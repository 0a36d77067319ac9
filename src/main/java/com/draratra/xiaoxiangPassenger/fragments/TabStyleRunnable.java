/*
 * Styles the TabLayout's tab views once, after HitchFragment posts it to the tab layout so the tab
 * strip already exists. It reaches each tab's TextView by reflection and clears the tab padding.
 * It then alternates margins and looks by index, so even tabs start out looking selected and odd
 * tabs unselected. HitchFragment.setTabSelectedState changes the looks later, when tabs change.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import java.lang.reflect.Field;

// Sets the margins, colours and fonts of the tabs once the TabLayout is laid out
final class TabStyleRunnable implements Runnable {
    final TabLayout tabLayout;
    final int margin;
    final HitchFragment fragment;

    TabStyleRunnable(HitchFragment fragment,TabLayout tabLayout, int margin) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.margin = margin;
    }

    @Override
    public final void run() {
        try {
            // The TabLayout's first child is the strip that holds one view per tab.
            final LinearLayout tabLayout = (LinearLayout) this.tabLayout.getChildAt(0);

            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                final View tabType = tabLayout.getChildAt(i);

                Field textViewField = null;
                try {
                    textViewField = tabType.getClass().getDeclaredField("mTextView");
                } catch (Exception e) {

                }

                if (textViewField == null) {
                    // If neither field exists, this throws NoSuchFieldException, which is caught
                    // below and stops styling of the remaining tabs.
                    textViewField = tabType.getClass().getDeclaredField("textView");
                }

                textViewField.setAccessible(true);
                TextView tabTextView = (TextView) textViewField.get(tabType);

                // With zero padding, the margins set below are the only spacing between tabs.
                tabType.setPadding(0, 0, 0, 0);

                int width = 0;
                if (tabTextView != null && tabTextView.getWidth() == 0) {
                    tabTextView.measure(0, 0);
                    width = tabTextView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabType.getLayoutParams();

                // With two tabs and a margin m, tab 0 gets a right margin m and tab 1 a left
                // margin m, so their texts sit 2m apart.
                if (i % 2 == 0) {
                    params.rightMargin = margin;

                    // If getActivity() returns null once the fragment is detached, the colouring
                    // is skipped but the margins still apply.
                    if (tabTextView != null && fragment.getActivity() != null) {
                        tabTextView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.main_title_color));
                        FontManager.getInstance().setBoldFont(tabTextView);
                    }
                } else {
                    params.leftMargin = margin;
                    if (tabTextView != null && fragment.getActivity() != null) {
                        tabTextView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.second_level_color));
                        FontManager.getInstance().setRegularFont(tabTextView);
                    }
                }

                // The params are set again so the new margins take effect at the next layout.
                tabType.setLayoutParams(params);
                tabType.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
