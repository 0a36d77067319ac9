package com.draratra.xiaoxiangPassenger.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picked photo before it is uploaded: at most 1280 px on its longer side, JPEG quality 80.
 */
public final class BitmapCompressor {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes the smaller copy into the activity's cache directory and returns it; the original file
     * when it can't be read or written.
     */
    public static File compressImage(String path, Activity activity) {
        File original = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return original;
        }
        File out = new File(activity.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (Exception e) {
            return original;
        } finally {
            bitmap.recycle();
        }
    }
}
