package com.draratra.xiaoxiangPassenger.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 采用了线程的方式实现
 */
public final class ImageSaver$2 implements Runnable {
    /**
     * Runs the download and save on a worker thread and reports only through the saver's handler.
     */
    final ImageSaver imageSaver;

    public ImageSaver$2(ImageSaver imageSaver) {
        this.imageSaver = imageSaver;
    }

    @Override
    public final void run() {
        // The start toast is queued before the download begins.
        imageSaver.messageHandler.obtainMessage(2).sendToTarget();
        Bitmap downloadBitmap = ImageSaver.downloadBitmap(imageSaver.imageUrl);
        // A failed download reports code 1 and stops before the cache directory is touched.
        if (downloadBitmap == null) {
            imageSaver.messageHandler.obtainMessage(1).sendToTarget();
            return;
        }
        ImageSaver imageSaver = this.imageSaver;
        Activity activity = this.imageSaver.activity;
        File externalCacheDir = new File(activity.getExternalCacheDir().getAbsolutePath());
        if (!externalCacheDir.exists()) {
            externalCacheDir.mkdir();
        }
        // The timestamp keeps repeated saves from overwriting each other.
        String str = "chuxingjia" + System.currentTimeMillis() + ".jpg";
        File file = new File(externalCacheDir, str);
        // Write errors are logged and reported with code 1; the gallery insert is skipped.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            boolean compressed = downloadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (!compressed) {
                throw new IOException("Bitmap could not be written");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageSaver.messageHandler.obtainMessage(1).sendToTarget();
            return;
        } catch (IOException e2) {
            e2.printStackTrace();
            imageSaver.messageHandler.obtainMessage(1).sendToTarget();
            return;
        }
        try {
            // insertImage copies the file into the gallery. FileNotFoundException reports 1
            // instead of 3.
            if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), str, null) == null) {
                imageSaver.messageHandler.obtainMessage(1).sendToTarget();
                return;
            }
            // Asks the media scanner to index the saved file.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            activity.sendBroadcast(intent);
            imageSaver.messageHandler.obtainMessage(3).sendToTarget();
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
            imageSaver.messageHandler.obtainMessage(1).sendToTarget();
        }
    }
}
