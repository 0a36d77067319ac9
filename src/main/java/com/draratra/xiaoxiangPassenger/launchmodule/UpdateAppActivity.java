/*
 * Full-screen forced-update page. It reads the target version passed under the "linkAppUrl" extra
 * and shows its number and release notes, and Back is swallowed so the page offers only two ways
 * out. "Update now" hands the version's URL to an UpdateHelper, with this activity as its
 * UpdateCallback. Each callback hops to the UI thread, where a non-cancelable dialog with an
 * UpdataAPPProgressBar is shown on start, fed percentages during the download, and dismissed on
 * success, pause or error. "Exit" finishes each activity tracked by MyApplication and then kills
 * the process. initView must run before initData, because initData writes to the views ButterKnife
 * binds there.
 */
package com.draratra.xiaoxiangPassenger.launchmodule;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.base.activity.BasePrimeActivity;
import com.draratra.xiaoxiangPassenger.launchmodule.callback.UpdateCallback;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.UpdataAPPProgressBar;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.UpdateHelper;
import com.draratra.xiaoxiangPassenger.mode.laucher.GetVersionBean;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.Serializable;

public class UpdateAppActivity extends BasePrimeActivity implements UpdateCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update_version_number)
    TextView tvUpdateVerNum;
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_update_now)
    TextView tvUpdateNow;
    @BindView(R.id.tv_update_exit_app)
    TextView tvUpdateExitApp;

    private UpdateHelper updateHelper;
    /**
     * Null until initData finds a VersionBean in the intent; while it stays null the update button
     * does nothing.
     */
    private GetVersionBean.DataBean.VersionBean versionBean;
    /**
     * Kept while it is showing; once it is no longer showing, the next start builds a fresh Dialog
     * in its place.
     */
    private Dialog loadingDialog;
    /**
     * progressBar and loadingValueText are looked up from the loading dialog and stay null until
     * it is first shown, which updateProgress checks for.
     */
    private UpdataAPPProgressBar progressBar;
    private TextView loadingValueText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_app;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        tvTitle.setText(getString(R.string.please_update_immediately));
    }

    @Override
    public void initData() {
        // Anything other than a VersionBean, including a missing extra, leaves the texts at their
        // layout defaults and versionBean null.
        Serializable serializableExtra = getIntent().getSerializableExtra("linkAppUrl");
        if (serializableExtra instanceof GetVersionBean.DataBean.VersionBean) {
            versionBean = (GetVersionBean.DataBean.VersionBean) serializableExtra;
            String versionNumber = versionBean.getVersionNumber();
            String content = versionBean.getContent();
            // The version number fills the format placeholder of the update_version_new string.
            String versionNum = String.format(getString(R.string.update_version_new), versionNumber);

            tvUpdateVerNum.setText(versionNum);
            tvUpdateContent.setText(content);
        }
        // Created whether or not the extra was valid, so onClicked never sees a null helper.
        updateHelper = new UpdateHelper();
    }


    @OnClick(value = {R.id.tv_update_exit_app, R.id.tv_update_now})
    public void onClicked(View v) {

        switch (v.getId()) {
            case R.id.tv_update_exit_app:
                MyApplication appInstance = MyApplication.getApp();
                // Finishes each tracked activity, then empties the list, and only then kills this
                // process outright.
                if (appInstance.activities != null && appInstance.activities.size() > 0) {
                    for (int i = 0; i < appInstance.activities.size(); i++) {
                        Activity item1 = appInstance.activities.get(i);
                        item1.finish();
                    }
                    appInstance.activities.clear();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.tv_update_now:
                // Without a parsed version there is no URL to download, so the click is ignored.
                if (versionBean == null) {
                    return;
                }
                // This activity is both the Context and the callback, so download events come back
                // to onDownloadStart, onProgress and the three end methods below.
                updateHelper.startDownload(this, versionBean.getUrl(), this);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the Activity from tracking the Back press,
        // so onBackPressed never runs and the page cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //弹窗
    private void showLoadingDialog() {

        // Prevents a second dialog from stacking if onDownloadStart fires while one is already
        // visible.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {

                return;
            }
        }

        loadingDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.view_updateapp_dialog_loading, null);
        Window window = loadingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Neither Back nor an outside touch can close it; only the download's end callbacks
        // dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Width and height are set on the window after show(), stretching the dialog across the
        // screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        loadingValueText = loadingDialog.findViewById(R.id.tv_loading_value);
        progressBar = loadingDialog.findViewById(R.id.pbar_update);
        // The bar works in percent, matching the 0 to 100 values that updateProgress computes.
        progressBar.setMax(100);
        if (Build.VERSION.SDK_INT >= 11) {
            progressBar.setProgress(0);
        }

    }


    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && true) {
                loadingDialog.dismiss();

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDownloadStart() {
        // Dialog and view work must run on the main thread; runOnUiThread posts to it, or runs at
        // once when already there.
        UpdateAppActivity.this.runOnUiThread(() -> showLoadingDialog());
    }

    @Override
    public void onProgress(int max, int progress) {
        new StringBuilder("downloading: max:").append(max).append("progress:").append(progress);

        // The argument order flips here: the callback delivers (max, progress), but updateProgress
        // takes (progress, max).
        UpdateAppActivity.this.runOnUiThread(() -> updateProgress(progress, max));

    }

    private void updateProgress(int progress, int max) {

        if (progressBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The percentage is computed in long so that progress times 100 cannot overflow
                // int for large byte counts. For example, 512 of 2048 gives 51200/2048 = 25, shown
                // as "25%". max must be above zero.
                progressBar.setProgress((int) ((progress * 100L) / max));
            }
        }

        if (loadingValueText != null) {
            String s = (int) ((progress * 100L) / max) + "%";
            loadingValueText.setText(s);
        }

    }


    @Override
    public void onSuccess() {
        // Success, pause and error all just close the dialog, leaving this page up so the user can
        // tap update again.
        UpdateAppActivity.this.runOnUiThread(() -> dismissLoadingDialog());

    }

    @Override
    public void onDownloadPause() {
        UpdateAppActivity.this.runOnUiThread(() -> dismissLoadingDialog());

    }

    @Override
    public void onError() {

        UpdateAppActivity.this.runOnUiThread(() -> dismissLoadingDialog());
    }
}
