/*
 * Runs the passenger login screen, where an 11-digit mobile number is typed or auto-filled from
 * the SIM and the user then logs in by one-tap number verification, hands off to
 * LoginPhoneActivity, or authorizes through WeChat. Each edit is reformatted into a 3-4-4 spaced
 * form, which also decides whether the next-step button is enabled. fillSimPhoneNumber caches the
 * auth environment result that picks the dialog shown on the next-step tap. A confirmed
 * verification asks PhoneNumberAuthHelper for a token, whose callbacks move to the UI thread and
 * post it to the server. WeChat results arrive as an EventBus event whose code is posted to the
 * server as well. Both success paths write the login data under "userData", post HelpActivateEvent
 * and call finishActivitiesExceptMain.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.WxLoginBean;
import com.draratra.xiaoxiangPassenger.beans.WxLoginEventsBeean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.HelpActivateEvent;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the phone field's TextWatcher and as the TokenResultListener given to
 * PhoneNumberAuthHelper.getInstance, so token results come back to onTokenSuccess and
 * onTokenFailed.
 */
public class LoginActivity extends BaseActivity implements TextWatcher, TokenResultListener {
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;
    @BindView(R.id.tv_var_phone)
    TextView tvVarPhone;
    @BindView(R.id.tv_login_wechat)
    TextView tvLoginWechat;

