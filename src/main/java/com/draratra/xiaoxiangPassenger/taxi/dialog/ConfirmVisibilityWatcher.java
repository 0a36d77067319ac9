/*
 * Text watcher that shows the given confirm view while the watched text holds at least one
 * character, and sets it to GONE when the text is empty or null.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public final class ConfirmVisibilityWatcher implements TextWatcher {

    final TaxiDialogs dialogs;
    final TextView confirmView;

    public ConfirmVisibilityWatcher(TaxiDialogs dialogs, TextView confirmView) {
        this.dialogs = dialogs;
        this.confirmView = confirmView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged acts; the before and after hooks are empty. GONE also frees the
        // view's space, so the layout closes up while nothing is typed.
        if (s != null && s.length() > 0) {
            confirmView.setVisibility(View.VISIBLE);
        } else {
            confirmView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
