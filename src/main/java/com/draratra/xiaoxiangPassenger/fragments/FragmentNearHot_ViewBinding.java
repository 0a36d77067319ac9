/*
 * Binds FragmentNearHot's views in ButterKnife's pattern: the constructor finds the list, the
 * refresh layout and the no-data text by id in the inflated layout and assigns them to the
 * fragment, and unbind sets them to null again. A missing view or a view of another type makes
 * findRequiredViewAsType fail, naming the field.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentNearHot_ViewBinding implements Unbinder {
    private FragmentNearHot target;

    @UiThread
    public FragmentNearHot_ViewBinding(FragmentNearHot target, View source) {
        this.target = target;
        target.recyAudit = Utils.findRequiredViewAsType(source, R.id.recy_audit, "field 'recyAudit'", RecyclerView.class);
        target.rvFirstSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'rvFirstSmartRefreshLayout'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentNearHot target = this.target;
        // Unbinding twice throws, because the first call cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyAudit = null;
        target.rvFirstSmartRefreshLayout = null;
        target.tvNoData = null;
    }
}
