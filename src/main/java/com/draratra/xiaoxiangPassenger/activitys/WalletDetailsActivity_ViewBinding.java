/*
 * ButterKnife binder for WalletDetailsActivity. The constructor finds seven annotated views by id
 * in source, casting each to its field's declared type and failing if one is absent; unbind nulls
 * those fields again. No click listeners are bound here, because the back action is attached in
 * onCreate.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class WalletDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; that null is the guard against a second unbind.
     */
    private WalletDetailsActivity target;

    @UiThread
    public WalletDetailsActivity_ViewBinding(WalletDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type, and
        // the field name in the message identifies which one.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.tvWalletWAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_w_amount, "field 'tvWalletWAmount'", TextView.class);
        target.tvWalletWDesc = Utils.findRequiredViewAsType(source, R.id.tv_wallet_w_desc, "field 'tvWalletWDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.titleLeft = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.tvWalletWAmount = null;
        target.tvWalletWDesc = null;
    }
}
