package com.draratra.xiaoxiangPassenger.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Money fields: at most two digits after the decimal point.
 */
public final class DecimalInputUtils {

    /** Adds the limit to the field's own filters (a maximum length set in the layout stays). */
    public static void limitDecimalInput(EditText editText) {
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot == 0 || (dot >= 0 && (result.length() - dot - 1 > 2 || result.indexOf('.', dot + 1) >= 0))) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(filters);
    }
}
