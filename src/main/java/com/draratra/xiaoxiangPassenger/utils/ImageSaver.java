/*
 * Downloads an image over HTTP and saves it into the device gallery, showing progress messages
 * through AppUtils2.showToast. SaveTask drives the flow: it posts code 2, downloads through
 * downloadBitmap, writes a JPEG into the activity's external cache directory, inserts it into
 * MediaStore and broadcasts a media scan. It then posts code 3, or code 1 when the download, the
 * file write or the gallery insert fails. The messageHandler turns those codes into messages on
 * the thread that created the ImageSaver.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 图片保存工具类 — 将网络图片下载并保存到系统相册
 */
public final class ImageSaver {

    /**
     * 下载网络图片为 Bitmap
     *
     * @param url 图片 URL
     * @return 下载成功返回 Bitmap，失败返回 null
     */
    public static final Bitmap downloadBitmap(String url) {
        // Blocking network call, so it must run off the main thread; an IO failure, or a stream
        // BitmapFactory cannot decode, yields null.
        try {
            URL uRL = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) uRL.openConnection();
            try {
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    return decodeStream;
                } finally {
                    // The stream is closed and then the connection disconnected on every exit,
                    // including right after a successful return.
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so ImageSaver must
     * be built on a thread with a Looper, normally the main thread. Codes 1, 2 and 3 mean failure,
     * started and success; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppUtils2.showToast(activity, "图片保存失败,请稍后再试...");
                    return;
                case 2:
                    AppUtils2.showToast(activity, "开始保存图片...");
                    return;
                case 3:
                    AppUtils2.showToast(activity, "图片保存成功,请到相册查找");
                    return;
                default:
                    return;
            }
        }
    };

    public String imageUrl = null;
    Activity activity = null;

    /**
     * The Activity supplies the message context, the cache directory, the content resolver and the
     * scan broadcast.
     */
    public ImageSaver(Activity currentActivity, String saveUrl) {
        this.activity = currentActivity;
        this.imageUrl = saveUrl;
    }

    /**
     * 采用了线程的方式实现
     */
    public static final class SaveTask implements Runnable {
        final ImageSaver imageSaver;

        public SaveTask(ImageSaver imageSaver) {
            this.imageSaver = imageSaver;
        }

        @Override
        public final void run() {
            // Code 2 is posted before the blocking download so the start message appears at once.
            imageSaver.messageHandler.obtainMessage(2).sendToTarget();
            Bitmap downloadBitmap = ImageSaver.downloadBitmap(imageSaver.imageUrl);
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
            // A millisecond timestamp in the name keeps repeated saves from overwriting each other
            // in the cache directory.
            String str = "chuxingjia" + System.currentTimeMillis() + ".jpg";
            File file = new File(externalCacheDir, str);
            // Write errors are logged and reported with code 1; the gallery insert is skipped.
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; a false return becomes an IOException
                // only after the stream is closed.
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
                // insertImage copies the cached file into MediaStore and returns null when the
                // insert fails; it throws FileNotFoundException when the file cannot be read.
                if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), str, null) == null) {
                    imageSaver.messageHandler.obtainMessage(1).sendToTarget();
                    return;
                }
                // The scan broadcast asks the media scanner to index the file before success code
                // 3 is posted.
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
}