    private PhoneNumberAuthHelper phoneAuthHelper;
    /**
     * Cleared when the last environment check returned null or could not do 4G auth, or after a
     * fail dialog was shown; the next-step tap then reruns fillSimPhoneNumber before validating
     * and sets it back to true.
     */
    private boolean phoneAutoFillEnabled = true;
    /**
     * Result of the latest checkAuthEnvEnable call, refreshed only by fillSimPhoneNumber; a null
     * value sends the next-step tap to the type 0 fail dialog.
     */
    private InitResult authEnvResult;
    /**
     * Recreated and registered on every WeChat button tap.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Needed for Event to receive WeChat results; onDestroy unregisters it, and the two must
        // stay paired.
        EventBus.getDefault().register(this);
        setupWindow(false);
        // Request code 257 must match the case in onRequestPermissionsResult, which refills the
        // number once the permission is granted.
        if (!AppUtils2.checkPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            AppUtils2.requestPermissions((Activity) this, 257, new String[]{Manifest.permission.READ_PHONE_STATE});
        }
        etInputPhone.addTextChangedListener(this);

        /*
         * 1.  获取授权管理的实例
         */
        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(this, this);
        /*
         * 2. 可调试的安装包打开debug调试
         */
        if (isDebuggable(LoginActivity.this)) {
            phoneAuthHelper.setDebugMode(true);

        }
        // The button starts disabled; onTextChanged enables it once the formatted text reaches 13
        // characters.
        tvNextStep.setClickable(false);
        tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);

        // Must run after the helper is created because it calls checkAuthEnvEnable on it; a filled
        // number goes through setText, so onTextChanged formats it and enables the button.
        fillSimPhoneNumber();
    }

    @OnClick({R.id.tv_user_agreement, R.id.iv_clear_phone, R.id.tv_next_step, R.id.tv_login_password,
            R.id.tv_var_phone, R.id.tv_login_wechat, R.id.title_left})
    public void onViewClicked(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_user_agreement:
                UrlConfigManager.getInstance();
                // A null bean and an empty user_agreement URL both end in the same toast instead
                // of opening WebActivity.
                HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
                if (staticBean != null) {
                    String url = staticBean.getUser_agreement();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Intent webIntent = new Intent(this, WebActivity.class);
                        webIntent.putExtra("urlPara", url);
                        startActivity(webIntent);
                    } else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.iv_clear_phone:
                etInputPhone.setText("");
                break;
            case R.id.tv_next_step:
                // A failed check or a shown fail dialog cleared the flag, so the environment is
                // checked again, which can also overwrite the field with the SIM number, before
                // the text is validated.
                if (!phoneAutoFillEnabled) {
                    fillSimPhoneNumber();
                    phoneAutoFillEnabled = true;
                }

                String phone = etInputPhone.getText().toString();
                if (phone == null) {
                    AppUtils2.showToast(this, getString(R.string.phone_number_input_error));
                    return;
                }
                // The field holds the spaced form, e.g. "138 1234 5678", so spaces are stripped to
                // test for exactly 11 digits starting with 1; the button is also enabled by 12 or
                // more digits, which this check rejects.
                String number = phone.replaceAll(" ", "");
                if (TextUtils.isEmpty(number) || number.length() != 11 || !number.startsWith("1")) {
                    AppUtils2.showToast(this, getString(R.string.phone_number_input_error));
                    return;
                }

                // No environment result shows the type 0 dialog, which offers LoginPhoneActivity;
                // no 4G auth or no network shows the type 1 dialog, whose confirm only dismisses;
                // both clear the flag so the next tap rechecks, and otherwise a confirmation
                // dialog shows the number.
                if (authEnvResult == null) {
                    // 显示输入真实号码的dialog
                    showVerifyFailDialog(0, this.getString(R.string.prompt_phone_fail));
                    phoneAutoFillEnabled = false;
                } else if (!authEnvResult.isCan4GAuth() || !AppUtils2.isNetworkConnected(MyApplication.getApp())) {
                    // 显示请打开网络的dialog
                    showVerifyFailDialog(1, this.getString(R.string.prompt_phone_fail_open_network));
                    phoneAutoFillEnabled = false;
                } else {
                    // 显示确认获取取号码dialog
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                        }
                    }
                    dialog = new Dialog(this, R.style.Theme_Light_Dialog);
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_prompt_phone_ver, null);
                    TextView phoneView = (TextView) v.findViewById(R.id.tv_pro_phone);
                    TextView contentView = (TextView) v.findViewById(R.id.tv_pro_content);
                    TextView fillPhoneView = (TextView) v.findViewById(R.id.tv_to_fill_in);
                    TextView confirmView = (TextView) v.findViewById(R.id.tv_confirm_btn);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(v);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                    SpannableString sp = new SpannableString(getString(R.string.prompt_phone_ver));
                    // Colors the four characters starting at index 18 of the prompt text;
                    // SpannableString throws if that range runs past the string's end, so the
                    // indices depend on the string resource.
                    sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.aide_color)), 18, 18 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentView.setText(sp);
                    phoneView.setText(phone);
                    FontManager.getInstance();
                    FontManager.setBoldFont(phoneView);
                    fillPhoneView.setOnClickListener((v1) -> {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                            }
                        }
                    });
                    confirmView.setOnClickListener((v1) -> {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                            }
                        }

                        // The field is read and validated again at confirm time instead of reusing
                        // phone captured when the dialog opened.
                        String number1 = etInputPhone.getText().toString();
                        if (number1 == null) {
                            AppUtils2.showToast(LoginActivity.this, getString(R.string.phone_number_input_error));
                            return;
                        }
                        String number11 = number1.replaceAll(" ", "");
                        if (TextUtils.isEmpty(number11) || number11.length() != 11 || !number11.startsWith("1")) {
                            AppUtils2.showToast(LoginActivity.this, getString(R.string.phone_number_input_error));
                            return;
                        }

                        // The progress stays up until showTokenFailure or tokenLoginCallback
                        // dismisses it; the helper reports back through onTokenSuccess or
                        // onTokenFailed.
                        AppUtils2.showProgress(this);
                        phoneAuthHelper.getAuthToken(10000);
                    });
                }
                break;

            case R.id.tv_var_phone:
                // Passes the trimmed text, so the inner spaces stay, e.g. "138 1234 5678"; this
                // branch and the password one differ only in loginType, 2 here and 3 there.
                phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
                intent = new Intent(this, LoginPhoneActivity.class);
                intent.putExtra("loginType", 2);
                intent.putExtra("phoneNumber", phone);
                break;

            case R.id.tv_login_password:
                phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
                intent = new Intent(this, LoginPhoneActivity.class);
                intent.putExtra("loginType", 3);
                intent.putExtra("phoneNumber", phone);
                break;

            case R.id.tv_login_wechat:
                // Progress is shown before the install check, so the not-installed path has to
                // dismiss it; otherwise it stays up until Event or wxLoginCallback handles the
                // result.
                wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId, true);
                wxApi.registerApp(WxConstants.appId);
                AppUtils2.showProgress(this);
                if (wxApi == null || !wxApi.isWXAppInstalled()) {
                    AppUtils2.dismissProgress();
                    AppUtils2.showToast(this, "未安装微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                //"snsapi_userinfo",(可以获取头像昵称等个人信息) "snsapi_login"
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The reply is handled by Event when a WxLoginEventsBeean is posted on EventBus.
                wxApi.sendReq(req);
                break;
        }
        // Only the two LoginPhoneActivity branches set intent; the other branches start their
        // activity themselves or start none.
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reformats to 3-4-4 groups: "13812345678" is stripped of spaces, gets one at index 3 and,
     * past 7 digits, one at index 8, giving "138 1234 5678". setText calls this method again with
     * that text, which now matches, so the second pass sets nothing and the loop ends; the cursor
     * moves to the end.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String number = "";

        // Empty text hides the clear button and leaves number empty, so the comparison below does
        // no setText.
        if (TextUtils.isEmpty(s)) {
            ivClearPhone.setVisibility(View.GONE);
        } else {
            number = s.toString().replaceAll(" ", "");
            if (number.length() > 3) {
                StringBuilder nb = new StringBuilder(number);
                nb.insert(3, " ");
                if (number.length() > 7) {
                    nb.insert(8, " ");
                }
                number = nb.toString();
            }
            ivClearPhone.setVisibility(View.VISIBLE);
        }

        CharSequence char_seq = s == null ? "" : s;
        if (!number.equals(char_seq.toString())) {
            etInputPhone.setText(number);
            etInputPhone.setSelection(number.length());
        }

        // 13 characters is 11 digits plus two spaces; longer input also enables the button, and
        // the tap handler does the exact length check.
        if (TextUtils.isEmpty(number) || number.length() < 13) {
            tvNextStep.setClickable(false);
            tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        } else {
            tvNextStep.setClickable(true);
            tvNextStep.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroy() {
        // Errors from the helper's teardown are ignored so the EventBus unregistration and super
        // call still run.
        try {
            if (phoneAuthHelper != null) {
                phoneAuthHelper.onDestroy();
            }
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTokenSuccess(String s) {
        // Both results move to the UI thread before touching views or dialogs.
        runOnUiThread(() -> {
            loginWithToken(s);
        });
    }

    @Override
    public void onTokenFailed(String s) {
        runOnUiThread(() -> {
            showTokenFailure(s);
        });
    }

    /**
     * The reason is not used; every failure dismisses the progress and shows the type 0 dialog
     * that offers LoginPhoneActivity.
     */
    private void showTokenFailure(String reason) {
        AppUtils2.dismissProgress();
        showVerifyFailDialog(0, this.getString(R.string.prompt_phone_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 257:
                // The first entry is read only after the permissions array is known to be
                // non-empty; only a READ_PHONE_STATE grant triggers a refill.
                if (permissions == null || permissions.length <= 0) {
                    return;
                }
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0])
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillSimPhoneNumber();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; an exception while reading them
     * counts as not debuggable.
     */
    private static boolean isDebuggable(Context context) {
        int flags;
        try {
            flags = context.getApplicationInfo().flags;
        } catch (Exception ignored) {
            return false;
        }
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Refreshes authEnvResult and writes the SIM number in 3-4-4 form when it is exactly 11
     * characters after removing "+". A null result clears phoneAutoFillEnabled and stops; a result
     * without 4G auth clears it too but still fills the number. "+8613812345678" becomes 13
     * characters and is skipped, leaving the field as it was.
     */
    private void fillSimPhoneNumber() {
        authEnvResult = phoneAuthHelper.checkAuthEnvEnable();
        if (authEnvResult == null) {
            phoneAutoFillEnabled = false;
            return;
        } else if (!authEnvResult.isCan4GAuth()) {
            phoneAutoFillEnabled = false;
        }

        if (TextUtils.isEmpty(authEnvResult.getSimPhoneNumber())) {
            return;
        }

        String number = authEnvResult.getSimPhoneNumber();
        if (number.startsWith("+")) {
            number = number.replaceAll("\\+", "");
        }

        if (number == null || number.length() != 11) {
            return;
        }
        StringBuilder nb = new StringBuilder(number);
        nb.insert(3, " ");
        nb.insert(8, " ");
        etInputPhone.setText(nb.toString());
    }

    /**
     * Shared by the confirmation and fail dialogs; each new dialog dismisses the one held here
     * before replacing it.
     */
    Dialog dialog;

    /**
     * type 0 shows the fill-in button and makes confirm open LoginPhoneActivity with loginType 2;
     * any other type hides that button and confirm only dismisses. The current field text is shown
     * in bold above the message.
     */
    private void showVerifyFailDialog(final int type, String content) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_prompt_phone_ver_fail, null);
        TextView phoneView = (TextView) v.findViewById(R.id.tv_pro_phone);
        TextView contentView = (TextView) v.findViewById(R.id.tv_pro_content);
        TextView fillPhoneView = (TextView) v.findViewById(R.id.tv_to_fill_in);
        TextView confirmView = (TextView) v.findViewById(R.id.tv_confirm_btn);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        String phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString();
        contentView.setText(content);
        FontManager.getInstance();
        FontManager.setBoldFont(phoneView);
        phoneView.setText(phone);
        if (type == 0) {
            fillPhoneView.setOnClickListener((view) -> dismissDialogClick(view));
            fillPhoneView.setVisibility(View.VISIBLE);
        } else {
            fillPhoneView.setVisibility(View.GONE);
        }

        confirmView.setOnClickListener((view) -> onVerifyFailConfirm(type, view));
    }

    private void dismissDialogClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * For type 0 the dialog is closed before LoginPhoneActivity starts with the trimmed number,
     * inner spaces kept.
     */
    private void onVerifyFailConfirm(int type, View view) {
        if (type != 0) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
        } else {
            dismissDialogClick(view);
            String phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("loginType", 2);
            intent.putExtra("phoneNumber", phone);
            startActivity(intent);
        }
    }

    /**
     * Handles the token login reply: the raw string must pass ResponseHelper.isSuccess and then
     * parse to a LoginDataBean with ret 200 before anything is saved; each failure shows a toast
     * or server message and returns.
     */
    BaseStringCallback tokenLoginCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(LoginActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String res) {
            AppUtils2.dismissProgress();

            if (TextUtils.isEmpty(res)) {
                AppUtils2.showToast(LoginActivity.this, getString(R.string.abnormal_data_error));
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(res)) {
                ResponseHelper.getInstance();
                ResponseHelper.showMessage(LoginActivity.this, res);
                return;
            }

            LoginDataBean dataBean = new Gson().fromJson(res, new TypeToken<LoginDataBean>() {
            }.getType());

            if (dataBean == null) {
                AppUtils2.showToast(LoginActivity.this, getString(R.string.abnormal_data_error));
                return;
            } else if (dataBean.getRet() != 200) {
                AppUtils2.showToast(LoginActivity.this, dataBean.getMsg());
                return;
            }
            // The user data is written before HelpActivateEvent is posted and finishActivitiesExceptMain runs.
            // Keep this order.
            FileStorage.writeToFile("userData", dataBean);
            ResponseHelper.getInstance();
            ResponseHelper.showMessage(LoginActivity.this, res);
            EventBus.getDefault().post(new HelpActivateEvent(true, null));
            MyApplication.getApp().finishActivitiesExceptMain();
        }
    };

    /**
     * Takes the token field from the helper's JSON; if parsing fails, vToken stays null and is
     * still sent as access_code. The phone is posted without spaces, with type 1, through
     * buildPostBuilder with argument 7 and read and connect timeouts of 20000.
     */
    private void loginWithToken(String token) {
        String vToken = null;
        try {
            JSONObject json = new JSONObject(token);
            vToken = json.optString("token");
        } catch (Exception ex) {
        }

        String phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
        ApiClient.getInstance();
        String number = phone != null ? phone.replaceAll(" ", "") : phone;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", number);
        map.put("type", 1);
        map.put("access_code", vToken);
        ApiClient.buildPostBuilder(map, 7).build().readTimeOut(20000L).connTimeOut(20000L).execute(tokenLoginCallback);
    }

    /**
     * 微信回调登录
     */
    private BaseStringCallback wxLoginCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            new StringBuilder("onFailure=").append(e.getMessage());
            AppUtils2.dismissProgress();
        }

        // A parse error leaves bean null and shows the data error toast, as does ret 200 with no
        // data. With ret 200, has_login 0 opens LoginPhoneActivity with loginType 4 and the uid;
        // any other value saves a LoginDataBean holding only token and uid, then posts the event
        // and finishes as the token login does.
        @Override
        public void onSuccess(String res) {
            AppUtils2.dismissProgress();
            WxLoginBean bean = null;
            try {
                bean = new Gson().fromJson(res, new TypeToken<WxLoginBean>() {}.getType());
            } catch (Exception ex) {
            }
            if (bean == null || (bean.getRet() == 200 && bean.getData() == null)) {
                AppUtils2.showToast(LoginActivity.this, getString(R.string.abnormal_data_error));
                return;
            }
            if (bean.getRet() == 200) {
                if (bean.getData().getHas_login() == 0) {
                    Intent intent = new Intent(LoginActivity.this, LoginPhoneActivity.class);
                    intent.putExtra("loginType", 4);
                    intent.putExtra("uid", String.valueOf(bean.getData().getUser_info().getUid()));

                    LoginActivity.this.startActivity(intent);
                } else {
                    LoginDataBean loginDataBean = new LoginDataBean();
                    LoginDataBean.Data data = new LoginDataBean.Data();
                    data.setToken(bean.getData().getUser_info().getToken());
                    data.setUid(bean.getData().getUser_info().getUid());
                    loginDataBean.setData(data);

                    FileStorage.writeToFile("userData", loginDataBean);
                    EventBus.getDefault().post(new HelpActivateEvent(true, null));
                    MyApplication.getApp().finishActivitiesExceptMain();
                }
            } else {
                // A missing message gives an empty toast text.
                String result;
                if (null != bean.getMsg()) {
                    result = bean.getMsg();
                } else {
                    result = "";
                }
                AppUtils2.showToast(LoginActivity.this, result);
            }

        }
    };

    /**
     * EventBus响应微信登陆返回的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxLoginEventsBeean eventsBeean) {
        // errCode 0 means success, so resp is cast to SendAuth.Resp for its code; every branch
        // clears the progress shown by the WeChat button, directly or through wxLoginCallback.
        BaseResp resp = eventsBeean.getResp();
        int i;
        i = resp.errCode;
        switch (i) {
            case 0: //获取微信的登陆消息返回
                String code = ((SendAuth.Resp) resp).code;
                //将授权得到的code提交到服务端
                ApiClient.getInstance();
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                // The code is posted with argument 593, and the reply goes to wxLoginCallback,
                // which dismisses the progress in both its success and exception paths.
                ApiClient.postJson(map, 593, wxLoginCallback);
                break;
            // Any errCode not listed here falls to default, which dismisses the progress and shows
            // a message.
            case -2:    //取消登录
                AppUtils2.dismissProgress();
                AppUtils2.showToast(this, "取消微信登录");
                break;
            case -4:    //发送被拒绝
                AppUtils2.showToast(this, "发送被拒绝");
                AppUtils2.dismissProgress();
                break;
            case -5:    //微信登陆异常
                AppUtils2.dismissProgress();
                AppUtils2.showToast(this, "微信登录异常");
                break;
            default:
                AppUtils2.dismissProgress();
                AppUtils2.showToast(this, "微信登录异常");
                break;
        }
    }
}
