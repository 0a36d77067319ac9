/** Stand-in for Baidu OCR's CameraNativeHelper (com.baidu.ocr.ui.camera): the native card-detection library can't load here. */
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CameraNativeHelper {
    /** The UI library's code for a native library that failed to load. */
    private static final int NATIVE_SOLOAD_FAIL = 10;

    private CameraNativeHelper() {
    }

    public static void init(Context context, String token, final CameraNativeInitCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onError(NATIVE_SOLOAD_FAIL, new UnsatisfiedLinkError("no native OCR camera library here"));
            }
        });
    }

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }
}
