/**
 * Stand-in for Baidu OCR's OCR (com.baidu.ocr.sdk): the recognition service can't be reached
 * here, so no access token is given and recognizeIDCard answers that nothing was recognised
 * (error 216633). Only a test's own call to setIdCardResult gives it a result to answer with.
 * Listeners hear on the main looper.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;
    private static volatile IDCardResult idCardResult;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** A test's own call: what the next ID card recognitions read, or null for nothing. */
    public static void setIdCardResult(IDCardResult result) {
        idCardResult = result;
    }

    /** No licence is held: the service gave no token. */
    public String getLicense() {
        return null;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(110, "Access token invalid or no longer valid: the OCR service can't be reached"));
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        final IDCardResult result = idCardResult;
        post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onResult(result);
                } else {
                    listener.onError(new OCRError(216633, "recognize id card error: nothing was recognised"));
                }
            }
        });
    }

    public void release() {
        synchronized (OCR.class) {
            instance = null;
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
