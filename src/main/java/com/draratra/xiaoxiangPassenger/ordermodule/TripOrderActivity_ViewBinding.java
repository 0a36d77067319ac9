/*
 * Connects TripOrderActivity's title bar, tab layout, view pager and spacer view to the views in a
 * source layout, and releases them again on unbind. The constructor fills the target's fields with
 * required views and throws when an id is missing. unbind sets the same fields back to null, and
 * calling it a second time throws IllegalStateException.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class TripOrderActivity_ViewBinding implements Unbinder {
    private TripOrderActivity target;
    
    @UiThread
    public TripOrderActivity_ViewBinding(TripOrderActivity target, View source) {
        this.target = target;
        
        target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayout'", TabLayout.class);
        target.vpOurneyPage = Utils.findRequiredViewAsType(source, R.id.vp_ourney_page, "field 'vpOurneyPage'", ViewPager.class);
        target.viewW = Utils.findRequiredView(source, R.id.view_10_dp_w, "field 'viewW'");
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // The target reference is cleared before the fields, so a repeated unbind call fails at
        // the null check instead of touching the activity again.
        TripOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.title = null;
        target.titleLeft = null;
        target.titleRight = null;
        target.tabLayout = null;
        target.vpOurneyPage = null;
        target.viewW = null;
    }
}
