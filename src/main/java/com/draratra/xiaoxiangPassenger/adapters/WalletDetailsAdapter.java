/*
 * Serves a list of fragments to a ViewPager, with each page titled by the string at the same index
 * in titles.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class WalletDetailsAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;//创建Fragment数据源
    private String[] titles;//标题数据源

    public WalletDetailsAdapter(FragmentManager fm, String[] titles,
                                List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }
     @Override
     public CharSequence getPageTitle(int position) {
         // titles must have at least as many entries as there are fragments, or the title lookup
         // runs past the array.
         return titles[position];
     }

    @Override
    public Fragment getItem(int i) {
         // A null fragment list gives zero pages, so the pager never asks for an item from it.
         if (fragments == null) return null;
         return fragments.get(i);
    }

    @Override
    public int getCount() {
         if (fragments == null) return 0;
         return fragments.size();
    }

}
