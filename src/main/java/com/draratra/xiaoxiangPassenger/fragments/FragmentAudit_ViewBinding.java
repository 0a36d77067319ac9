/*
 * Binds FragmentAudit's views in ButterKnife's pattern: the constructor finds the list, the
 * refresh layout and the empty view in the inflated layout by id and stores them in the fragment's
 * fields, and unbind sets those fields back to null. findRequiredViewAsType fails with the field
 * name in its message when a view is missing or has another type.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentAudit_ViewBinding implements Unbinder {
    private FragmentAudit audit;

    @UiThread
    public FragmentAudit_ViewBinding(FragmentAudit audit, View source) {
        this.audit = audit;
        audit.recyAudit = Utils.findRequiredViewAsType(source, R.id.recy_audit, "field 'recyAudit'", RecyclerView.class);
        audit.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        audit.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAudit audit = this.audit;
        // A second unbind throws, since the first one already cleared the fragment reference.
        if (audit == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.audit = null;
        audit.recyAudit = null;
        audit.smartRefreshLayout = null;
        audit.rlNoDate = null;
    }
}
