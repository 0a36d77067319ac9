/*
 * Runnable that moves focus to the shared dialogs' address field and asks the input method to show
 * the soft keyboard for it.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class AddressFocusRunnable implements Runnable {

    final TaxiDialogs dialogs;

    public AddressFocusRunnable(TaxiDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void run() {
        dialogs.addressInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) dialogs.taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for an ordinary, non-forced show of the keyboard.
        inputManager.showSoftInput(dialogs.addressInput, 0);
    }
}
