/*
 * ButterKnife binder for ShowUserHeadActivity. The constructor finds each annotated view in source
 * by id, casts it to its field's type and stores it into the target. ib_back and tv_show_dialog
 * also get debounced click listeners that call onViewClicked. unbind reverses all of this and
 * throws if it runs twice.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ShowUserHeadActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is the guard against a second unbind.
     */
    private ShowUserHeadActivity target;

    /**
     * These two views are kept only so unbind can detach their click listeners.
     */
    private View ibBackView;
    private View tvShowDialogView;

    @UiThread
    public ShowUserHeadActivity_ViewBinding(ShowUserHeadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_show_dialog, "field 'tvShowDialog' and method 'onViewClicked'");
        target.tvShowDialog = Utils.castView(view, R.id.tv_show_dialog, "field 'tvShowDialog'", TextView.class);
        tvShowDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.tvLongClick = Utils.findRequiredViewAsType(source, R.id.tv_long_click, "field 'tvLongClick'", TextView.class);
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowUserHeadActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.tvShowDialog = null;
        target.title = null;
        target.tvLongClick = null;
        target.ivShow = null;

        // Clearing the listeners drops the anonymous listeners' references to the old target.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        tvShowDialogView.setOnClickListener(null);
        tvShowDialogView = null;
    }
}
