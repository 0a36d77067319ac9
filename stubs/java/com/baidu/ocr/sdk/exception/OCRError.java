/** Stand-in for Baidu OCR's OCRError (com.baidu.ocr.sdk.exception): an error code and its message. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "OCRError " + errorCode + ": " + getMessage();
    }
}
