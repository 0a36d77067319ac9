/*
 * Shows the details of one red envelope in a vertical list and reloads them after a share event.
 * The envelope data arrives as a serializable intent extra and is stored in redInfo, and
 * showRedList builds a fresh RedListInfoAdapter over it. setupViews registers the activity on the
 * default EventBus and onDestroy unregisters it, so IsShareEvent posts reach onShareSuccess only
 * between those two calls. onShareSuccess requests the envelope again by id through shareCallback,
 * which replaces redInfo and rebuilds the list when the reply is valid. A granted storage
 * permission for request code 1893 opens the share dialog, and QQ share results come back through
 * onActivityResult.
 */
package com.draratra.xiaoxiangPassenger.redmodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.RedListInfoAdapter;
import com.draratra.xiaoxiangPassenger.base.activity.BaseActivity;
import com.draratra.xiaoxiangPassenger.beans.request.GetRedInfoRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.IsShareEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.share.WeChatShare;
import com.draratra.xiaoxiangPassenger.taxi.dialog.RedEnvelopeShareHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedListInfoActivity extends BaseActivity implements WeChatShare.QqListener {

    @BindView(R.id.include_top_title)
    View includeTopTitle;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.rec_view_list_red)
    RecyclerView recViewListRed;
    @BindView(R.id.title_center)
    TextView titleCenter;

    /**
     * Current envelope data. It is null until initData finds a matching extra, and each successful
     * reload in shareCallback replaces it. Every method that reads it returns early when it is
     * null.
     */
    private RedEnvelopesInfoResponseBean.DataBean redInfo;
    private RedListInfoAdapter adapter;
    /**
     * Passed both to the share dialog and to Tencent.onActivityResultData. onActivityResult
     * forwards nothing while it is null.
     */
    public IUiListener shareListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_list_info;
    }

    @Override
    public final void setupViews() {
        ButterKnife.bind(this);
        // Pushes the title bar down by the status bar height so its content sits below the status
        // bar. The cast requires the title view's parent to be a ConstraintLayout, or a
        // ClassCastException is thrown.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight((Context) this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) includeTopTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        includeTopTitle.setLayoutParams(layoutParams);
        // Pairs with the unregister in onDestroy. After this call, IsShareEvent posts are
        // delivered to onShareSuccess on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void initData() {
        QMUIStatusBarHelper.getStatusbarHeight((Context) this);
        Intent intent = getIntent();
        Serializable redInfoSerializable = intent.getSerializableExtra("redInfoPara");
        // The instanceof check also rejects a missing extra (null). In that case the list stays
        // empty.
        if (redInfoSerializable instanceof RedEnvelopesInfoResponseBean.DataBean) {
            redInfo = (RedEnvelopesInfoResponseBean.DataBean) redInfoSerializable;
            showRedList();
        }
    }

    @OnClick({R.id.title_left})
    public void onCLick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // unregistering failures are ignored
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1893 with the storage permission first in the array is handled. Any
        // other result goes straight to super.
        if (requestCode == 1893) {
            if (permissions.length > 0 && grantResults.length > 0
                    && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Each null check below ends the handling silently. The dialog opens only when
                    // redInfo, its receive part with a non-null activation URL, and its redinfo
                    // part are all present.
                    if (redInfo == null) {
                        return;
                    }
                    RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receiveBean = redInfo.getReceive();
                    RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfoBean = redInfo.getRedinfo();
                    if (receiveBean == null) {
                        return;
                    }
                    String url = receiveBean.getActivation_url();
                    if (url == null) {
                        return;
                    }
                    if (redInfoBean == null) {
                        return;
                    }
                    int type = redInfoBean.getSend_type();
                    RedEnvelopeShareHelper.getInstance().setContext(this).showRedEnvelopeShareDialog(shareListener, type, redInfoBean, receiveBean);
                }
            }
        }
        // Reached for every result, including the handled one, so the base class also sees it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public final void showShareSuccess() {
        AppUtils2.showToast(this, getString(R.string.share_success_hint));
    }

    @Override
    public final void showShareFailure() {
        AppUtils2.showToast(this, getString(R.string.share_failure_hint));
    }

    @Override
    public final void showShareCancel() {
        AppUtils2.showToast(this, getString(R.string.share_cancel_hint));
    }

    /**
     * 显示红包
     */
    private void showRedList() {

        // Nothing is shown when the data or its redinfo part is missing. Otherwise the adapter
        // receives the whole redInfo, not only the redinfo part.
        if (redInfo == null) {
            return;
        }
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfoBean = redInfo.getRedinfo();
        if (redInfoBean == null) {
            return;
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recViewListRed.setLayoutManager(mLayoutManager);

        // A new adapter is created on each call, so a reload after sharing replaces the previous
        // list contents instead of merging into them.
        adapter = new RedListInfoAdapter(this, redInfo);

        recViewListRed.setAdapter(adapter);

    }

    /**
     * 分享红包监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(IsShareEvent isShareEvent) {
        // The event's contents are never read. Any non-null IsShareEvent triggers a reload of the
        // envelope that is already shown.
        if (isShareEvent == null) {
            return;
        }
        if (redInfo == null) {
            return;
        }
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfoBean = redInfo.getRedinfo();
        if (redInfoBean == null) {
            return;
        }
        long redId = redInfoBean.getId();
        // Progress is shown here and dismissed in both onSuccess and onException of shareCallback.
        AppUtils2.showProgress(this);
        GetRedInfoRequestBean requestBean = new GetRedInfoRequestBean();
        requestBean.setRed_id(redId);
        // The flag is set on the one shared callback object before each request.
        shareCallback.redirectOnLoginExpired = true;
        ApiClient.getInstance();
        ApiClient.getRedPacketInfo(requestBean, shareCallback);
    }

    /**
     * Initialized along with the instance, so it already exists when onShareSuccess first runs
     * even though it is declared below. As an anonymous inner class it writes this activity's
     * redInfo directly.
     */
    private BaseStringCallback shareCallback = new BaseStringCallback() {

        @Override
        public final void onSuccess(String response) {
            // Dismissed first so that every exit path below, including the early returns, clears
            // the progress indicator.
            AppUtils2.dismissProgress();

            if (TextUtils.isEmpty(response)) {
                return;
            }
            ResponseHelper.getInstance();
            // A reply whose ret is not 200, or which is not JSON, shows its msg field as a toast
            // and leaves redInfo unchanged.
            if (!ResponseHelper.isSuccess(response)) {
                ResponseHelper.getInstance();
                ResponseHelper.showMessage(MyApplication.getApp(), response);
                return;
            }

            Gson gson = new Gson();
            // The TypeToken passes the full bean type to Gson. A null result or a missing data
            // part both fall back to showing the reply's msg.
            RedEnvelopesInfoResponseBean mRedEnvelopesInfoResponseBean = gson.fromJson(response, new TypeToken<RedEnvelopesInfoResponseBean>() {
            }.getType());
            if (mRedEnvelopesInfoResponseBean == null) {
                ResponseHelper.getInstance();
                ResponseHelper.showMessage(MyApplication.getApp(), response);
                return;
            }
            RedEnvelopesInfoResponseBean.DataBean dataBean = mRedEnvelopesInfoResponseBean.getData();
            if (dataBean == null) {
                ResponseHelper.getInstance();
                ResponseHelper.showMessage(MyApplication.getApp(), response);
                return;
            }
            // Only a fully parsed data part replaces the shown envelope, and only then is the list
            // rebuilt.
            redInfo = dataBean;

            showRedList();
        }

        @Override
        public final void onException(Exception e) {
            // On a request failure only the progress is cleared, and the current list stays as it
            // was.
            AppUtils2.dismissProgress();
        }
    };
}
