/*
 * Shows and edits the passenger's profile: avatar, nickname, emergency-contact status, WeChat and
 * Alipay bindings, and three saved addresses (work, home and frequent). onCreate starts several
 * independent requests, and each callback fills views and fields: storage settings go into
 * bosData, the profile into userInfo and headImagePath, the binding state into the two pay rows,
 * addresses into the address rows, and the Alipay auth string into authInfo. Child screens open
 * with startActivityForResult using codes 1008–1013, and onActivityResult sends each result to the
 * server, to preferences or to the avatar upload path. Alipay authorization runs on a worker
 * thread and returns through authHandler, while the WeChat outcome arrives as a ToBindEvent over
 * EventBus.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.alipay.AlipayResult;
import com.draratra.xiaoxiangPassenger.beans.BindUserInfoBean;
import com.draratra.xiaoxiangPassenger.beans.ChangeAliNickname;
import com.draratra.xiaoxiangPassenger.beans.GetAddressBean;
import com.draratra.xiaoxiangPassenger.beans.GetBindBean;
import com.draratra.xiaoxiangPassenger.beans.MineDataBean;
import com.draratra.xiaoxiangPassenger.beans.request.ChangeUserHeadBean;
import com.draratra.xiaoxiangPassenger.beans.request.ChangeUserNameBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ToBindEvent;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.respone.bean.BaiduBOSBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.UserInfoBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.CircleCropTransform;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多页--个人资料
 */

public class MineDataActivity extends BaseActivity {


