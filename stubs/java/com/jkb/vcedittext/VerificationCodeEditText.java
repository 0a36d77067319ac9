/*
 * Stand-in for VerificationCodeEditText (com.jkb.vcedittext), which no registry serves: an
 * EditText that takes at most a given number of figures (setting them empties it), reports each
 * change, and reports the code once all the figures are in. It draws as a plain EditText, not as
 * one box per figure.
 */
package com.jkb.vcedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    private int figures = 4;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onVerCodeChanged(s, start, before, count);
                    if (s.length() == VerificationCodeEditText.this.figures) {
                        listener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        setText(""); // the boxes are laid out anew, empty
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
