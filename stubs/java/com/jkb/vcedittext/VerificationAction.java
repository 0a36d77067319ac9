/*
 * Stand-in for VerificationCodeEditText's VerificationAction (com.jkb.vcedittext), which no
 * registry serves: what a code-entry field offers, and the listener it tells about the code.
 */
package com.jkb.vcedittext;

public interface VerificationAction {

    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** The text changed, as TextWatcher.onTextChanged reports it. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** All the figures have been entered. */
        void onInputCompleted(CharSequence s);
    }
}
