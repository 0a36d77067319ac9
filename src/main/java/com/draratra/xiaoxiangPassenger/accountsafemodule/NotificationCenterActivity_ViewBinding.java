/*
 * Binds NotificationCenterActivity's recycler view, back button and clear text view, and sends
 * clicks on the last two to onViewClicked through debouncing listeners. The clickable views are
 * held so unbind can detach their listeners. unbind nulls the activity's bound fields and throws
 * IllegalStateException if run a second time.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class NotificationCenterActivity_ViewBinding implements Unbinder {
    private NotificationCenterActivity target;

    private View viewTitleLeft;
    private View viewClear;

    @UiThread
    public NotificationCenterActivity_ViewBinding(final NotificationCenterActivity target, View source) {
        this.target = target;

        View view;
        // The recycler view gets no click listener here; item taps are handled by the touch
        // listener added in the activity's onCreate.
        target.ryCenter = Utils.findRequiredViewAsType(source, R.id.ry_center, "field 'ryCenter'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qk, "field 'tvQk' and method 'onViewClicked'");
        target.tvQk = Utils.castView(view, R.id.tv_qk, "field 'tvQk'", TextView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind throw.
        this.target = null;

        target.ryCenter = null;
        target.titleLeft = null;
        target.tvQk = null;

        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
