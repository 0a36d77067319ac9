/*
 * Feeds a list of fragments to a ViewPager, returning them by position. For each page it asks the
 * fragment's class for a static title.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draratra.xiaoxiangPassenger.fragments.FragmentAudit;
import com.draratra.xiaoxiangPassenger.fragments.FragmentNoPass;
import com.draratra.xiaoxiangPassenger.fragments.FragmentPut;

import java.util.List;

public class MyFragmentAdpter extends FragmentPagerAdapter {


    private Context context;
    private List<Fragment> mFragments;

    public MyFragmentAdpter(FragmentManager fm, Context context, List<Fragment> Fragmrnts) {
        super(fm);
        this.context = context;
        this.mFragments = Fragmrnts;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no range check, so position must be below getCount. A null list makes getCount
        // 0, and then no page is requested.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from static getTitle methods on three fragment types; any other fragment
        // gets an empty title.
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof FragmentPut) {
            return FragmentPut.getTitle();
        }else if (fragment instanceof FragmentAudit) {
            return FragmentAudit.getTitle();
        } else if (fragment instanceof FragmentNoPass) {
            return FragmentNoPass.getTitle();
        } else {
            return "";
        }
    }

}
