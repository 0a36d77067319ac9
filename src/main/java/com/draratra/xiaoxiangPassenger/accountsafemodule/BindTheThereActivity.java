/*
 * Shows and changes whether the logged-in passenger has WeChat and Alipay accounts linked. On
 * creation it reads the stored login data, requests the bind status with its token, fetches the
 * Alipay auth string into authInfo, and registers with the WeChat SDK and EventBus. Tapping a row
 * either starts WeChat authorization or runs Alipay authorization on a worker thread. That
 * worker's result comes back through alipayHandler and is uploaded to the server. Server callbacks
 * update the status labels and enable or disable each row, and an Alipay binding without a
 * nickname opens a dialog that uploads one.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BindUserInfoBean;
import com.draratra.xiaoxiangPassenger.beans.ChangeAliNickname;
import com.draratra.xiaoxiangPassenger.beans.GetBindBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ToBindEvent;
import com.draratra.xiaoxiangPassenger.alipay.AlipayResult;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定第三方
 */
public class BindTheThereActivity extends BaseActivity {
    /**
     * Auth string passed to Alipay's authV2, filled by authInfoCallback from the response data; it
     * stays null until that response arrives.
     */
    String authInfo;
    /**
     * WeChat SDK handle created and registered in onCreate; it sends the authorization request for
     * both WeChat views.
     */
    private IWXAPI wxApi;
    /**
     * Most recently built nickname dialog, kept so changeNicknameCallback can dismiss it once the
     * nickname is saved.
     */
    private Dialog aliNameDialog;

