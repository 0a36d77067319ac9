/*
 * Supplies the near-hot fragments to a pager from a SparseArray, looked up by position as key.
 * Titles come from a parallel string array.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.draratra.xiaoxiangPassenger.fragments.FragmentNearHot;

/**
 * @Description: 周边热点小程序
 */
public class NearHotAdapter extends FragmentPagerAdapter {
    private SparseArray<FragmentNearHot> fragmentArray;
private String[] titles;

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or an out-of-range position gives a null title instead of throwing.
        if (titles != null && position>=0&&position<titles.length) {
            return titles[position];
        }
        return null;
    }

    public NearHotAdapter(FragmentManager fm, SparseArray<FragmentNearHot> mFragmentArray,String[] titles) {
        super(fm);
        fragmentArray=mFragmentArray;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        return null != fragmentArray ? fragmentArray.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get looks up by key, not by index, so keys must run from 0 to size-1; a
        // missing key returns null.
        return null != fragmentArray ? fragmentArray.get(position) : null;
    }
}
