/*
 * Drives the app version check, the update download and launch-ad caching. checkVersion stores the
 * context and asks the server for version info. versionCallback parses the reply, hands the MQTT
 * settings to MyApplication and posts StartMqttBean. It then either opens UpdateAppActivity when
 * the update is forced, or shows a dismissible dialog whose update button calls startDownload
 * without a callback. startDownload configures the azhon DownloadManager and relays its events to
 * an optional UpdateCallback. A failed version request falls back to loadAdInfo, whose callback
 * saves the ad data and preloads start images through Glide. The context, downloadUrl and
 * updateDialog fields are shared between these steps. The context must be set by checkVersion or
 * startDownload before the ad callback uses it.
 */
package com.draratra.xiaoxiangPassenger.launchmodule.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.launchmodule.UpdateAppActivity;
import com.draratra.xiaoxiangPassenger.launchmodule.callback.UpdateCallback;
import com.draratra.xiaoxiangPassenger.mode.laucher.AdDateBean;
import com.draratra.xiaoxiangPassenger.mode.laucher.GetVersionBean;
import com.draratra.xiaoxiangPassenger.mode.push.StartMqttBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.DateUtil;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class UpdateHelper {

    /**
     * Set by checkVersion and startDownload; read by the dialog, the version comparison and the ad
     * preload.
     */
    Context context;
    private com.azhon.appupdate.manager.DownloadManager appUpdateManager;
    List<String> adUrlList;
    private Dialog updateDialog;
    private String tag = "WorkManager";
    /**
     * Filled from the version response before the dialog is shown; onUpdateClicked downloads from
     * it.
     */
    String downloadUrl = "";


    /**
     * 校验安装升级包
     */
    public final void checkVersion(Context context) {
        this.context = context;
        String versionName = AppUtils.getVersionName(context);
        // The current version name is sent with the request, and the reply or any failure arrives
        // in versionCallback.
        ApiClient.getInstance().getAppVersion(versionCallback, versionName);
    }

    /**
     * 拉取启动页广告
     */
    public final void loadAdInfo() {
        ApiClient.getInstance().getAdCodeInfo(adCallback);
    }

    /**
     * 点击取消
     */
    private void onCancelClicked(View v) {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * 更新
     */
    private void onUpdateClicked(View v) {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        // With no callback, this optional-update path reports progress only through the library's
        // notification and background toasts.
        startDownload(context, downloadUrl, null);
    }

    /**
     * 开始下载
     *
     * @param url      下载地址
     * @param callback 下载回调
     */
    public final void startDownload(Context context, String url, UpdateCallback callback) {

        // A null or empty URL only shows an error toast, leaving the context field and the manager
        // untouched.
        if (url == null || url.equals("")) {
            AppUtils2.showToast(context, context.getString(R.string.down_error));
            return;
        }

        this.context = context;
        // getInstance returns the library's shared manager, so each call replaces its URL and
        // configuration before download().
        appUpdateManager = com.azhon.appupdate.manager.DownloadManager.getInstance(this.context);
        com.azhon.appupdate.config.UpdateConfiguration configuration = new com.azhon.appupdate.config.UpdateConfiguration();
        configuration.setJumpInstallPage(true);
        configuration.setShowBgdToast(true);
        configuration.setDialogButtonTextColor(-1);
        configuration.setEnableLog(true);
        configuration.setShowNotification(true);
        configuration.setUsePlatform(true);
        // Forced upgrade is off at the library level; the forced path is UpdateAppActivity, which
        // blocks Back itself.
        configuration.setForcedUpgrade(false);
        configuration.setButtonClickListener(new com.azhon.appupdate.listener.OnButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
            }
        });

        //覆盖下载回调，
        configuration.setOnDownloadListener(new com.azhon.appupdate.listener.OnDownloadListener() {
            // Each library event is forwarded only when a callback was given: start, downloading,
            // done, cancel and error map to onDownloadStart, onProgress, onSuccess,
            // onDownloadPause and onError.
            @Override
            public void start() {
                if (callback != null) {
                    callback.onDownloadStart();
                }
            }

            @Override
            public void downloading(int max, int progress) {
                if (callback != null) {
                    callback.onProgress(max, progress);
                }

            }

            @Override
            public void done(File file) {
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void cancel() {

                if (callback != null) {
                    callback.onDownloadPause();
                }

            }

            @Override
            public void error(Exception e) {
                if (callback != null) {
                    callback.onError();
                }
                new StringBuilder("error=").append(e.getMessage());
            }
        });

        new StringBuilder("startDownLoad: ").append(AppUtils.getPackageName(this.context));

        appUpdateManager.setApkName(this.context.getString(R.string.app_name) + ".apk");
        appUpdateManager.setApkUrl(url);
        appUpdateManager.setSmallIcon(R.mipmap.ic_launcher);
        appUpdateManager.setConfiguration(configuration);
        // The FileProvider authority is the package name plus ".provider"; it has to match the
        // provider the app declares for the installer to open the APK.
        appUpdateManager.setAuthorities(AppUtils.getPackageName(this.context) + ".provider");
        appUpdateManager.download();
    }

    //弹窗提示
    private void showUpdateDialog(String message, String versionNumber, Boolean force) {
        // Any earlier dialog is closed first, so at most one stays on screen.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        // An update without a URL shows a data-error toast instead of the dialog.
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {
            AppUtils2.showToast(context, context.getString(R.string.data_error) + " down_url is null");
            return;
        }
        new StringBuilder("isForce=").append(force);
        if (!force) {
            updateDialog = new Dialog(context, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.view_updateapp_dialog, null);
            Window window = updateDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            updateDialog.setContentView(view);
            updateDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be closed by Back or an outside touch; only the cancel or update
            // button dismisses it.
            updateDialog.setCancelable(false);
            updateDialog.show();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView tv_updateapp_info = updateDialog.findViewById(R.id.tv_updateapp_info);
            TextView tv_cancel_updateapp_btn = updateDialog.findViewById(R.id.tv_cancel_updateapp_btn);
            TextView tv_updateapp_btn = updateDialog.findViewById(R.id.tv_updateapp_btn);
            TextView tv_update_version_number = updateDialog.findViewById(R.id.tv_update_version_number);
            // The version is prefixed with V, so "2.1.0" shows as "V2.1.0"; an empty one leaves
            // the label blank.
            tv_update_version_number.setText(TextUtils.isEmpty(versionNumber) ? "" : ("V" + versionNumber));

            // An empty message keeps the layout's default info text.
            if (message != null && !message.equals("")) {
                tv_updateapp_info.setText(message == null ? "" : message);
            }

            tv_cancel_updateapp_btn.setOnClickListener(v -> onCancelClicked(v));
            tv_updateapp_btn.setOnClickListener(v -> onUpdateClicked(v));
        }
    }

    //检查升级的回调
    private BaseStringCallback versionCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            new StringBuilder("versionCallBack_onFailure=").append(e.getMessage());
            // Only this failure branch goes on to load the launch ads; the success branch does not
            // call loadAdInfo.
            loadAdInfo();
        }

        @Override
        public void onSuccess(String response) {

            // The progress indicator is dismissed before the result is checked, so it closes even
            // when isSuccess is false.
            AppUtils2.dismissProgress();


            if (ResponseHelper.getInstance().isSuccess(response)) {

                // versionChecked is set as soon as the response counts as successful, before
                // parsing, so it is true even when no update is needed.
                MyApplication.getApp().versionChecked = true;

                Type type = new com.google.gson.reflect.TypeToken<GetVersionBean>() {
                }.getType();
                GetVersionBean getVersionBean = new Gson().fromJson(response, type);
                String versionNumber = getVersionBean.getData().getVersion().getVersionNumber();
                GetVersionBean.DataBean.MqttBean mqtt = getVersionBean.getData().getMqtt();
                MyApplication.getApp().mqttBean = mqtt;
                // The MQTT settings from the same response are stored on MyApplication before
                // StartMqttBean is posted, so subscribers can read them.
                EventBus.getDefault().post(new StartMqttBean(true));


                // Versions compare as the integers left after dropping the dots. For example,
                // local "1.2.3" becomes 123 and server "1.3.0" becomes 130, and 130 > 123 means an
                // update. parseInt throws on any other non-digit character.
                int version_a = Integer.parseInt(AppUtils.getVersionName(context).replace(".", ""));
                int version_b = Integer.parseInt(versionNumber.replace(".", ""));

                downloadUrl = getVersionBean.getData().getVersion().getUrl();

                if (version_b > version_a) {
                    // An isForce of "1" opens the blocking UpdateAppActivity with the version
                    // bean; any other value shows the dismissible dialog.
                    if (getVersionBean.getData().getVersion().getIsForce().equals("1")) {
                        if (context != null) {
                            Intent intent = new Intent(context, UpdateAppActivity.class);
                            intent.putExtra("linkAppUrl", getVersionBean.getData().getVersion());
                            context.startActivity(intent);
                            AppState.clearSession();
                        }
                    } else {
                        String content = getVersionBean.getData().getVersion().getContent();
                        showUpdateDialog(content, versionNumber, false);
                    }
                }
            }
        }
    };

    //广告的回调
    private BaseStringCallback adCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            new StringBuilder("adOkCallBackFailed=").append(e.getMessage());
        }

        @Override
        public void onSuccess(String response) {

            if (ResponseHelper.getInstance().isSuccess(response)) {
                Type type = new com.google.gson.reflect.TypeToken<AdDateBean>() {
                }.getType();
                AdDateBean adDataBean = new Gson().fromJson(response, type);

                // The parsed ad data is written under "ad_info" before any images are preloaded.
                FileStorage.writeToFile("ad_info", adDataBean);

                long syst = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                String nowTime = sdf.format(new Date(syst));

                adUrlList = new ArrayList<>();

                DateUtil dateUtil = new DateUtil();
                if (adDataBean.getData().getStart() != null && adDataBean.getData().getStart().size() > 0) {
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                    for (int i = 0; i < adDataBean.getData().getStart().size(); i++) {
                        // Each start ad's end time is formatted with the same pattern as now, so
                        // DateUtil.isNotBefore compares two strings of one layout; only ads that
                        // pass the check are preloaded.
                        if (DateUtil.isNotBefore(nowTime, sdf.format(new Date(adDataBean.getData().getStart().get(i).getEndTime())))) {
                            // preload() fetches the image into Glide's caches without a target,
                            // and DiskCacheStrategy.ALL keeps it on disk for a later load of the
                            // same URL.
                            Glide
                                    .with(context)
                                    .load(adDataBean.getData().getStart().get(i).getImg())
                                    .apply(requestOptions)
                                    .preload();
                        }
                    }
                }
            }

        }
    };
}