    /**
     * Auth string that aliUrlCallback copies from the response's data field, then handed to
     * AuthTask.authV2 when the Alipay row is tapped; it stays null until that response has
     * arrived.
     */
    String authInfo;
    @SuppressLint("HandlerLeak")
    Handler authHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Only what 1014 is handled, which is the code the Alipay worker thread in
            // onViewClicked sends; any other message is ignored.
            switch (msg.what) {
                case 1014:
                    // msg.obj is the Map<String, String> returned by authV2, wrapped so its
                    // status, code, user id and auth code can be read.
                    AlipayResult aliResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = aliResult.resultStatus;
                    // Both values must match before binding is attempted; if either differs,
                    // including a null status from an empty result map, only the failure toast is
                    // shown.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(aliResult.resultCode, "200")) {
                        // 判断resultStatus 为9000则代表授权成功
                        new StringBuilder().append("auth-onResponse: ").append(aliResult).toString();
                        new StringBuilder().append("auth-userid: ").append(aliResult.userId).append("auth-openid:").append(aliResult.openId).toString();
                        // The progress dialog opened here is closed by aliBindCallback in both its
                        // success and exception paths.
                        AppUtils2.showProgress(MineDataActivity.this);
                        // The server receives the Alipay user id as account_ali and the one-time
                        // auth code as code; aliBindCallback handles the reply.
                        Map<String, Object> map = new HashMap();
                        map.put("account_ali", aliResult.userId);
                        map.put("code", aliResult.authCode);
                        ApiClient.getInstance().getMapData(map, aliBindCallback);
                    } else {
                        // 授权失败
                        AppUtils2.showToast(MineDataActivity.this, getString(R.string.bind_failure));
                    }
                    break;
            }
        }
    };
    /**
     * Kept in a field so aliNicknameCallback can dismiss it after a successful save; each
     * showAliNameDialog call replaces it with a new dialog.
     */
    private Dialog aliNameDialog;
    /**
     * Created and registered with WxConstants.appId in onCreate; onViewClicked uses it to send the
     * WeChat auth request.
     */
    private IWXAPI wxApi;
    /**
     * Guard status from the profile: 1 is shown as 已设置 and every other value as 未设置; it is also
     * persisted through saveGuardStatus.
     */
    private int guardStatus;
    /**
     * Profile data from the last successful userInfoCallback; stays null until that request
     * succeeds.
     */
    private UserInfoBean.DataBean userInfo;
    /**
     * Value passed to ShowUserHeadActivity as headPath. userInfoCallback sets it to the server
     * head_img, or to a fixed string when that is empty, and a 1013 result replaces it with
     * newHeadPath.
     */
    private String headImagePath;

    /**
     * Server ids of the work, home and frequent addresses. They stay 0 until addressCallback finds
     * an entry of that type, and all three are sent to AddAddressActivity whichever row is opened.
     */
    private int workAddrId;
    private int homeAddrId;
    private int commonAddrId;
    /**
     * Alias and detail text per address type, filled by addressCallback and sent to
     * AddAddressActivity as the region and details extras.
     */
    private String workAddrAlias;
    private String workAddrDetails;
    private String homeAddrAlias;
    private String homeAddrDetails;
    private String commonAddrAlias;
    private String commonAddrDetails;


    /**
     * Every view field below is injected by ButterKnife.bind in onCreate and must not be used
     * before that call.
     */
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_crash)
    LinearLayout llCrash;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_wachat_desc)
    TextView tvWachatDesc;
    @BindView(R.id.tv_wachat_status)
    TextView tvWachatStatus;
    @BindView(R.id.ll_work_addr)
    LinearLayout llWorkAddr;
    @BindView(R.id.tv_work_addr)
    TextView tvWorkAddr;
    @BindView(R.id.ll_home_addr)
    LinearLayout llHomeAddr;
    @BindView(R.id.tv_home_addr)
    TextView tvHomeAddr;
    @BindView(R.id.ll_common_addr)
    LinearLayout llCommonAddr;
    @BindView(R.id.tv_common_addr)
    TextView tvCommonAddr;
    @BindView(R.id.ll_aliy)
    LinearLayout llAliy;
    @BindView(R.id.tv_aliy)
    TextView tvAliy;

    @BindView(R.id.tv_alipay_desc)
    TextView tvAlipayDesc;

    @BindView(R.id.tv_set_contact)
    TextView tvSetContact;
    /**
     * Each address type has a pair of rows: the plain row for an empty slot and the _ok row for a
     * saved address. addressCallback and onActivityResult hide the first and show the second, and
     * no code path switches back.
     */
    @BindView(R.id.ll_work_addr_ok)
    LinearLayout llWorkAddrOk;
    @BindView(R.id.ll_home_addr_ok)
    LinearLayout llHomeAddrOk;
    @BindView(R.id.ll_common_addr_ok)
    LinearLayout llCommonAddrOk;


    /**
     * Circle-crop options with a transparent placeholder, built in onCreate and used only when
     * changeHeadCallback shows a new avatar; the first load in userInfoCallback builds its own
     * options with the default head image.
     */
    private RequestOptions requestOptions;
    /**
     * Built lazily by the first upload and reused afterward, so it keeps the credentials and
     * endpoint from the bosData present at that time.
     */
    private BosClient bosClient;
    /**
     * Last parsed address response, replaced on every addressCallback reply, even when that reply
     * is not a success.
     */
    private GetAddressBean addressBean;
    private List<LocalMedia> mediaList = new ArrayList<>();
    public MineDataActivity() {
        this.clickListener = v -> this.handleClick(v);
    }

    private View.OnClickListener clickListener;
    /**
     * Address text returned by AddAddressActivity, shown in the matching row right away;
     * addressCallback rewrites that row with alias and details when a later address reply contains
     * that type.
     */
    private String pendingAddress;
    /**
     * Storage settings for avatar uploads. They stay null until bosCallback or the 1013 fallback
     * request stores them, and uploadImage reads them without checking, so every caller must make
     * sure they are set.
     */
    BaiduBOSBean.DataBean bosData = null;

    /**
     * Fetched in onCreate so an avatar change usually has settings ready. A failure or a non-200
     * ret leaves bosData null, and onActivityResult then fetches it again before uploading.
     */
    BaseStringCallback bosCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            new StringBuilder().append("baidu-onFailure: ").append(exception).toString();
        }

        @Override
        public final void onSuccess(String response) {
            // An empty response and a response that ResponseHelper does not report as successful
            // both leave bosData unchanged without any message.
            if (!TextUtils.isEmpty(response)) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                if (isSuccess) {
                    Gson gson = new Gson();
                    // The whole response body, not just its data field, is parsed as BaiduBOSBean,
                    // so ret and msg come from the top level.
                    BaiduBOSBean baiduBOSBean = gson.fromJson(response, new TypeToken<BaiduBOSBean>() {
                    }.getType());
                    if (baiduBOSBean != null) {
                        int ret = baiduBOSBean.getRet();
                        if (ret == 200) {
                            bosData = baiduBOSBean.getData();
                        } else {
                            AppUtils2.showToast(MineDataActivity.this, baiduBOSBean.getMsg());
                        }

                    } else {
                        AppUtils2.showToast(MineDataActivity.this, getString(R.string.abnormal_data_error));
                    }
                }

            }
        }
    };

    BaseStringCallback userInfoCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            new StringBuilder().append("userinfo-onFailure: ").append(exception.getMessage()).toString();
            AppUtils2.dismissProgress();
            AppUtils2.showToast(MineDataActivity.this, getString(R.string.request_error));
        }

        @Override
        public final void onSuccess(String response) {
            // Closes the progress dialog that onCreate opened before sending both the profile and
            // binding requests; whichever reply arrives first closes it.
            AppUtils2.dismissProgress();
            if (!TextUtils.isEmpty(response)) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                if (isSuccess) {
                    Gson gson = new Gson();
                    UserInfoBean userInfoBeanRet = gson.fromJson(response, new TypeToken<UserInfoBean>() {
                    }.getType());
                    if (userInfoBeanRet != null) {
                        int ret = userInfoBeanRet.getRet();
                        if (ret == 200) {
                            userInfo = userInfoBeanRet.getData();
                            // The display name falls back to the phone number when the nickname is
                            // empty.
                            String nickname = userInfo.getInfo().getNickname();
                            if (!TextUtils.isEmpty(nickname)) {

                            } else {
                                nickname = userInfo.getInfo().getPhone();
                            }
                            // Any 11-character name is masked in the middle: "13812345678" becomes
                            // "138" + "****" + "5678". This applies to nicknames of that length as
                            // well as phone numbers.
                            if (!TextUtils.isEmpty(nickname) && nickname.length() == 11) {
                                nickname = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
                            }

                            tvName.setText(nickname);
                            String headImg = userInfo.getInfo().getHead_img();
                            // Guard status is read from the is_addr section and persisted before
                            // the label is updated, so the stored value and the label always
                            // agree.
                            guardStatus = userInfo.getIs_addr().getIs_guard();
                            saveGuardStatus(guardStatus);
                            if (guardStatus == 1) {
                                tvSetContact.setText("已设置");
                                tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
                            } else {
                                tvSetContact.setText("未设置");
                                tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
                            }
                            new StringBuilder("onResponse: nickName:").append(nickname).append("headImg:").append(headImg).toString();
                            // A non-empty URL is loaded with a circle crop, and the default head
                            // image serves as both placeholder and error image.
                            if (!TextUtils.isEmpty(headImg)) {
                                Glide.with((Context) MineDataActivity.this).load(headImg)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_defualt_head).placeholder(R.mipmap.icon_defualt_head))
                                        .into(ivHeader);
                                headImagePath = headImg;
                            } else {
                                // When the server has no head image, this fixed string is stored
                                // instead and forwarded as the headPath extra.
                                headImagePath = "2131624024";
                            }
                        } else {
                            AppUtils2.showToast(MineDataActivity.this, userInfoBeanRet.getMsg());
                        }
                    } else {
                        AppUtils2.showToast(MineDataActivity.this, getString(R.string.abnormal_data_error));
                    }
                }
            } else {
                AppUtils2.showToast(MineDataActivity.this, getString(R.string.request_error));
            }
        }
    };

    /**
     * 绑定阿里支付账号 回调
     */
    private BaseStringCallback aliBindCallback = new BaseStringCallback() {
        // A failed bind request only closes the progress dialog opened in authHandler; no message
        // is shown.
        @Override
        public final void onException(Exception exception) {
            AppUtils2.dismissProgress();
        }

        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (isSuccess) {
                    String data = ResponseHelper.getInstance().getData(response);

                    // Only the data section is parsed. A null bean leaves the row untouched, even
                    // though the server reported success.
                    BindUserInfoBean infoBean = ResponseHelper.fromJson(data, BindUserInfoBean.class);
                    if (infoBean != null) {
                        tvAliy.setText(getString(R.string.info_bounded)); //绑定成功
                        tvAliy.setTextColor(ContextCompat.getColor(MineDataActivity.this, R.color.secondary_color));
                        // A bound account without an Alipay nickname opens the nickname dialog.
                        // Otherwise the row is disabled and shows the nickname, so tapping it
                        // cannot start a second authorization.
                        if (TextUtils.isEmpty(infoBean.getPay().getNickname_ali())) {
                            showAliNameDialog();
                        } else {
                            llAliy.setEnabled(false);
                            tvAliy.setEnabled(false);
                            tvAlipayDesc.setText(infoBean.getPay().getNickname_ali());
                        }
                    }
                } else {
                    //绑定失败Toast
                    AppUtils2.showToast(MineDataActivity.this, msg);
                }
            }
        }
    };
    /**
     * Stores the data field of the reply as authInfo. A failure leaves authInfo as it was, so a
     * tap before any success passes null to authV2.
     */
    private BaseStringCallback aliUrlCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            new StringBuilder().append("aliurl-onFailure: ").append(exception.getMessage()).toString();
        }

        @Override
        public final void onSuccess(String response) {
            if (response != null) {
                authInfo = ResponseHelper.getInstance().getData(response);
            }
        }
    };
    /**
     * Handles the reply to the nickname dialog's save request; both outcomes close the progress
     * dialog the dialog's confirm button opened.
     */
    private BaseStringCallback aliNicknameCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            AppUtils2.dismissProgress();
            new StringBuilder().append("aliurl-onFailure: ").append(exception).toString();
        }

        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            String msg = ResponseHelper.getInstance().getMsg(response);
            if (isSuccess) {
                String data = ResponseHelper.getInstance().getData(response);

                ChangeAliNickname changeAliNickname = ResponseHelper.fromJson(data, ChangeAliNickname.class);
                if (changeAliNickname != null) {
                    // 绑定成功
                    if (changeAliNickname.getPay_bind() != null && changeAliNickname.getPay_bind().getNickname_ali() != null) {
                        tvAlipayDesc.setText(changeAliNickname.getPay_bind().getNickname_ali());
                        llAliy.setEnabled(false);
                        tvAliy.setEnabled(false);
                    }
                    if (aliNameDialog != null)
                        aliNameDialog.dismiss();

                    AppUtils2.showToast(MineDataActivity.this, getString(R.string.change_success));
                }
            } else {
                //绑定失败Toast
                AppUtils2.showToast(MineDataActivity.this, msg);
            }
        }
    };

    /**
     * Handles the head-image save posted by changeHeadImage; on success, the head_img URL returned
     * by the server is shown through requestOptions.
     */
    private BaseStringCallback changeHeadCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            new StringBuilder().append("changeHead-onFailure: ").append(exception.getMessage()).toString();
            AppUtils2.dismissProgress();
        }

        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                //新头像地址
                if (isSuccess) {
                    Gson gson = new Gson();
                    // Only the data section is parsed into MineDataBean; a null result leaves the
                    // old avatar on screen without a message.
                    MineDataBean responseBean = gson.fromJson(ResponseHelper.getInstance().getData(response), new TypeToken<MineDataBean>() {
                    }.getType());
                    if (responseBean != null) {
                        Glide.with(MineDataActivity.this)
                                .load(responseBean.getHead_img())
                                .apply(requestOptions)
                                .into(ivHeader);

                        //切换头像 成功
                    }
                } else {
                    AppUtils2.showToast(MineDataActivity.this, msg);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind, and the views must be
        // bound before listeners are attached. EventBus registration comes before any request, so
        // a ToBindEvent can reach toWxBind.
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_mine_data);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Circle-crop options used later by changeHeadCallback for the uploaded avatar.
        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent)
                .transform(new CircleCropTransform());
        ivHeader.setOnClickListener(clickListener);
        ivFinish.setOnClickListener(clickListener);

        // Starts fetching upload settings right away, independent of the login check below.
        ApiClient.getInstance().getWithStoredToken(bosCallback);

        //获取用户信息
        Object userData = FileStorage.readFromFile("userData");
        // The profile and binding requests are sent only when the stored login object has data and
        // a token; without them the name, avatar and binding rows keep their layout defaults.
        if (userData != null) {
            LoginDataBean userinfo = (LoginDataBean) userData;
            if (userinfo.getData() != null && userinfo.getData().getToken() != null) {
                String uid = String.valueOf(userinfo.getData().getUid());
                String token = userinfo.getData().getToken();
                // One progress dialog covers both requests that follow; the callbacks close it.
                AppUtils2.showProgress(this);
                ApiClient.getInstance().getWithToken(token, userInfoCallback);
                // The binding reply is handled by bindCallback, which sets the WeChat and Alipay
                // rows.
                ApiClient.getInstance().getWithTokenAlt(token, bindCallback);
            }
        }
        //获取地址信息
        loadAddresses();
        //获取阿里支付授权地址
        ApiClient.getInstance().getCityList(aliUrlCallback);

        //注册WXAPI
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId, true);
        // Registration with the same appId used to create the API lets sendReq in onViewClicked
        // start WeChat authorization.
        wxApi.registerApp(WxConstants.appId);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it, EventBus would keep
        // delivering events to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信绑定结果回调
     *
     * @param event 绑定结果信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWxBind(ToBindEvent event) {

        // A null event is ignored.
        if (event == null) {
            return;
        }
        // Only a successful binding changes the UI; a failed event leaves the row in its unbound,
        // clickable state.
        boolean bind = event.isBind();
        String wxName = event.getWxName();
        //绑定成功
        if (bind) {
            tvWachatStatus.setText(getString(R.string.info_bounded)); //绑定成功
            tvWachatStatus.setTextColor(ContextCompat.getColor(this, R.color.secondary_color));
            tvWachatDesc.setText(wxName);
            //去掉绑定功能
            llWeixin.setEnabled(false);
            tvWachatStatus.setEnabled(false);
        }
    }


    /**
     * 绑定阿里Dialog
     */
    private void showAliNameDialog() {

        // A new dialog and view are inflated on every call, and the field points at the newest
        // one.
        View view = View.inflate(this, R.layout.dialog_change_aliname, null);

        aliNameDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        // A tap outside does not close the dialog, but the back key does.
        aliNameDialog.setCanceledOnTouchOutside(false);
        aliNameDialog.setCancelable(true);
        Window dialogWindow = aliNameDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_window);
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is stretched to full screen width; the height comes from the layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        EditText etAliName = view.findViewById(R.id.et_ali_name);
        aliNameDialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求接口设置阿里 nickName
                if (TextUtils.isEmpty(etAliName.getText().toString().replaceAll(" ", ""))) {
                    AppUtils2.showToast(MineDataActivity.this, getString(R.string.no_ali_name));
                } else {
                    AppUtils2.showProgress(MineDataActivity.this);
                    Map<String, Object> map = new HashMap();
                    map.put("nickname_ali", etAliName.getText().toString().replaceAll(" ", ""));
                    // The dialog stays open while the request runs; aliNicknameCallback dismisses
                    // it only after a successful reply.
                    ApiClient.getInstance().postFinance(map, aliNicknameCallback);
                }

            }
        });
    }

    /**
     * Handles the two views wired to clickListener in onCreate.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                // The result is set after removeActivity is called. The caller still receives
                // RESULT_OK because finishing completes only after this handler returns.
                MyApplication.getApp().removeActivity(this);
                setResult(RESULT_OK);
                break;
            case R.id.iv_header:
                // Opens the avatar screen with code 1013 and the current head path;
                // onActivityResult uploads whatever newHeadPath it returns.
                Intent intent = new Intent(this, ShowUserHeadActivity.class);
                intent.putExtra("headPath", headImagePath);
                startActivityForResult(intent, 1013);
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the addresses whenever the activity returns from the stopped state, for
        // example after AddAddressActivity closes.
        super.onRestart();
        loadAddresses();
    }

    /**
     * 拉取地址信息
     */
    private void loadAddresses() {
        // Address list request; the reply is handled by addressCallback.
        ApiClient.getInstance().getHomeBanners(addressCallback);
    }

    /**
     * 地址信息回调
     */
    private BaseStringCallback addressCallback = new BaseStringCallback() {
        // A failed request leaves the address rows and fields unchanged.
        @Override
        public final void onException(Exception exception) {

        }

        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                // The data section is parsed before the success check, so addressBean is replaced
                // even when the reply is not successful.
                addressBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getInstance().getData(response), GetAddressBean.class);

                if (ResponseHelper.getInstance().isSuccess(response)) {
                    new StringBuilder().append("--------- bean=").append(addressBean != null ? addressBean.toString() : null).toString();
                    if (addressBean != null && addressBean.getAddresses() != null) {
                        // Entries are routed by type: 1 is work, 2 is home and 3 is frequent.
                        // Other types are skipped, the last entry of a repeated type wins, and a
                        // type missing from the reply keeps its earlier values.
                        for (int i = 0; i < addressBean.getAddresses().size(); i++) {
                            if (addressBean.getAddresses().get(i).getType() == 1) {
                                //工作地址
                                workAddrId = addressBean.getAddresses().get(i).getId();
                                llWorkAddr.setVisibility(View.GONE);
                                llWorkAddrOk.setVisibility(View.VISIBLE);
                                workAddrAlias = addressBean.getAddresses().get(i).getAlias();
                                workAddrDetails = addressBean.getAddresses().get(i).getDetails();
                                // The row shows the alias and the details on two lines.
                                tvWorkAddr.setText(workAddrAlias + "\n" + workAddrDetails);
                            } else if (addressBean.getAddresses().get(i).getType() == 2) {
                                //家庭地址
                                homeAddrId = addressBean.getAddresses().get(i).getId();
                                llHomeAddr.setVisibility(View.GONE);
                                llHomeAddrOk.setVisibility(View.VISIBLE);
                                homeAddrAlias = addressBean.getAddresses().get(i).getAlias();
                                homeAddrDetails = addressBean.getAddresses().get(i).getDetails();
                                tvHomeAddr.setText(homeAddrAlias + "\n" + homeAddrDetails);
                            } else if (addressBean.getAddresses().get(i).getType() == 3) {
                                //常去地址
                                commonAddrId = addressBean.getAddresses().get(i).getId();
                                llCommonAddr.setVisibility(View.GONE);
                                llCommonAddrOk.setVisibility(View.VISIBLE);
                                commonAddrAlias = addressBean.getAddresses().get(i).getAlias();
                                commonAddrDetails = addressBean.getAddresses().get(i).getDetails();
                                tvCommonAddr.setText(commonAddrAlias + "\n" + commonAddrDetails);
                            }
                        }
                    }
                }
            }
            new StringBuilder().append("--------- id=").append(workAddrId).append("-").append(homeAddrId).append("-").append(commonAddrId).toString();
        }
    };

    /**
     * Uploads a chosen avatar file. It checks that the stored login has a non-empty token and that
     * the file exists, then builds the storage key and runs the upload on a worker thread. It
     * requires bosData to be non-null.
     */
    private void uploadImage(String imgPath) throws FileNotFoundException {

        Object userData = FileStorage.readFromFile("userData");


        if (userData == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }
        if (userData != null) {
            LoginDataBean userinfo = (LoginDataBean) userData;
            if (userinfo.getData() == null || userinfo.getData().getToken() == null) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            } else {
                String uid = String.valueOf(userinfo.getData().getUid());
                String token = userinfo.getData().getToken();
                if (TextUtils.isEmpty(token)) {
                    AppUtils2.showToast(MineDataActivity.this, getString(R.string.user_info_error));
                    return;
                }
            }
        }


        // A missing file shows a toast and returns before any storage or network call is made.
        final File fileUploaded = new File(imgPath);
        if (!fileUploaded.exists()) {
            AppUtils2.showToast(MineDataActivity.this, getString(R.string.file_not_found_error));
            return;
        }


        // bosData must be set here; both calls in onActivityResult make sure it is before they
        // call this method.
        String access = bosData.getAccess();
        String secret = bosData.getKey();
        String bucketname = bosData.getBucket();
        String endpoint = bosData.getEndpoint();
        // The client is created only on the first upload; any later change to bosData does not
        // reach an existing client.
        if (bosClient == null) {
            // create configuration
            BosClientConfiguration config = new BosClientConfiguration();
            // set AK and SK
            config.setCredentials(new DefaultBceCredentials(secret, access));
            // set Endpoint
            config.setEndpoint(endpoint);
            // create BosClient
            bosClient = new BosClient(config);
        }
        String keyEnd = bosData.getImgurl();
        String domain = bosData.getUrl();
        // The object key uses today's date in yyyyMMdd form as a folder level.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String uuid = AppUtils2.generateUuid();
        // 获取后缀
        String ext = fileUploaded.getName();
        // The extension is whatever follows the last dot: "me.photo.jpg" gives "jpg". A name
        // without a dot gives an empty extension, so the key ends in a bare ".".
        if (!TextUtils.isEmpty(ext) && ext.contains(".")) {
            int i = ext.lastIndexOf(".");
            ext = ext.substring(i + 1);
        } else {
            ext = "";
        }
        AppUtils2.showProgress(MineDataActivity.this);
        String finalExt = ext;
        // BosClient calls do blocking network I/O, which Android does not allow on the main
        // thread, so they run on a worker thread; the resulting URL is passed back through
        // runOnUiThread to changeHeadImage.
        new Thread(() -> {
            String bosResponse = uploadToBos(keyEnd, date, uuid, finalExt, bucketname, fileUploaded, domain);
            runOnUiThread(() -> {
                //切换头像
                changeHeadImage(bosResponse);
            });
        }).start();
        // This runs as soon as the thread starts, not when the upload ends; changeHeadImage opens
        // the progress dialog again before it contacts the server.
        AppUtils2.dismissProgress();

    }

    /**
     * Uploads the file under the key <keyEnd>/<yyyyMMdd>/<uuid>.<ext> and returns domain + "/" +
     * key. Any exception makes it return null. The bucket is created first if it does not exist.
     */
    private String uploadToBos(String keyEnd, String date, String uuid, String ext, String bucketname, File fileUploaded, String domain) {
        String relativePath = null;
        try {
            String key = keyEnd + "/" + date + "/" + uuid + "." + ext;
            // put object
            if (!bosClient.doesBucketExist(bucketname)) {
                bosClient.createBucket(bucketname);
            }
            PutObjectResponse putObjectResponseFromFile = bosClient.putObject(bucketname, key, fileUploaded);
            // The presigned URL is used only in the check that follows; the returned path is built
            // from the domain instead.
            URL url1 = bosClient.generatePresignedUrl(bucketname, key, -1);
            new StringBuilder().append("bosUploadFile:img1： ").append(url1).toString();
            if (TextUtils.isEmpty(putObjectResponseFromFile.getETag()) || url1 == null || TextUtils.isEmpty(url1.toString())) {
                AppUtils2.showToast(MineDataActivity.this, getString(R.string.upload_data_error));
            }
            new StringBuilder().append("bosUploadFile: ").append(domain).append("/").append(key).toString();
            relativePath = domain + "/" + key;
            new StringBuilder().append("bosUploadFile: ").append(putObjectResponseFromFile.getETag()).toString();
        } catch (Exception e1) {
            new StringBuilder().append("bosUploadFile: ").append(e1.getMessage()).toString();
            // On failure, the error is shown on the UI thread and null is returned, and
            // changeHeadImage treats null as nothing to save.
            runOnUiThread(() -> showUploadError());

        }
        return relativePath;
    }

    /**
     * Runs on the UI thread through runOnUiThread in uploadToBos.
     */
    private void showUploadError() {
        AppUtils2.dismissProgress();
        AppUtils2.showToast(MineDataActivity.this, getString(R.string.upload_data_error));
    }

    private void changeHeadImage(String relativePath) {
        // Only a value starting with "http" is sent to the server, so a null or relative path just
        // closes the progress dialog.
        if (TextUtils.isEmpty(relativePath) || !relativePath.startsWith("http")) {
            AppUtils2.dismissProgress();
        } else {
            AppUtils2.showProgress(MineDataActivity.this);
            ChangeUserHeadBean changeUserHeadBean = new ChangeUserHeadBean();
            changeUserHeadBean.setHead_img(relativePath);

            // The new URL is posted through postJson with request kind 513, and changeHeadCallback
            // handles the reply.
            ApiClient.getInstance().postJson(changeUserHeadBean.getMap(), 513, changeHeadCallback);
        }
    }

    private void saveGuardStatus(int isSet) {
        // getPreferences uses a file private to this activity class; the value is stored under
        // "isSet", and commit writes it synchronously.
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("isSet", isSet);
        editor.commit();
    }

    /**
     * onResult回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //数据是使用Intent返回

        if (resultCode == RESULT_OK) {
            // Code 1011 comes from the nickname editor; a non-empty nickName is sent to the server
            // with request kind 514, and changeNameCallback updates the label.
            if (requestCode == 1011 && !TextUtils.isEmpty(data.getStringExtra("nickName"))) {
                // 修改成功
                String nickName = data.getStringExtra("nickName");
                AppUtils2.showProgress(MineDataActivity.this);
                ChangeUserNameBean changeUserNameBean = new ChangeUserNameBean();
                changeUserNameBean.setNickname(nickName);
                ApiClient.getInstance().postJson(changeUserNameBean.getMap(), 514, changeNameCallback);
            }
            // Code 1012 comes from the contacts screen. A missing isSet extra defaults to -1,
            // which is saved and shown as 未设置.
            if (requestCode == 1012 && data != null) {
                int isSet = data.getIntExtra("isSet", -1);
                saveGuardStatus(isSet);
                if (isSet == 1) {
                    tvSetContact.setText("已设置");
                    tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
                } else {
                    tvSetContact.setText("未设置");
                    tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
                }
            }


        }
        // The avatar result is handled whenever data is present, whatever the result code.
        if (requestCode == 1013 && data != null) {
            headImagePath = data.getStringExtra("newHeadPath");
            // The local copy is captured by the anonymous callback below, which needs an
            // effectively final variable.
            String headPath = headImagePath;
            AppUtils2.showProgress(MineDataActivity.this);
            // Without upload settings, they are fetched first and the upload starts in that
            // callback; otherwise the upload starts at once.
            if (bosData == null) {
                ApiClient.getInstance().getWithStoredToken(new BaseStringCallback() {
                    public final void onException(Exception exception) {
                        AppUtils2.dismissProgress();
                    }

                    @Override
                    public final void onSuccess(String response) {
                        AppUtils2.dismissProgress();
                        if (!TextUtils.isEmpty(response)) {
                            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                            if (isSuccess) {
                                Gson gson = new Gson();
                                BaiduBOSBean baiduBOSBean = gson.fromJson(response, new TypeToken<BaiduBOSBean>() {
                                }.getType());
                                if (baiduBOSBean != null) {
                                    int ret = baiduBOSBean.getRet();
                                    if (ret == 200) {
                                        bosData = baiduBOSBean.getData();
                                        // The fetch's progress dialog is closed before
                                        // uploadImage, which opens its own.
                                        try {
                                            AppUtils2.dismissProgress();
                                            uploadImage(headPath);
                                        } catch (FileNotFoundException e) {
                                            AppUtils2.dismissProgress();
                                            AppUtils2.showToast(MineDataActivity.this, getString(R.string.file_not_found_error));
                                        }

                                    } else {
                                        AppUtils2.showToast(MineDataActivity.this, baiduBOSBean.getMsg());
                                    }

                                } else {
                                    AppUtils2.showToast(MineDataActivity.this, getString(R.string.abnormal_data_error));
                                }
                            }

                        }
                    }

                });
            } else {
                try {
                    AppUtils2.dismissProgress();
                    uploadImage(headPath);
                } catch (FileNotFoundException e) {
                    AppUtils2.dismissProgress();
                    AppUtils2.showToast(MineDataActivity.this, getString(R.string.file_not_found_error));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1008–1010 come from AddAddressActivity. The row is picked by the AddressTag extra
        // compared with the localized labels, not by the code, and any tag that is neither work
        // nor home goes to the frequent row.
        if ((requestCode == 1008 || requestCode == 1009 || requestCode == 1010) && data != null) {
            if (data.getStringExtra("AddressTag").equals(ResourceUtil.getString2(R.string.work_addr))) {
                pendingAddress = data.getStringExtra("minedata_addaddr");
                llWorkAddr.setVisibility(View.GONE);
                llWorkAddrOk.setVisibility(View.VISIBLE);
                tvWorkAddr.setText(pendingAddress);
            } else if (data.getStringExtra("AddressTag").equals(ResourceUtil.getString2(R.string.home_addr))) {
                pendingAddress = data.getStringExtra("minedata_addaddr");
                llHomeAddr.setVisibility(View.GONE);
                llHomeAddrOk.setVisibility(View.VISIBLE);
                tvHomeAddr.setText(pendingAddress);
            } else {
                pendingAddress = data.getStringExtra("minedata_addaddr");
                llCommonAddr.setVisibility(View.GONE);
                llCommonAddrOk.setVisibility(View.VISIBLE);
                tvCommonAddr.setText(pendingAddress);
            }
        }

    }

    @OnClick({R.id.ll_work_addr_ok, R.id.tv_name, R.id.ll_crash, R.id.ll_weixin, R.id.ll_home_addr, R.id.ll_common_addr, R.id.tv_wachat_status, R.id.ll_aliy, R.id.tv_aliy, R.id.ll_work_addr, R.id.ll_home_addr_ok, R.id.ll_common_addr_ok})
    public void onViewClicked(View view) {
        // The plain and _ok rows of each address type open the same editor, so an address can be
        // added or changed from either layout.
        switch (view.getId()) {
            case R.id.tv_name:  //修改昵称
                // The nickname editor opens only after a name is on screen, which means the
                // profile reply has been shown.
                if (!TextUtils.isEmpty(tvName.getText())) {
                    startActivityForResult(new Intent(MineDataActivity.this, ChangeNikeNameActivity.class), 1011);
                }
                break;
            case R.id.ll_crash:  //设置紧急联系人
                Intent intentCrash = new Intent(MineDataActivity.this, ContactsListActivity.class);
                startActivityForResult(intentCrash, 1012);
                break;
            case R.id.ll_weixin: //绑定微信
            case R.id.tv_wachat_status:
                // Requests the snsapi_userinfo scope; the bind outcome is delivered to toWxBind as
                // a ToBindEvent.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
                break;
            case R.id.ll_aliy:  //绑定阿里
            case R.id.tv_aliy:
                // While the label does not read 已绑定, a tap starts Alipay authorization. Once it
                // does, a tap only re-enables the row and reopens the nickname dialog, and only
                // when no Alipay nickname is shown.
                if (!tvAliy.getText().equals("已绑定")) {
                    // authV2 blocks until the user finishes in the Alipay UI, so it runs on a
                    // separate thread and posts its result map to authHandler with what 1014.
                    Runnable authRunnable = () -> {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(MineDataActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(authInfo, true);

                        Message msg = new Message();
                        msg.what = 1014;
                        msg.obj = result;
                        authHandler.sendMessage(msg);
                    };

                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    if (TextUtils.isEmpty(tvAlipayDesc.getText())) {
                        llAliy.setEnabled(true);
                        tvAliy.setEnabled(true);
                        showAliNameDialog();
                    }
                }
                //绑定阿里
                break;

            case R.id.ll_work_addr_ok:
            case R.id.ll_work_addr: //工作地址
                // Each address editor receives the chosen type's alias and details, all three ids,
                // and the type label under minedata_addaddr.
                Intent intentWork = new Intent(MineDataActivity.this, AddAddressActivity.class);
                intentWork.putExtra("region", workAddrAlias);
                intentWork.putExtra("details", workAddrDetails);
                intentWork.putExtra("workid", workAddrId);
                intentWork.putExtra("homeid", homeAddrId);
                intentWork.putExtra("commonid", commonAddrId);
                intentWork.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.work_addr));
                // Work uses 1008, home 1009 and frequent 1010, though onActivityResult routes the
                // returned address by its AddressTag.
                startActivityForResult(intentWork, 1008);
                break;
            case R.id.ll_home_addr_ok:
            case R.id.ll_home_addr:  //家庭地址
                Intent intentHome = new Intent(MineDataActivity.this, AddAddressActivity.class);
                intentHome.putExtra("region", homeAddrAlias);
                intentHome.putExtra("details", homeAddrDetails);
                intentHome.putExtra("workid", workAddrId);
                intentHome.putExtra("homeid", homeAddrId);
                intentHome.putExtra("commonid", commonAddrId);
                intentHome.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.home_addr));
                startActivityForResult(intentHome, 1009);
                break;
            case R.id.ll_common_addr_ok:
            case R.id.ll_common_addr:  //常去地址
                Intent intentCommon = new Intent(MineDataActivity.this, AddAddressActivity.class);
                intentCommon.putExtra("region", commonAddrAlias);
                intentCommon.putExtra("details", commonAddrDetails);
                intentCommon.putExtra("workid", workAddrId);
                intentCommon.putExtra("homeid", homeAddrId);
                intentCommon.putExtra("commonid", commonAddrId);
                intentCommon.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.common_addr));
                startActivityForResult(intentCommon, 1010);
                break;
        }
    }


    /**
     * 绑定支付回调
     */
    BaseStringCallback bindCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            // A failed binding request leaves both pay rows in their layout defaults and does not
            // close the progress dialog here.
            new StringBuilder().append("bind-onFailure: ").append(exception.getMessage()).toString();
        }

        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {

                String msg = ResponseHelper.getInstance().getMsg(response);
                // Success is judged by the message being "ok", not by ResponseHelper.isSuccess as
                // in the other callbacks.
                if (msg.equals("ok")) {
                    GetBindBean getBindBean = new GetBindBean();
                    GetBindBean getBindBeanRet = ResponseHelper.getInstance().fromJson(ResponseHelper.getInstance().getData(response), GetBindBean.class);

                    if (getBindBeanRet != null) {
                        // An empty WeChat account marks the row unbound and clickable; a bound
                        // account shows the nickname when present and locks the row.
                        if (TextUtils.isEmpty(getBindBeanRet.getPay_bind().getAccount_wechat())) {
                            tvWachatStatus.setText(getString(R.string.info_unbounded));
                            tvWachatStatus.setTextColor(ContextCompat.getColor(MineDataActivity.this, R.color.aide_color));
                            llWeixin.setEnabled(true);
                            tvWachatStatus.setEnabled(true);
                        } else {
                            tvWachatStatus.setText(getString(R.string.info_bounded)); //绑定成功
                            tvWachatStatus.setTextColor(ContextCompat.getColor(MineDataActivity.this, R.color.secondary_color));
                            if (!TextUtils.isEmpty(getBindBeanRet.getPay_bind().getNickname_wechat())) {
                                tvWachatDesc.setText(getBindBeanRet.getPay_bind().getNickname_wechat());
                            }
                            llWeixin.setEnabled(false);
                            tvWachatStatus.setEnabled(false);
                        }
                        // A bound Alipay account keeps its row clickable while no nickname is
                        // shown, so a tap can open the dialog to add one.
                        if (TextUtils.isEmpty(getBindBeanRet.getPay_bind().getAccount_ali())) {
                            tvAliy.setText(getString(R.string.info_unbounded));
                            tvAliy.setTextColor(ContextCompat.getColor(MineDataActivity.this, R.color.aide_color));
                            llAliy.setEnabled(true);
                            tvAliy.setEnabled(true);
                        } else {
                            tvAliy.setText(getString(R.string.info_bounded)); //绑定成功
                            tvAliy.setTextColor(ContextCompat.getColor(MineDataActivity.this, R.color.secondary_color));
                            if (!TextUtils.isEmpty(getBindBeanRet.getPay_bind().getNickname_ali())) {
                                tvAlipayDesc.setText(getBindBeanRet.getPay_bind().getNickname_ali());
                            }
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
        }
    };

    /**
     * 修改昵称回调
     */
    private BaseStringCallback changeNameCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception exception) {
            // A failed rename only closes the progress dialog opened in onActivityResult.
            AppUtils2.dismissProgress();
        }

        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (isSuccess) {
                    Gson gson = new Gson();
                    MineDataBean responseBean = gson.fromJson(ResponseHelper.getInstance().getData(response), new TypeToken<MineDataBean>() {
                    }.getType());
                    if (responseBean != null) {
                        // The label shows the nickname returned by the server, without the
                        // 11-character masking used in userInfoCallback.
                        tvName.setText(responseBean.getNickname());
                        //切换名字成功
                    }
                } else {
                    AppUtils2.showToast(MineDataActivity.this, msg);
                }
            }
        }
    };
}
