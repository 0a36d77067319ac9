/*
 * Stand-in for QMUI's QMUIKeyboardHelper (com.qmuiteam.qmui.util): shows the soft keyboard for an
 * EditText through the InputMethodManager.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    /** Focuses the field and, after delay ms, opens the keyboard for it. */
    public static void showKeyboard(final EditText editText, int delay) {
        if (editText == null || !editText.requestFocus()) {
            return;
        }
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }
}
