/*
 * Drives the SMS-code step of login and registration. onCreate reads the phone number, code
 * length, SmsKey, login type and flags from the Intent, sizes the digit input and starts a
 * 60-second resend timer. When every digit is filled, the code is sent either as a JSON post
 * (third-party login with a uid, handled by verifyLoginCallback) or through loginByCode (handled
 * by verifyCodeCallback). Resending goes through an image-code dialog: imageCodeCallback shows the
 * picture, typing at least four characters calls checkVerifyCode, and sendCodeCallback stores the
 * new smsKey and codeLength, restarts the timer and closes the dialog. smsKey, codeLength,
 * imageCodeData and the dialog's view fields are shared state across these callbacks.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.HelpActivateEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.GetImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.jkb.vcedittext.VerificationAction;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RegisterVerificationActivity extends BaseActivity {
    /**
     * 验证码输入框
     */
    @BindView(R.id.edit_verification)
    VerificationCodeEditText editVerification;
    /**
     * 手机号
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * 重发短信
     */
    @BindView(R.id.tv_ver_code_down_time)
    TextView tv_ver_code_down_time;

    /**
     * Built in onCreate, restarted by sendCodeCallback after a new SMS is sent, and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * 手机号
     */
    String phoneNumber = "";

    /**
     * Number of code digits: taken from the Intent (default 4), replaced by the width returned in
     * sendCodeCallback, and reapplied to the input after each failed check.
     */
    private int codeLength = 0;
    /**
     * 获获取短信接口返回的SmsKey，验证码登录，验证时需要
     */
    String smsKey = "";

    /**
     * Read from the Intent only when loginType is 4; if it stays null, a type-4 entry is checked
     * through loginByCode instead of the JSON post.
     */
    String uid;
    int loginType = 2;// 2 验证码登录，3，手机号注册，4 第三方登录

    /**
     * Not used here beyond being forwarded as "isHasPass" to LoginPasswordActivity.
     */
    private int hasPassword = 0;

    /**
     * A value of 1 sends a successful check to LoginPasswordActivity even when loginType is 2.
     */
    private int forgotPassword = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verfication);
        ButterKnife.bind(this);

        setImmersive(false);

        FontManager.getInstance().setBoldFont(tvPhone);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {

            tvPhone.setText(phoneNumber);
        }

        // Falls back to 4 digits when the caller passes no "code_num".
        codeLength = intent.getIntExtra("code_num", 4);
        // Null when the extra is absent, which makes onInputCompleted open the image-code dialog
        // instead of checking the code.
        smsKey = intent.getStringExtra("SmsKey");
        forgotPassword = intent.getIntExtra("forgotPassword", 0);
        editVerification.setFigures(codeLength);
        loginType = intent.getIntExtra("loginType", 2);
        hasPassword = intent.getIntExtra("isHasPass", 0);
        if (loginType == 4) {
            uid = intent.getStringExtra("uid");
        }
        // Runs for 60 s with one tick per second. Each tick keeps the resend label disabled and
        // shows whole seconds left: 42999 ms left gives 42999 / 1000 = 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_ver_code_down_time.setEnabled(false);
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(RegisterVerificationActivity.this,R.color.secondary_color));
                tv_ver_code_down_time.setText(getString(R.string.input_ver_tautology)+" "+millisUntilFinished / 1000+getString(R.string.input_ver_second));
            }

            @Override
            public void onFinish() {
                tv_ver_code_down_time.setEnabled(true);
                tv_ver_code_down_time.setText(getString(R.string.input_ver_tautology));
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(RegisterVerificationActivity.this,R.color.aide_color));
            }
        };
        // Started at once, so resend stays blocked for the first 60 seconds on this screen.
        countDownTimer.start();
        editVerification.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // The spinner is shown before the branch, so the null-smsKey path must dismiss it
                // again because no request follows there.
                AppUtils2.showProgress(RegisterVerificationActivity.this);

                if (smsKey == null) {//使用图形验证码进行验证
                    AppUtils2.dismissProgress();
                    showImageCodeDialog();
                } else {

                    // Only a type-4 login that has a uid uses the JSON post; any other combination
                    // falls through to loginByCode.
                    if (loginType == 4 && uid != null) {
                        // Spaces are stripped from the code and phone for the JSON post only;
                        // loginByCode receives them as typed.
                        String code = s.toString().replaceAll(" ", "");
                        String phone = phoneNumber.replaceAll(" ", "");
                        Map<String, Object> map = new HashMap<>();
                        map.put("uid", uid);
                        map.put("phone", phone);
                        map.put("code", code);
                        ApiClient.getInstance().postJson(map, 594, verifyLoginCallback);
                    } else {
                        // The reply is handled by verifyCodeCallback, which uses loginType and
                        // forgotPassword to choose the next screen.
                        ApiClient.getInstance().loginByCode(s.toString(), phoneNumber, smsKey, verifyCodeCallback);
                    }
                }

                new StringBuilder().append("uid=").append(uid).toString();
                new StringBuilder().append("s=").append(s.toString()).toString();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Taps on the resend label only arrive once the timer has finished, because onTick keeps it
     * disabled until then.
     */
    @OnClick({R.id.title_left, R.id.tv_ver_code_down_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.title_left:
                MyApplication.getApp().removeActivity(RegisterVerificationActivity.this);
                break;
            case R.id.tv_ver_code_down_time:

                if (editVerification != null) {
                    // Resets the digit input before a new code is requested.
                    editVerification.setFigures(codeLength);
                }
                showImageCodeDialog();

                break;
        }
    }

    /**
     * 验证码验证完成回调
     */
    BaseStringCallback verifyLoginCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {

            AppUtils2.dismissProgress();
            LoginDataBean baseBean = new Gson().fromJson(response, new TypeToken<LoginDataBean>() {
            }.getType());
            ResponseHelper.getInstance().showMessage(RegisterVerificationActivity.this, response);
            if (baseBean != null && baseBean.getRet() == 200) {//登录成功
                FileStorage.writeToFile("userData", baseBean);
                EventBus.getDefault().post(new HelpActivateEvent(true, null));
                MyApplication.getApp().finishActivitiesExceptMain();
            }

        }

        @Override
        public void onException(Exception e) {

            new StringBuilder().append("onFailure=").append(e.getMessage()).toString();
            AppUtils2.dismissProgress();
            AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.request_error));
        }
    };

    /**
     * 验证码验证完成回调
     */
    BaseStringCallback verifyCodeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {

            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(response)) {
                if (editVerification != null) {
                    editVerification.setFigures(codeLength);
                }
                AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.abnormal_data_error));
                return;
            }
            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            if (!isSuccess) {
                if (editVerification != null) {
                    editVerification.setFigures(codeLength);
                }
                ResponseHelper.getInstance().showMessage(RegisterVerificationActivity.this, response);
                return;
            }
            LoginDataBean baseBean = new Gson().fromJson(response, new TypeToken<LoginDataBean>() {
            }.getType());
            if (baseBean == null) {
                if (editVerification != null) {
                    editVerification.setFigures(codeLength);
                }
                AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.abnormal_data_error));
                return;
            }
            if (baseBean.getRet() != 200) {
                if (editVerification != null) {
                    editVerification.setFigures(codeLength);
                }
                AppUtils2.showToast(RegisterVerificationActivity.this, baseBean.getMsg());
                return;
            }
            // The login data is saved before the branch below, so it is stored even when neither
            // branch runs.
            FileStorage.writeToFile("userData", baseBean);

            // peekDecorView may return null when no window view exists yet; the keyboard is hidden
            // only when it is present.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            new StringBuilder().append("type=").append(loginType).toString();
            new StringBuilder().append("forgotPassword=").append(forgotPassword).toString();
            // Example: loginType 2 with forgotPassword 1 fails this test and takes the next
            // branch. A type-4 reply that reaches here with forgotPassword 0 matches neither
            // branch, so the screen stays open.
            if (loginType == 2 && forgotPassword != 1) {//验证码登录
                ResponseHelper.getInstance().showMessage(RegisterVerificationActivity.this, response);
                EventBus.getDefault().post(new HelpActivateEvent(true, null));
                MyApplication.getApp().finishActivitiesExceptMain();
            } else if (loginType == 3 || forgotPassword == 1) {//手机号注册
                Intent intent = new Intent(RegisterVerificationActivity.this, LoginPasswordActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("isHasPass", hasPassword);
                intent.putExtra("forgotPassword", forgotPassword);
                startActivity(intent);
            }
        }

        @Override
        public void onException(Exception e) {

            AppUtils2.dismissProgress();
            AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.request_error));
        }
    };

    /**
     * 获取图形验证码
     */
    private GetImageCodeBean imageCodeData = null;
    /**
     * Handles getAppConfig replies. A non-success reply shows the server message, and a missing
     * bean or a ret other than 200 shows a toast. Otherwise the base64 image is decoded to bytes
     * and loaded with disk caching off.
     */
    BaseStringCallback imageCodeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {

            if (response == null) {
                return;
            }

            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            if (!isSuccess) {
                ResponseHelper.getInstance().showMessage(RegisterVerificationActivity.this, response);
                return;
            }
            imageCodeData = new Gson().fromJson(response, new TypeToken<GetImageCodeBean>() {
            }.getType());
            if (imageCodeData == null) {
                AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.abnormal_data_error));
                return;
            }
            if (imageCodeData.getRet() != 200) {
                AppUtils2.showToast(RegisterVerificationActivity.this, imageCodeData.getMsg());
                return;
            }
            byte[] imgBuffer = AppUtils2.base64Decode(imageCodeData.getData().getImage());
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            // Draws into the image view of the dialog most recently built by showImageCodeDialog.
            Glide.with(RegisterVerificationActivity.this).load(imgBuffer).apply(options).into(ivVerificationImg);

        }

        @Override
        public void onException(Exception e) {

            AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.request_error));
        }
    };

    /**
     * These four fields point at the current dialog and are reassigned each time
     * showImageCodeDialog rebuilds it.
     */
    private ImageView ivVerificationImg;
    private TextView tvVerificationRefresh;
    EditText editImageCode;
    Dialog imageCodeDialog;

    /**
     * Replaces any open image-code dialog with a new one. It requests a fresh image, shows the
     * dialog centred at full width, and wires the refresh tap and the answer watcher. Errors from
     * dismissing the old dialog are swallowed so the rebuild always goes ahead.
     */
    final void showImageCodeDialog() {

        try {

            if (imageCodeDialog != null) {
                imageCodeDialog.dismiss();
            }

        } catch (Exception e) {

        }
        // The request is made before the new views are looked up. The image lands in
        // ivVerificationImg whenever imageCodeCallback runs.
        ApiClient.getInstance().getAppConfig(imageCodeCallback);
        imageCodeDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View codeView = LayoutInflater.from(this).inflate(R.layout.layout_login_verfication_img, null);
        imageCodeDialog.setContentView(codeView);
        imageCodeDialog.show();
        Window window = imageCodeDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The width and height are applied after show(), on the dialog's live window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ivVerificationImg = (ImageView) imageCodeDialog.findViewById(R.id.iv_verfication_img);
        tvVerificationRefresh = (TextView) imageCodeDialog.findViewById(R.id.tv_verfication_refresh);
        editImageCode = (EditText) imageCodeDialog.findViewById(R.id.edit_verfication);
        tvVerificationRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editImageCode != null) {
                    // Clearing the text fires onTextChanged with an empty string, which is below
                    // the four-character threshold, so no check is sent.
                    editImageCode.setText("");
                }
                ApiClient.getInstance().getAppConfig(imageCodeCallback);
            }
        });
        editImageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole field rather than the changed span s.
                String key = editImageCode.getText().toString();

                // The check repeats on every change while the length is four or more, so typing a
                // fifth character sends another request.
                if (key.length() >= 4) {
                    //判断手机号是否填写正确
                    if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                        // A phone number shorter than 11 characters is rejected before any
                        // request.
                        AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.phone_number_input_error));

                        return;
                    }
                    if (imageCodeData == null) {
                        // With no image data yet, the dialog is rebuilt, which also requests the
                        // image again.
                        showImageCodeDialog();
                        return;
                    }
                    AppUtils2.showProgress(RegisterVerificationActivity.this);
                    // Sends the answer, the phone number and the image key; the reply goes to
                    // sendCodeCallback.
                    ApiClient.getInstance().checkVerifyCode(key, phoneNumber, imageCodeData.getData().getKey(), sendCodeCallback);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Handles the result of the image-code check. On failure it shows the message, loads a new
     * image and clears the answer. On success it shows the server message, rechecks the phone
     * length, then adopts the returned code width and key before restarting the timer.
     */
    BaseStringCallback sendCodeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {

            AppUtils2.dismissProgress();
            if (response == null) {
                return;
            }

            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            if (!isSuccess) {
                ResponseHelper.getInstance().showMessage(RegisterVerificationActivity.this, response);
                ApiClient.getInstance().getAppConfig(imageCodeCallback);//刷新图片
                if (editImageCode != null) {
                    // Clearing the answer lets the user type again without the watcher firing on
                    // stale text.
                    editImageCode.setText("");
                }
                return;
            }
            ImageCodeBean data = new Gson().fromJson(response, new TypeToken<ImageCodeBean>() {
            }.getType());
            if (data == null) {
                AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.abnormal_data_error));
                return;
            }
            AppUtils2.showToast(RegisterVerificationActivity.this, data.getMsg());
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.phone_number_input_error));
                return;
            }
            // codeLength follows the server's width, for example 6, and is what later failed
            // checks reset the input to.
            codeLength = data.getData().getWidth();
            // From now on smsKey is the returned key, so a completed input goes to loginByCode
            // instead of reopening the dialog.
            smsKey = data.getData().getKey();
            editVerification.setFigures(codeLength);
            if (countDownTimer != null) {
                // start() begins the 60-second countdown again, disabling the resend label.
                countDownTimer.start();
            }
            if (imageCodeDialog != null) {
                imageCodeDialog.dismiss();
            }
        }

        @Override
        public void onException(Exception e) {

            AppUtils2.dismissProgress();
            AppUtils2.showToast(RegisterVerificationActivity.this, getString(R.string.request_error));
        }
    };
}
