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
        // Blocking network call, so it must run off the main thread. Returns null on a bad URL, an
        // IO failure, or data decodeStream cannot decode.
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
     * The no-argument Handler binds to the looper of the thread that builds the ImageSaver. Build
     * it on the main thread so the toasts run there.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            // Codes: 1 failure, 2 start, 3 success. Any other code is ignored.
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

    public ImageSaver(Activity currentActivity, String saveUrl) {
        this.activity = currentActivity;
        this.imageUrl = saveUrl;
    }
}
