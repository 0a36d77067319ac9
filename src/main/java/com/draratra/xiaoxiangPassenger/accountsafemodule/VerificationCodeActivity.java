/*
 * Screen where the user types an SMS code for a phone number passed in the Intent, along with the
 * code length, key and mode flags. Once the code field is full, the code is posted to one of three
 * endpoints chosen by changePhone: phone change, password reset or code login. Each request has
 * its own callback field, which dismisses the progress indicator and reports errors by toast.
 * Resending goes through an image-code dialog. The image is fetched into imageCodeBean, typing
 * four characters sends a check request, and a successful reply replaces codeNum and smsKey and
 * restarts the countdown.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.draratra.xiaoxiangPassenger.activitys.ForgetPasswordActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.GetImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.jkb.vcedittext.VerificationAction;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity{

    @BindView(R.id.edit_verification) VerificationCodeEditText editVerification;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_ver_code_down_time) TextView tv_ver_code_down_time;
    String inputCode;

    private CountDownTimer countDownTimer;
    String phoneNumber = "";
    /**
     * Number of digits the code field accepts. It starts from the code_num extra, defaulting to 4,
     * and is replaced by the width field of each successful image-code check reply.
     */
    private int codeNum = 0;
    /**
     * Key sent along with the typed code. It stays null when the intent has no SmsKey extra, and
     * then a completed entry opens the image dialog instead of submitting.
     */
    String smsKey = "";
    private int loginType = 2;
    private int hasPassword = 0;
    private int forgotPassword = 0;

    /**
     * Latest image-code reply, shared between imageCodeCallback and the dialog's text watcher. Its
     * key goes with the typed image code, and null means no image reply has been parsed yet.
     */
    private GetImageCodeBean imageCodeBean = null;
    private ImageView imageCodeView;
    private TextView refreshImageCodeView;
    EditText imageCodeEditText;
    Dialog imageCodeDialog;

    int changePhone;//是否是修改手机 111  不是修改 其他

    /**
     * Handles the 112 branch. On success it reads data.token and opens ForgetPasswordActivity with
     * it, and that screen's OK result is forwarded by onActivityResult. A missing data object or
     * token throws JSONException, which is only logged.
     */
    BaseStringCallback forgotPasswordCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null){
                boolean success = ResponseHelper.getInstance().isSuccess(response);
                String message = ResponseHelper.getInstance().getMsg(response);
                if (success){
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.getJSONObject("data");
                        String token = data.getString("token");
                        if (token != null){
                            Intent intent=new Intent(VerificationCodeActivity.this, ForgetPasswordActivity.class);
                            intent.putExtra("token",token);
                            startActivityForResult(intent,9898);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    AppUtils2.showToast(VerificationCodeActivity.this,message);
                } 
            }

        }

    };

    /**
     * Handles code login. Every failure path (an empty reply, an unparsable bean, a ret other than
     * 200, or a server failure) calls setFigures(codeNum) on the code field before showing a
     * message. A successful reply only hides the keyboard here.
     */
    BaseStringCallback verifyCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(VerificationCodeActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (!TextUtils.isEmpty(response)) {
                if (ResponseHelper.getInstance().isSuccess(response)) {
                    LoginDataBean loginBean = new Gson().fromJson(response,
                            new TypeToken<LoginDataBean>() {
                            }.getType());
                    if (loginBean == null) {
                        if (editVerification != null) {
                            editVerification.setFigures(codeNum);
                        }
                        AppUtils2.showToast(VerificationCodeActivity.this,
                                getString(R.string.abnormal_data_error));
                        return;
                    }

                    // ret is checked separately from isSuccess, and a non-200 ret shows the bean's
                    // own msg rather than the helper's message.
                    if (loginBean.getRet() != 200) {
                        if (editVerification != null) {
                            editVerification.setFigures(codeNum);
                        }
                        AppUtils2.showToast(VerificationCodeActivity.this, loginBean.getMsg());
                        return;
                    }

                    // 隐藏软键盘
                    View view = getWindow().peekDecorView();
                    // peekDecorView returns null when no decor view exists yet, so the keyboard is
                    // only hidden when there is a window token to use.
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }


                } else {
                    if (editVerification != null) {
                        editVerification.setFigures(codeNum);
                    }
                    ResponseHelper.getInstance().showMessage(VerificationCodeActivity.this, response);
                }
            } else {
                if (editVerification != null) {
                    editVerification.setFigures(codeNum);
                }
                AppUtils2.showToast(VerificationCodeActivity.this,
                        getString(R.string.abnormal_data_error));
            }
        }
    };

    /**
     * Fetches the image code for the dialog. The parsed reply is kept in the imageCodeBean field,
     * so the text watcher can send its key with the typed characters.
     */
    BaseStringCallback imageCodeCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.showToast(VerificationCodeActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            if (response != null) {
                if (ResponseHelper.getInstance().isSuccess(response)) {
                    imageCodeBean = new Gson().fromJson(response,
                            new TypeToken<GetImageCodeBean>() {
                            }.getType());
                    if (imageCodeBean == null) {
                        AppUtils2.showToast(VerificationCodeActivity.this,
                                getString(R.string.abnormal_data_error));
                        return;
                    }
                    if (imageCodeBean.getRet() != 200) {
                        AppUtils2.showToast(VerificationCodeActivity.this,
                                imageCodeBean.getMsg());
                        return;
                    }

                    // data.image is Base64 text. It is decoded to bytes, and Glide loads those
                    // bytes into imageCodeView, the view of the dialog built most recently. Disk
                    // caching is turned off, so each fetched image is not written to Glide's disk
                    // cache.
                    byte[] imgBytes = AppUtils2.base64Decode(imageCodeBean.getData().getImage());
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with((Context) VerificationCodeActivity.this).load(imgBytes).apply(options).into(imageCodeView);
                } else {
                    ResponseHelper.getInstance().showMessage(VerificationCodeActivity.this, response);
                }
            }
        }
    };

    /**
     * Reply to the image-code check. On success it carries the key and length of the new SMS code,
     * which replace smsKey and codeNum.
     */
    BaseStringCallback smsCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(VerificationCodeActivity.this,
                    getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                if (ResponseHelper.getInstance().isSuccess(response)) {
                    ImageCodeBean imageCodeBean = new Gson().fromJson(
                            response, new TypeToken<ImageCodeBean>() {
                            }.getType());
                    if (imageCodeBean == null) {
                        AppUtils2.showToast(VerificationCodeActivity.this,
                                getString(R.string.abnormal_data_error));
                        return;
                    }

                    AppUtils2.showToast(VerificationCodeActivity.this, imageCodeBean.getMsg());
                    // The phone length is checked again here. With fewer than 11 characters the
                    // new key and length are not applied, and the dialog stays open.
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
                        codeNum = imageCodeBean.getData().getWidth();
                        smsKey = imageCodeBean.getData().getKey();
                        editVerification.setFigures(codeNum);


                        // Restarting the timer disables the resend label again for another 10
                        // seconds.
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }

                        if (imageCodeDialog != null) {
                            imageCodeDialog.dismiss();
                        }
                    } else {
                        AppUtils2.showToast(VerificationCodeActivity.this,
                                getString(R.string.phone_number_input_error));
                    }

                } else {
                    // After a failed check, a fresh image is requested and the typed image code is
                    // cleared. Clearing fires the text watcher with zero characters, which is
                    // below the four-character threshold, so nothing is sent.
                    ResponseHelper.getInstance().showMessage(VerificationCodeActivity.this, response);
                    ApiClient.getInstance().getAppConfig(imageCodeCallback);

                    if (imageCodeEditText != null){
                        imageCodeEditText.setText("");
                    }
                }
            }
        }
    };

    /**
     * Handles the 111 branch. On success it returns RESULT_OK with an empty Intent to the caller
     * and removes this activity through MyApplication. On failure only the server message is
     * shown.
     */
    BaseStringCallback changePhoneCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            String msg = ResponseHelper.getInstance().getMsg(response);
            if (ResponseHelper.getInstance().isSuccess(response)) {
                AppUtils2.showToast(VerificationCodeActivity.this, msg);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                MyApplication.getApp().removeActivity(VerificationCodeActivity.this);
            } else {
                AppUtils2.showToast(VerificationCodeActivity.this, msg);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verfication);
        ButterKnife.bind(this);
        setupWindow(false);
        FontManager.getInstance().setBoldFont(tvPhone);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
            tvPhone.setText(phoneNumber);
        }

        // code_num defaults to 4 and fixes the field length before any typing starts.
        codeNum = intent.getIntExtra("code_num", 4);
        smsKey = intent.getStringExtra("SmsKey");
        forgotPassword = intent.getIntExtra("forgotPassword",0);
        editVerification.setFigures(codeNum);
        loginType = intent.getIntExtra("loginType", 2);
        hasPassword = intent.getIntExtra("isHasPass", 0);
        changePhone = intent.getIntExtra("changePhone",0);

        // 10000 ms in total with a tick every 1000 ms. Each tick shows the resend text plus the
        // remaining whole seconds; for example, l = 7400 gives 7 by integer division. The label
        // stays disabled until onFinish enables it again in the other colour.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                tv_ver_code_down_time.setEnabled(false);
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.secondary_color));
                tv_ver_code_down_time.setText(VerificationCodeActivity.this.getString(R.string.input_ver_tautology) + " "
                        + (l / 1000) + VerificationCodeActivity.this.getString(R.string.input_ver_second));
            }

            @Override
            public void onFinish() {
                tv_ver_code_down_time.setEnabled(true);
                tv_ver_code_down_time.setText(VerificationCodeActivity.this.getString(R.string.input_ver_tautology));

                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.aide_color));
            }
        };

        // Started immediately, so the resend label is disabled for the first 10 seconds on this
        // screen.
        countDownTimer.start();

        editVerification.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputCompleted(CharSequence charSequence) {
                AppUtils2.showProgress(VerificationCodeActivity.this);

                // Without an SMS key the code cannot be submitted. Progress is dismissed and the
                // image-code dialog opens, because a successful check there is what sets smsKey.
                if (smsKey == null){
                    AppUtils2.dismissProgress();
                    showImageCodeDialog();
                    return;
                }

                inputCode = charSequence.toString();
                if (changePhone == 111){//修改手机号码
                    // Spaces are stripped and the number is sent as a BigInteger. Any other
                    // non-digit character makes the BigInteger constructor throw
                    // NumberFormatException.
                    String newPhone = phoneNumber.replaceAll(" ","");
                    BigInteger newMobile = new BigInteger(newPhone);
                    Map<String, Object> params = new HashMap<>();
                    params.put("key", smsKey);
                    params.put("code", inputCode);
                    params.put("phone", newMobile);

                    ApiClient.getInstance().postJson(params,533,changePhoneCallback);
                }else if (changePhone == 112){//忘记密码
                    Map<String,Object> parmas=new HashMap<>();
                    // This branch sends smsKey under the name token, unlike the other two
                    // branches.
                    parmas.put("token", smsKey);
                    parmas.put("code", charSequence.toString());
                    ApiClient.getInstance().postJson(parmas, 577, forgotPasswordCallback);
                }else {
                    // Any other changePhone value, including the default 0, logs in with the code,
                    // phone number and key.
                    ApiClient.getInstance().loginByCode(charSequence.toString(), phoneNumber, smsKey, verifyCallback);
                }
            }
        });

    }

    /**
     * The back button removes the activity through MyApplication. Tapping the resend label, which
     * is enabled only after the countdown ends, reapplies codeNum to the code field and opens the
     * image-code dialog.
     */
    @OnClick({R.id.title_left, R.id.tv_ver_code_down_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left://返回
                MyApplication.getApp().removeActivity(VerificationCodeActivity.this);
                break;
            case R.id.tv_ver_code_down_time://倒计时
                if (editVerification != null) {
                    editVerification.setFigures(codeNum);
                }
                showImageCodeDialog();
                break;
        }
    }

    /**
     * Builds a new dialog on each call, dismissing any open one first, and requests a fresh image.
     * The text watcher calls it again when no image reply has arrived yet, which rebuilds the
     * dialog from scratch.
     */
    void showImageCodeDialog() {
        try {
            if (imageCodeDialog != null){
                imageCodeDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // The image request starts before imageCodeView is looked up below. The callback reads the
        // field only when the reply arrives.
        ApiClient.getInstance().getAppConfig(imageCodeCallback);

        imageCodeDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View imageCodeLayout = inflater.inflate(R.layout.layout_login_verfication_img, null);
        imageCodeDialog.setContentView(imageCodeLayout);
        imageCodeDialog.show();
        Window imageCodeWindow = imageCodeDialog.getWindow();
        imageCodeWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = imageCodeWindow.getAttributes();
        // The dialog is full width, as tall as its content, and centred.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        imageCodeWindow.setAttributes(params);

        imageCodeView = (ImageView) imageCodeDialog.findViewById(R.id.iv_verfication_img);
        refreshImageCodeView = (TextView) imageCodeDialog.findViewById(R.id.tv_verfication_refresh);
        imageCodeEditText = (EditText) imageCodeDialog.findViewById(R.id.edit_verfication);

        refreshImageCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (imageCodeEditText != null){
                    imageCodeEditText.setText("");
                }

                ApiClient.getInstance().getAppConfig(imageCodeCallback);
            }
        });

        imageCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String imageCode = imageCodeEditText.getText().toString();
                // Runs on every change. Once four or more characters are present, each further
                // change sends another check as well.
                if (imageCode.length() >= 4) {
                    if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                        AppUtils2.showToast(VerificationCodeActivity.this,
                                getString(R.string.phone_number_input_error));
                        return;
                    }

                    if (imageCodeBean == null) {
                        showImageCodeDialog();
                        return;
                    }

                    AppUtils2.showProgress(VerificationCodeActivity.this);
                    // The key sent here is the image reply's key, not smsKey.
                    ApiClient.getInstance().checkVerifyCode(imageCode, phoneNumber,
                            imageCodeBean.getData().getKey(), smsCallback);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Any OK result, whatever its requestCode, is passed up to the caller and this screen is
     * removed. This is how the password-reset screen started with 9898 closes the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            MyApplication.getApp().removeActivity(VerificationCodeActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from updating tv_ver_code_down_time after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
