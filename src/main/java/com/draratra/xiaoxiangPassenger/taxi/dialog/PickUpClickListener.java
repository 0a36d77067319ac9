/*
 * Click handler that hides the keyboard and closes the shared dialog, then stores the trimmed,
 * upper-cased address field text in AppState.flightNo and opens the pickup time picker.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;

public final class PickUpClickListener implements View.OnClickListener {

    final TaxiDialogs dialogs;

    public PickUpClickListener(TaxiDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) dialogs.taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (dialogs.isKeyboardVisible()) {
            // toggleSoftInput flips the keyboard's state, so it runs only when the keyboard is
            // judged visible; otherwise it would open it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
        dialogs.dialog.dismiss();

        String key = dialogs.addressInput.getText() == null ? null : dialogs.addressInput.getText().toString().trim();
        if (dialogs.taxiActivity == null) {
            return;
        }
        // Only a null Editable stops here; an empty trimmed string is still stored and the picker
        // still opens.
        if (key == null) {
            return;
        }
        // Example: the entry " ab12 " is trimmed above and stored here as "AB12".
        AppState.flightNo = key.toUpperCase();
        ReserveTimePicker.showPickUpPicker(dialogs.taxiActivity.getSupportFragmentManager(), "selectionFromPickUp");
    }
}
