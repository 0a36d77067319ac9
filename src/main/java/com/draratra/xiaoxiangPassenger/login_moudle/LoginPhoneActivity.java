/*
 * Collects a mobile number, formats it as 3-4-4 while the user types, and sends the user on to an
 * SMS-code screen or a password screen, depending on the flow given in the Intent. The next button
 * sends the digits to one of two requests. Flow 4 uses a phone-check request; other flows use a
 * login request that reports whether a password exists. Both success paths open an image-code
 * dialog whose picture comes from getAppConfig. Typing four characters in that dialog submits the
 * code together with the phone and the image key, and that response decides which activity starts
 * next. The dialog, its views, imageCodeBean and hasPassword are fields shared across these
 * callbacks, so each step reads what an earlier one stored.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.GetImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.IsLoginBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the TextWatcher of the phone field, so every edit runs through onTextChanged
 * below.
 */
public class LoginPhoneActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * Flow selector read from the Intent. 4 runs the phone-check request and forwards uid, 3 may
     * skip straight to the password screen, and 2 is used when no extra is given.
     */
    private int loginType = 2;
    /**
     * When 1, the hint text changes and both routing points send the user to the SMS-code screen
     * instead of the password screen.
     */
    private int forgotPassword = 0;//忘记密码
    /**
     * Seeded from the Intent, then overwritten by onTextChanged with the formatted text once it
     * reaches 13 characters. The requests read the EditText directly, not this field.
     */
    private String phoneNumber = "";
    /**
     * Read from the Intent only when loginType is 4, and forwarded unchanged to
     * RegisterVerificationActivity in that flow.
     */
    private String uid;

    /**
     * Copied from data.pwd by loginCallback and forwarded as isHasPass. It stays 0 in the
     * loginType 4 flow, because phoneCheckCallback never sets it.
     */
    private int hasPassword = 0;
    /**
     * The dialog and its three child views are replaced each time the image-code dialog is
     * rebuilt. imageCodeCallback and the watcher use whatever instances these fields hold when
     * they run.
     */
    Dialog verificationDialog;
    ImageView verificationImageView;
    EditText verificationEditText;
    TextView refreshTextView;
    /**
     * Holds the last image-code response that ResponseHelper reported as successful, and its data
     * key is sent with the typed code. While it is null, a completed code reopens the dialog
     * instead of submitting.
     */
    GetImageCodeBean imageCodeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);

        setupWindow(false);

        // These defaults mirror the field initialisers, so a missing extra keeps flow 2 and
        // forgotPassword 0.
        loginType = getIntent().getIntExtra("loginType", 2);
        forgotPassword = getIntent().getIntExtra("forgotPassword", 0);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (loginType == 4) {
            uid = getIntent().getStringExtra("uid");
        }

        // getStringExtra returns null when the extra is absent, so the value is normalised to ""
        // before setText and the length call below.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }

        // The listener is attached before setText so the initial number also goes through
        // onTextChanged, gets its spaces, and sets the next button's state.
        etInputPhone.addTextChangedListener(this);
        etInputPhone.setText(phoneNumber);
        // Places the cursor at the end of whatever text the watcher left in the field.
        etInputPhone.setSelection(etInputPhone.getText().length());

        if (forgotPassword == 1) {
            tvPhoneHint.setText(getString(R.string.please_phone_login_bind_hint));
        }
    }

    /**
     * Handles the three bound click targets. The next step shows a progress indicator, which the
     * onSuccess or onException of the chosen callback dismisses.
     */
    @OnClick({R.id.iv_clear_phone, R.id.title_left, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                etInputPhone.setText("");
                break;
            case R.id.title_left:
                // The back arrow passes this activity to MyApplication.removeActivity instead of
                // finishing it here.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_next_step:
                String phoneNumber = null;
                // Reads the formatted text. Its spaces are stripped below, so "138 1234 5678" is
                // sent as "13812345678".
                if (etInputPhone.getText() == null) {
                    phoneNumber = null;
                } else {
                    phoneNumber = etInputPhone.getText().toString().trim();
                }
                AppUtils2.showProgress(this);

                // Flow 4 posts JSON to request 595 and continues in phoneCheckCallback. Every
                // other flow uses request 6 with 20-second read and connect timeouts and continues
                // in loginCallback.
                if (loginType == 4) {
                    String number = phoneNumber.replaceAll(" ", "");
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", number);
                    ApiClient.getInstance().postJson(map, 595, phoneCheckCallback);
                } else {
                    String number = phoneNumber != null ? phoneNumber.replaceAll(" ", "") : phoneNumber;
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", number);
                    ApiClient.getInstance().buildPostBuilder(map, 6).build().readTimeOut(20000L).connTimeOut(20000L).execute(loginCallback);
                }
                break;
        }
    }

    /**
     * 注册手机校验
     */
    private BaseStringCallback phoneCheckCallback = new BaseStringCallback() {
        // Parses the raw JSON directly. When ret is 200 and data.has_phone is 1, it opens the
        // image-code dialog. Any other has_phone, and any other ret, shows the server msg or a
        // fallback toast.
        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            try {
                JSONObject json = new JSONObject(result);
                // getInt and getJSONObject throw JSONException when a key is missing or not
                // convertible. That lands in the catch below, after the progress indicator is
                // already dismissed, so the user sees nothing further.
                int ret = json.getInt("ret");
                switch (ret) {
                    case 200:
                        int has_phone = json.getJSONObject("data").getInt("has_phone");
                        // 在获取验证码过程中，需要先弹出一个图形验证码，让输入对应的验证码。正确输入后才接着向下走
                        if (has_phone == 1) {
                            // Nothing is shown once the activity is finishing.
                            if (!isFinishing()) {
                                try {
                                    // Any earlier dialog is dismissed first so only one image-code
                                    // dialog is on screen before the field is replaced.
                                    if (verificationDialog != null) {
                                        verificationDialog.dismiss();
                                    }
                                } catch (Exception e) {

                                }

                                try {
                                    // The image request starts before the dialog views are looked
                                    // up. imageCodeCallback fills verificationImageView and sets
                                    // the length filter through the fields assigned below.
                                    ApiClient.getInstance().getAppConfig(imageCodeCallback);
                                    verificationDialog = new Dialog(LoginPhoneActivity.this, R.style.Theme_Light_Dialog);
                                    View view = LayoutInflater.from(LoginPhoneActivity.this).inflate(R.layout.layout_login_verfication_img, null);
                                    verificationDialog.setContentView(view);
                                    verificationDialog.show();
                                    Window window = verificationDialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                                    // Makes the dialog full screen width with content height,
                                    // centred by the gravity set above.
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    window.setAttributes(layoutParams);

                                    verificationImageView = verificationDialog.findViewById(R.id.iv_verfication_img);
                                    refreshTextView = verificationDialog.findViewById(R.id.tv_verfication_refresh);
                                    verificationEditText = verificationDialog.findViewById(R.id.edit_verfication);

                                    // Refresh clears the typed code and requests a new image. The
                                    // watcher submits once four characters are typed.
                                    refreshTextView.setOnClickListener(new VerificationRefreshClickListener());
                                    verificationEditText.addTextChangedListener(new VerificationCodeWatcher());
                                } catch (Exception ex) {

                                }
                            }
                        } else {
                            // json.getString throws JSONException when msg is absent, so the
                            // fallback toast only covers a msg that is present but empty.
                            String msg = json.getString("msg");
                            if (msg != null && !TextUtils.isEmpty(msg)) {
                                AppUtils2.showToast(LoginPhoneActivity.this, msg);
                            } else {
                                AppUtils2.showToast(LoginPhoneActivity.this, "信息异常");
                            }
                        }
                        break;
                    default:
                        String msg = json.getString("msg");
                        if (msg != null && !TextUtils.isEmpty(msg)) {
                            AppUtils2.showToast(LoginPhoneActivity.this, msg);
                        } else {
                            AppUtils2.showToast(LoginPhoneActivity.this, "信息异常");
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(LoginPhoneActivity.this, LoginPhoneActivity.this.getString(R.string.request_error));
        }
    };

    /**
     * 登录判断是否有密码
     */
    BaseStringCallback loginCallback = new BaseStringCallback() {
        // Parses the response into IsLoginBean once ResponseHelper reports success. With ret 200,
        // data.pwd is stored in hasPassword and the user either goes straight to the password
        // screen or gets the image-code dialog. Any other ret toasts its msg.
        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            if (result != null) {
                String msg = ResponseHelper.getInstance().getMsg(result);
                if (ResponseHelper.getInstance().isSuccess(result)) {
                    Type type = new TypeToken<IsLoginBean>() {
                    }.getType();
                    IsLoginBean loginResult = new Gson().fromJson(result, type);
                    if (loginResult == null) {
                        AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.abnormal_data_error));
                    } else {
                        if (loginResult.getRet() == 200) {
                            if (loginResult.getData() == null) {
                                // A ret 200 without data returns silently. The progress indicator
                                // is already gone, so the screen just waits for another tap.
                                return;
                            }
                            int isHasPass = loginResult.getData().getPwd();
                            hasPassword = isHasPass;
                            // Shortcut that skips SMS verification. With pwd 1, loginType 3 and
                            // forgotPassword 0, LoginPasswordActivity starts. With pwd 0, or
                            // forgotPassword 1, control falls through to the image-code dialog.
                            if (loginType == 3 && isHasPass == 1 && forgotPassword != 1) {
                                String phone = null;
                                if (etInputPhone.getText() == null) {
                                    phone = "";
                                } else {
                                    phone = etInputPhone.getText().toString().trim();
                                }
                                Intent intent = new Intent(LoginPhoneActivity.this, LoginPasswordActivity.class);
                                // The phone is passed with its formatting spaces; it is only
                                // trimmed.
                                intent.putExtra("phoneNumber", phone);
                                intent.putExtra("isHasPass", isHasPass);
                                startActivity(intent);
                                return;
                            }

                            // 在获取验证码过程中，需要先弹出一个图形验证码，让输入对应的验证码。正确输入后才接着向下走
                            if (!isFinishing()) {
                                try {
                                    if (verificationDialog != null) {
                                        verificationDialog.dismiss();
                                    }
                                } catch (Exception e) {

                                }

                                try {
                                    ApiClient.getInstance().getAppConfig(imageCodeCallback);
                                    verificationDialog = new Dialog(LoginPhoneActivity.this, R.style.Theme_Light_Dialog);
                                    View view = LayoutInflater.from(LoginPhoneActivity.this).inflate(R.layout.layout_login_verfication_img, null);
                                    verificationDialog.setContentView(view);
                                    verificationDialog.show();
                                    Window window = verificationDialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    window.setAttributes(layoutParams);

                                    verificationImageView = verificationDialog.findViewById(R.id.iv_verfication_img);
                                    refreshTextView = verificationDialog.findViewById(R.id.tv_verfication_refresh);
                                    verificationEditText = verificationDialog.findViewById(R.id.edit_verfication);

                                    refreshTextView.setOnClickListener(new VerificationRefreshClickListener());
                                    verificationEditText.addTextChangedListener(new VerificationCodeWatcher());
                                } catch (Exception ex) {

                                }
                            }
                        } else {
                            AppUtils2.showToast(LoginPhoneActivity.this, loginResult.getMsg());
                        }
                    }
                } else {
                    AppUtils2.showToast(LoginPhoneActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.request_error));
        }
    };

    /**
     * Receives the image-code response from getAppConfig. No progress indicator is shown for this
     * request, so none is dismissed here.
     */
    BaseStringCallback imageCodeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            if (result != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(result);
                if (isSuccess) {
                    Type type = new TypeToken<GetImageCodeBean>() {
                    }.getType();
                    // Assigned before ret is checked, so the field holds the parsed response
                    // whatever its ret value.
                    imageCodeBean = new Gson().fromJson(result, type);
                    if (imageCodeBean == null) {
                        AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.abnormal_data_error));
                    } else { //请求成功
                        if (imageCodeBean.getRet() == 200) {
                            String image = imageCodeBean.getData().getImage();
                            // data.width limits how many characters the code field accepts. For
                            // example, width 4 allows four characters, which is also the count
                            // that triggers submission in VerificationCodeWatcher.
                            int code_num = imageCodeBean.getData().getWidth();

                            if (verificationEditText != null) {
                                verificationEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(code_num)});
                            }

                            // The image arrives as base64 text and is decoded to bytes for Glide.
                            // DiskCacheStrategy.NONE stops a refreshed image being served from the
                            // disk cache.
                            byte[] bytes = AppUtils2.base64Decode(image);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                            Glide.with(LoginPhoneActivity.this).load(bytes).apply(options).into(verificationImageView);
                        } else {
                            AppUtils2.showToast(LoginPhoneActivity.this, imageCodeBean.getMsg());
                        }
                    }
                } else {
                    ResponseHelper.getInstance().showMessage(LoginPhoneActivity.this, result);
                }
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.request_error));
        }
    };

    /**
     * Handles the result of checkVerifyCode. On success it dismisses the dialog and starts the
     * next screen with the SMS key and code length. On failure it shows the message, requests a
     * fresh image and clears the typed code.
     */
    BaseStringCallback smsCodeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            if (result != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(result);
                if (isSuccess) {
                    Type type = new TypeToken<ImageCodeBean>() {
                    }.getType();
                    // This local bean shadows the imageCodeBean field, which still holds the image
                    // response.
                    ImageCodeBean imageCodeBean = new Gson().fromJson(result, type);
                    if (imageCodeBean == null) {
                        AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.abnormal_data_error));
                    } else { //请求成功
                        AppUtils2.showToast(LoginPhoneActivity.this, imageCodeBean.getMsg());

                        String phoneNumber = null;
                        if (etInputPhone.getText() == null) {
                            phoneNumber = "";
                        } else {
                            phoneNumber = etInputPhone.getText().toString().trim();
                        }
                        // Length is counted on the formatted text, so a full "138 1234 5678" is 13
                        // characters and passes. Fewer than 11 characters stops before navigation
                        // and leaves the dialog open.
                        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                            AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.phone_number_input_error));
                            return;
                        }

                        // This response's data.width is forwarded as code_num and its data.key as
                        // SmsKey.
                        int expired = imageCodeBean.getData().getWidth();
                        String smsKey = imageCodeBean.getData().getKey();

                        try {
                            if (verificationDialog != null) {
                                verificationDialog.dismiss();
                            }
                        } catch (Exception ex) {

                        }
                        // Flow 4 always goes to RegisterVerificationActivity, and it is the only
                        // branch that forwards uid.
                        if (loginType == 4) {
                            Intent intent = new Intent(LoginPhoneActivity.this, RegisterVerificationActivity.class);

                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("code_num", expired);
                            intent.putExtra("SmsKey", smsKey);
                            intent.putExtra("isHasPass", hasPassword);
                            intent.putExtra("loginType", loginType);
                            intent.putExtra("forgotPassword", forgotPassword);
                            intent.putExtra("uid", uid);

                            startActivity(intent);
                        } else {
                            // Because && binds tighter than ||, this reads (hasPassword == 0 &&
                            // loginType == 3) || loginType == 2 || loginType == 4 ||
                            // forgotPassword == 1. For example, loginType 2 always goes to
                            // verification, while loginType 3 with hasPassword 1 and
                            // forgotPassword 0 does not.
                            if (hasPassword == 0 && loginType == 3 || loginType == 2
                                    || loginType == 4 || forgotPassword == 1) {
                                Intent intent = new Intent(LoginPhoneActivity.this, RegisterVerificationActivity.class);
                                intent.putExtra("phoneNumber", phoneNumber);
                                intent.putExtra("code_num", expired);
                                intent.putExtra("SmsKey", smsKey);
                                intent.putExtra("isHasPass", hasPassword);
                                intent.putExtra("loginType", loginType);
                                intent.putExtra("forgotPassword", forgotPassword);
                                startActivity(intent);
                            } else {
                                // Reached by loginType 3 with a password outside forgot-password
                                // mode. Any loginType other than 2, 3 or 4 with forgotPassword not
                                // 1 also lands here.
                                Intent intent = new Intent(LoginPhoneActivity.this, LoginPasswordActivity.class);
                                intent.putExtra("phoneNumber", phoneNumber);
                                intent.putExtra("isHasPass", hasPassword);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // A rejected code brings a new image and empties the input. The empty text
                    // leaves the watcher at zero characters, so nothing is resubmitted.
                    ResponseHelper.getInstance().showMessage(LoginPhoneActivity.this, result);

                    ApiClient.getInstance().getAppConfig(imageCodeCallback);
                    if (verificationEditText != null) {
                        verificationEditText.setText("");
                    }
                }
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.request_error));
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Strips spaces and reinserts them as 3-4-4. "13812345678" gets a space at index 3, giving
     * "138 12345678", then one at index 8, giving "138 1234 5678" (13 characters), which enables
     * the button. If the result differs from the field, setText re-enters this method once with
     * text that already matches, so the recursion stops.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNumber = "";

        // 去掉空格后按 3-4-4 的格式重新插入空格
        if (TextUtils.isEmpty(s)) {
            ivClearPhone.setVisibility(View.GONE);
        } else {
            String content = s.toString();
            content = content.replaceAll(" ", "");


            // Four to seven digits get only the first space; for example, "13812" becomes "138
            // 12".
            if (content.length() > 3) {
                StringBuilder stringBuilder = new StringBuilder(content);
                stringBuilder.insert(3, " ");
                if (content.length() > 7) {
                    stringBuilder.insert(8, " ");
                }
                content = stringBuilder.toString();
            }

            phoneNumber = content;
            ivClearPhone.setVisibility(View.VISIBLE);
        }

        // s is replaced with "" so the toString calls below do not fail on null.
        if (s == null) {
            s = "";
        }

        // 13 characters is 11 digits plus two spaces. Anything shorter leaves the button
        // unclickable with the grey background.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 13) {
            this.phoneNumber = s.toString();
            tvNextStep.setClickable(true);
            tvNextStep.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
        } else {
            tvNextStep.setClickable(false);
            tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        }

        // After reformatting, the cursor is moved to the end, even if the edit was made in the
        // middle of the number.
        if (!phoneNumber.equals(s.toString())) {

            etInputPhone.setText(phoneNumber);
            etInputPhone.setSelection(phoneNumber.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Clears the typed code and asks getAppConfig for a new image. imageCodeBean is replaced only
     * when that response arrives.
     */
    class VerificationRefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (verificationEditText != null) {
                verificationEditText.setText("");
            }

            ApiClient.getInstance().getAppConfig(imageCodeCallback);
        }
    }

    class VerificationCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every edit but acts only when the dialog's field holds exactly four characters.
         * It reads the current verificationEditText field rather than s.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String verificationCode = verificationEditText.getText().toString();
            if (verificationCode.length() == 4) {
                String phoneNumber = null;
                if (etInputPhone.getText() == null) {
                    phoneNumber = "";
                } else {
                    phoneNumber = etInputPhone.getText().toString().trim();
                }
                // Same formatted-length check as in smsCodeCallback. With fewer than 11 characters
                // it toasts and leaves the typed code in place.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                    AppUtils2.showToast(LoginPhoneActivity.this, getString(R.string.phone_number_input_error));
                    return;
                }

                // No image response has been stored, so instead of submitting, the code is cleared
                // and the whole dialog is rebuilt with a new image request.
                if (imageCodeBean == null) {
                    if (verificationEditText != null) {
                        // Clearing re-enters this watcher with an empty string, which does nothing
                        // because its length is not 4.
                        verificationEditText.setText("");
                    }

                    if (!isFinishing()) {
                        try {
                            if (verificationDialog != null) {
                                verificationDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                        try {
                            ApiClient.getInstance().getAppConfig(imageCodeCallback);
                            verificationDialog = new Dialog(LoginPhoneActivity.this, R.style.Theme_Light_Dialog);
                            View view = LayoutInflater.from(LoginPhoneActivity.this).inflate(R.layout.layout_login_verfication_img, null);
                            verificationDialog.setContentView(view);
                            verificationDialog.show();
                            Window window = verificationDialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(layoutParams);

                            verificationImageView = verificationDialog.findViewById(R.id.iv_verfication_img);
                            refreshTextView = verificationDialog.findViewById(R.id.tv_verfication_refresh);
                            verificationEditText = verificationDialog.findViewById(R.id.edit_verfication);

                            refreshTextView.setOnClickListener(new VerificationRefreshClickListener());
                            verificationEditText.addTextChangedListener(new VerificationCodeWatcher());
                        } catch (Exception ex) {

                        }
                    }
                } else {
                    // The progress indicator shown here is dismissed by smsCodeCallback. The image
                    // key ties the typed code to the picture it was read from.
                    AppUtils2.showProgress(LoginPhoneActivity.this);
                    ApiClient.getInstance().checkVerifyCode(verificationCode, phoneNumber, imageCodeBean.getData().getKey(), smsCodeCallback);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
