/*
 * ButterKnife binding for CountDownCarFragment: the constructor looks up the three TextViews by id
 * and assigns them to the fragment, and unbind clears them along with the stored target.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class CountDownCarFragment_ViewBinding implements Unbinder {
    private CountDownCarFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing or has another view type, naming the field
     * in the message.
     */
    @UiThread
    public CountDownCarFragment_ViewBinding(CountDownCarFragment target, View source) {
        this.target = target;

        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountDownCarFragment target = this.target;
        // Clearing target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDay = null;
        target.tvHour = null;
        target.tvCount = null;
    }
}
