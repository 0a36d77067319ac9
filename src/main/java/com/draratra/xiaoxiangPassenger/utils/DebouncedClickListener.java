package com.draratra.xiaoxiangPassenger.utils;

import android.view.View;

/**
 * A click listener that ignores a second click within one second.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private final CustomIntervalClickListener interval = new CustomIntervalClickListener(1000);

    @Override
    public final void onClick(View v) {
        if (interval.canClick()) {
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
