/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's key object is the view itself,
 * so isViewFromObject compares identity. instantiateItem attaches the view at a position and
 * destroyItem detaches the same view.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SplashAdatper extends PagerAdapter {


    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<View> pages;

    public SplashAdatper(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