    @BindView(R.id.tv_wachat_desc)
    TextView tvWachatDesc;
    @BindView(R.id.tv_wachat_status)
    TextView tvWachatStatus;

    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_alipay_desc)
    TextView tvAlipayDesc;
    @BindView(R.id.tv_aliy)
    TextView tvAliy;
    @BindView(R.id.ll_aliy)
    LinearLayout llAliy;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views even though the Alipay result is produced on a worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1014 is the what value the auth runnable in onViewClicked uses; any other code
                // is ignored.
                case 1014: {
                    AlipayResult authResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = authResult.resultStatus;
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        new StringBuilder("auth-onResponse: ").append(authResult);
                        new StringBuilder("auth-userid: ").append(authResult.userId).append("auth-openid:").append(authResult.openId);
                        // Sends the Alipay user id as account_ali and the authorization code as
                        // code; bindInfoCallback handles the reply.
                        Map<String, Object> map = new HashMap<>();
                        //上传用户的userId和授权码
                        map.put("account_ali", authResult.userId);
                        map.put("code", authResult.authCode);
                        ApiClient.getInstance();

                        ApiClient.getMapData(map, bindInfoCallback);

                        // This toast appears as soon as the request is sent, before the server has
                        // answered.
                        AppUtils2.showToast(BindTheThereActivity.this, getString(R.string.bind_success));

                    } else {
                        // 授权未成功
                        AppUtils2.showToast(BindTheThereActivity.this, getString(R.string.bind_failure));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Handles the reply to uploading an Alipay authorization: on success it marks Alipay as bound,
     * then either asks for a nickname or shows the returned one and locks the row.
     */
    private BaseStringCallback bindInfoCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String json) {
            if (json != null) {
                BindUserInfoBean bindInfo;
                // A reply that fails isSuccess shows the server message instead; a null body does
                // nothing.
                if (ResponseHelper.getInstance().isSuccess(json)) {
                    bindInfo = ResponseHelper.fromJson(ResponseHelper.getInstance().getData(json), BindUserInfoBean.class);
                    if (bindInfo != null) {
                        tvAliy.setText(getString(R.string.info_bounded));
                        tvAliy.setTextColor(ContextCompat.getColor(BindTheThereActivity.this, R.color.secondary_color));

                        // An empty nickname_ali opens the nickname dialog so the user can supply
                        // one; otherwise the row is disabled so it cannot start another
                        // authorization.
                        if (TextUtils.isEmpty(bindInfo.getPay().getNickname_ali())) {
                            showAliNameDialog();
                        } else {
                            llAliy.setEnabled(false);
                            tvAliy.setEnabled(false);
                            tvAlipayDesc.setText(bindInfo.getPay().getNickname_ali());
                        }

                    }
                } else {
                    AppUtils2.showToast(BindTheThereActivity.this, ResponseHelper.getInstance().getMsg(json));
                }
            }
        }

        @Override
        public void onException(Exception e) {
        }
    };

    //获取aliurl
    private BaseStringCallback authInfoCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String json) {
            if (json != null) {
                // Stores only the data part of the response; exceptions are ignored, leaving
                // authInfo as it was.
                authInfo = ResponseHelper.getInstance().getData(json);

            }
        }

        @Override
        public void onException(Exception e) {
        }
    };

    //上传修改后的nickname
    private BaseStringCallback changeNicknameCallback = new BaseStringCallback() {

        @Override
        public void onSuccess(String json) {
            // Progress is dismissed first because the dialog's confirm button shows it before
            // posting; the exception path dismisses it too.
            AppUtils2.dismissProgress();
            ChangeAliNickname changeBean;
            if (ResponseHelper.getInstance().isSuccess(json)) {
                changeBean = ResponseHelper.fromJson(ResponseHelper.getInstance().getData(json), ChangeAliNickname.class);
                if (changeBean != null) {
                    // Only a non-null nickname updates the label and locks the Alipay row, while
                    // the dialog is dismissed and the success toast shown whenever the parsed bean
                    // is non-null.
                    if (changeBean.getPay_bind() != null) {
                        String ali_nickname = changeBean.getPay_bind().getNickname_ali();
                        if(ali_nickname != null) {
                            tvAlipayDesc.setText(changeBean.getPay_bind().getNickname_ali());
                            llAliy.setEnabled(false);
                            tvAliy.setEnabled(false);
                        }
                    }
                    if (aliNameDialog != null) {
                        aliNameDialog.dismiss();
                    }
                    AppUtils2.showToast(BindTheThereActivity.this, getString(R.string.change_success));
                }
            } else {
                AppUtils2.showToast(BindTheThereActivity.this, ResponseHelper.getInstance().getMsg(json));
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            new StringBuilder("aliurl-onFailure: ").append(e);
        }

    };


    /**
     * Handles the bind-status reply requested in onCreate; it proceeds only when the message
     * equals "ok" and sets the WeChat and Alipay rows independently of each other.
     */
    BaseStringCallback bindStatusCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String json) {
            AppUtils2.dismissProgress();
            if (json != null && ResponseHelper.getInstance().getMsg(json).equals("ok")) {
                GetBindBean getBindBean = new GetBindBean();
                getBindBean = ResponseHelper.fromJson(ResponseHelper.getInstance().getData(json),
                        GetBindBean.class);
                if (getBindBean != null) {
                    // An empty WeChat account means unbound, so the row is enabled and tapping
                    // starts authorization; otherwise it shows bound, the nickname if any, and is
                    // disabled.
                    if (TextUtils.isEmpty(getBindBean.getPay_bind().getAccount_wechat())) {
                        tvWachatStatus.setText(getString(R.string.info_unbounded));
                        tvWachatStatus.setTextColor(ContextCompat.getColor(BindTheThereActivity.this, R.color.aide_color));
                        llWeixin.setEnabled(true);
                        tvWachatStatus.setEnabled(true);
                    } else {
                        tvWachatStatus.setText(getString(R.string.info_bounded));
                        tvWachatStatus.setTextColor(ContextCompat.getColor(BindTheThereActivity.this, R.color.secondary_color));
                        if (!TextUtils.isEmpty(getBindBean.getPay_bind().getNickname_wechat())) {
                            tvWachatDesc.setText(getBindBean.getPay_bind().getNickname_wechat());
                        }
                        llWeixin.setEnabled(false);
                        tvWachatStatus.setEnabled(false);
                    }

                    // Same pattern for Alipay, except that a bound account stays tappable while no
                    // nickname is shown.
                    if (TextUtils.isEmpty(getBindBean.getPay_bind().getAccount_ali())) {
                        tvAliy.setText(getString(R.string.info_unbounded));
                        tvAliy.setTextColor(ContextCompat.getColor(BindTheThereActivity.this, R.color.aide_color));
                        llAliy.setEnabled(true);
                        tvAliy.setEnabled(true);
                    } else {
                        tvAliy.setText(getString(R.string.info_bounded));
                        tvAliy.setTextColor(ContextCompat.getColor(BindTheThereActivity.this, R.color.secondary_color));
                        if (!TextUtils.isEmpty(getBindBean.getPay_bind().getNickname_ali())) {
                            tvAlipayDesc.setText(getBindBean.getPay_bind().getNickname_ali());
                        }

                        // 没有支付宝昵称时允许重新设置
                        if (TextUtils.isEmpty(tvAlipayDesc.getText())) {
                            llAliy.setEnabled(true);
                            tvAliy.setEnabled(true);
                        } else {
                            llAliy.setEnabled(false);
                            tvAliy.setEnabled(false);
                        }

                    }
                }
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            new StringBuilder("bind-onFailure: ").append(e.getMessage());
        }
    };

    /**
     * Network requests start before ButterKnife.bind at the end; the callbacks that write to the
     * bound views depend on that binding being in place when they run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_bind_there);
        // 读取本地登录信息，查询绑定状态
        Object object = FileStorage.readFromFile("userData");
        // Without stored login data or a token, no bind-status request is made and the labels are
        // left unchanged.
        if (object != null) {
            LoginDataBean loginDataBean = (LoginDataBean) object;
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                loginDataBean.getData().getUid();
                String ck = loginDataBean.getData().getToken();
                AppUtils2.showProgress(this);
                ApiClient.getInstance();
                ApiClient.getWithTokenAlt(ck, bindStatusCallback);
            }
        }
        //初始化绑定支付宝的判断
        ApiClient.getInstance();
        // The reply is stored in authInfo by authInfoCallback for later Alipay authorization.
        ApiClient.getCityList(authInfoCallback);

        //初始化绑定微信的判断
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId, true);
        wxApi.registerApp(WxConstants.appId);
        // Paired with the unregister in onDestroy so toWxBind receives events only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives WeChat bind results on the main thread; a null event or one with isBind false
     * changes nothing, while a bound result shows the nickname and disables the WeChat row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWxBind(ToBindEvent bindEvent) {
        if (bindEvent == null) {
            return;
        }
        boolean isBind = bindEvent.isBind();
        String wxName = bindEvent.getWxName();
        if (isBind) {
            tvWachatStatus.setText(getString(R.string.info_bounded));
            tvWachatStatus.setTextColor(ContextCompat.getColor(BindTheThereActivity.this, R.color.secondary_color));
            tvWachatDesc.setText(wxName);
            llWeixin.setEnabled(false);
            tvWachatStatus.setEnabled(false);
        }
    }


    /**
     * Each WeChat view and each Alipay view shares its handling with its partner through case
     * fall-through.
     */
    @OnClick({R.id.ll_weixin, R.id.tv_wachat_status, R.id.title_left, R.id.ll_aliy, R.id.tv_aliy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                //进入微信的操作

            case R.id.tv_wachat_status:
                // 发起微信授权
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests access to the user's profile; the state string is sent
                // as given with the request.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
                break;
            case R.id.ll_aliy:
                //进入支付宝的操作
            case R.id.tv_aliy:
                //已经绑定支付宝的情况下，推出提示框
                if (tvAliy.getText().equals("已绑定")) {
                    if (TextUtils.isEmpty(tvAlipayDesc.getText())) {
                        llAliy.setEnabled(true);
                        tvAliy.setEnabled(true);
                        showAliNameDialog();
                        return;
                    }
                    break;
                }
                // authV2 blocks until the user finishes in Alipay, so it runs on a new thread and
                // hands its result map to alipayHandler as message 1014.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(BindTheThereActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(authInfo, true);

                        Message msg = new Message();
                        msg.what = 1014;
                        msg.obj = result;
                        alipayHandler.sendMessage(msg);
                    }
                };
                // 在子线程中调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();

                break;

            // The back button removes this activity through the application's activity list.
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }


    /**
     * Builds a centered, full-width nickname dialog that outside touches cannot close but the back
     * key can; confirming uploads the nickname, and the reply goes to changeNicknameCallback.
     */
    private void showAliNameDialog() {
        View dialogView;
        dialogView = View.inflate(this, R.layout.dialog_change_aliname, null);

        aliNameDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        aliNameDialog.setCanceledOnTouchOutside(false);
        aliNameDialog.setCancelable(true);
        Window dialogWindow = aliNameDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_window);
        dialogWindow.setContentView(dialogView);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        final TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

        final EditText aliName = (EditText) dialogView.findViewById(R.id.et_ali_name);
        aliNameDialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every space character is stripped before the check and before upload, so " ab c
                // " sends "abc" and an all-space entry shows the no_ali_name toast.
                if (TextUtils.isEmpty(aliName.getText().toString().replaceAll(" ", ""))) {
                    AppUtils2.showToast(BindTheThereActivity.this, getString(R.string.no_ali_name));
                } else {
                    AppUtils2.showProgress(BindTheThereActivity.this);
                    Map<String, Object> map = new HashMap<>();
                    map.put("nickname_ali", aliName.getText().toString().replaceAll(" ", ""));
                    ApiClient.getInstance();
                    ApiClient.postFinance(map, changeNicknameCallback);
                }
            }
        });
    }

}
