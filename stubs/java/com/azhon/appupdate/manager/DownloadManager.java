/*
 * Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate.manager), which no registry serves:
 * downloads the file at the given URL with okhttp3 into the app's external cache (or its cache)
 * under the given name, reports start, progress, completion or failure to the configuration's
 * listener on the main thread, shows the progress in a notification and, when done, opens the
 * installer through the FileProvider of the given authority, each as configured.
 */
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "AppUpdate.DownloadManager";
    private static final String CHANNEL = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String apkName;
    private int smallIcon;
    private String authorities;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    /** Starts the download on a worker thread; a second call while one runs is ignored. */
    public void download() {
        if (apkUrl == null || apkName == null || downloading) {
            return;
        }
        downloading = true;
        final String url = apkUrl;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        final UpdateConfiguration config = configuration;
        final OnDownloadListener listener = config.getOnDownloadListener();
        log("download " + url + " to " + apk);
        main.post(() -> {
            if (config.isShowBgdToast()) {
                Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.start();
            }
        });
        // A bare thread does the download here; AppUpdate hands the download to its own service
        // instead.
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                ResponseBody body = response.body();
                int max = (int) body.contentLength();
                int done = 0;
                long shownPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long percent = max > 0 ? done * 100L / max : done >> 16;
                        if (percent != shownPercent) {
                            shownPercent = percent;
                            final int progress = done;
                            main.post(() -> progress(config, listener, max, progress));
                        }
                    }
                }
                main.post(() -> finish(config, listener, apk));
            } catch (Exception e) {
                log("download failed: " + e);
                main.post(() -> fail(config, listener, e));
            }
        }, "appUpdate-download").start();
    }

    private void progress(UpdateConfiguration config, OnDownloadListener listener, int max, int progress) {
        if (config.isShowNotification()) {
            notify(new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(smallIcon)
                    .setContentTitle(apkName).setOngoing(true)
                    .setProgress(Math.max(max, 0), progress, max <= 0));
        }
        if (listener != null) {
            listener.downloading(max, progress);
        }
    }

    private void finish(UpdateConfiguration config, OnDownloadListener listener, File apk) {
        downloading = false;
        log("downloaded " + apk.length() + " bytes");
        if (config.isShowNotification()) {
            notify(new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(smallIcon)
                    .setContentTitle(apkName).setContentText("下载完成").setAutoCancel(true));
        }
        if (listener != null) {
            listener.done(apk);
        }
        if (config.isJumpInstallPage()) {
            try {
                Uri uri = FileProvider.getUriForFile(context, authorities, apk);
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (RuntimeException e) {
                Log.e(TAG, "the installer could not be opened for " + apk, e);
            }
        }
    }

    private void fail(UpdateConfiguration config, OnDownloadListener listener, Exception e) {
        downloading = false;
        if (config.isShowNotification()) {
            notify(new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(smallIcon)
                    .setContentTitle(apkName).setContentText("下载失败").setAutoCancel(true));
        }
        if (listener != null) {
            listener.error(e);
        }
    }

    private void notify(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.d(TAG, message);
        }
    }
}
