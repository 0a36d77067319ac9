/*
 * Encodes text as a QR code with ZXing and turns the resulting BitMatrix into an opaque
 * black-and-white ARGB_8888 Bitmap. createQrCode fixes UTF-8, error correction level H and a
 * two-module quiet zone, then hands off to encodeQrCode.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码编码工具类
 * 基于 ZXing BitMatrix 将字符串编码为二维码 Bitmap
 */
public final class QrCodeEncoder {

    @Nullable
    public static Bitmap createQrCode(String content, int widthPixels, int heightPixels) {
        return encodeQrCode(content, widthPixels, heightPixels, "UTF-8", "H", "2");
    }

    @Nullable
    private static Bitmap encodeQrCode(String content, int widthPixels, int heightPixels,
                                        @Nullable String charset,
                                        @Nullable String errorCorrection,
                                        @Nullable String margin) {
        // Null or empty content and negative sizes return null before encoding; a WriterException
        // from ZXing also ends in null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (widthPixels < 0 || heightPixels < 0) {
            return null;
        }
        try {
            // Blank hint arguments are left out, so ZXing uses its own default for that hint.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(charset)) {
                hints.put(EncodeHintType.CHARACTER_SET, charset);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix bitMatrix = new QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, widthPixels, heightPixels, hints);
            // Row-major layout matching setPixels with stride widthPixels: for width 200, row 3
            // column 7 lands at index 3 * 200 + 7 = 607. bitMatrix.get takes the column first,
            // then the row.
            int[] pixels = new int[widthPixels * heightPixels];
            for (int row = 0; row < heightPixels; row++) {
                for (int col = 0; col < widthPixels; col++) {
                    if (bitMatrix.get(col, row)) {
                        // Set modules become opaque black and the rest opaque white, both with
                        // alpha FF.
                        pixels[row * widthPixels + col] = 0xFF000000;
                    } else {
                        pixels[row * widthPixels + col] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPixels, 0, 0, widthPixels, heightPixels);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
