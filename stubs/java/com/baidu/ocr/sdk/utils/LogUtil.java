/** Stand-in for Baidu OCR's LogUtil (com.baidu.ocr.sdk.utils): writes to the Android log. */
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
