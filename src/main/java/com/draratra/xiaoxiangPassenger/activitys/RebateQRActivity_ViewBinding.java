/*
 * Connects RebateQRActivity's view fields and its close-icon click handler to a layout, and undoes
 * both in unbind. The close icon is looked up once untyped, cast for the field, and kept in
 * closeDialogView so unbind can detach its listener.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

/**
 * 优惠活动二维码弹窗
 */
public class RebateQRActivity_ViewBinding implements Unbinder {
    private RebateQRActivity target;

    /**
     * Close icon view kept only so unbind can remove its listener; it is null after unbind.
     */
    private View closeDialogView;

    @UiThread
    public RebateQRActivity_ViewBinding(final RebateQRActivity target, View source) {
        this.target = target;

        View view;
        target.tvMerchantsName = Utils.findRequiredViewAsType(source, R.id.tv_merchants_name, "field 'tvMerchantsName'", TextView.class);
        target.llRebateRule = Utils.findRequiredViewAsType(source, R.id.ll_rebate_rule, "field 'llRebateRule'", LinearLayout.class);
        target.tvMerchantsAddress = Utils.findRequiredViewAsType(source, R.id.tv_rebate_merchants_address, "field 'tvMerchantsAddress'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        // The description names both the field and the method, so a missing close icon reports
        // that both bindings failed.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'ivCloseDialog' and method 'onClick'");
        target.ivCloseDialog = Utils.castView(view, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
        closeDialogView = view;
        // The debouncing listener drops extra clicks arriving in quick succession, so a double tap
        // on close calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RebateQRActivity target = this.target;
        // A second unbind throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvMerchantsName = null;
        target.llRebateRule = null;
        target.tvMerchantsAddress = null;
        target.ivQrCode = null;
        target.ivCloseDialog = null;

        // Removing the listener releases the anonymous listener, which captures target, before the
        // view reference is dropped.
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
    }
}
