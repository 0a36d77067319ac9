/** Stand-in for Baidu OCR's IDCardParams (com.baidu.ocr.sdk.model): the picture of an ID card side to read (the stand-in reads no picture). */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public void setImageFile(File imageFile) {
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
