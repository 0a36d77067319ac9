/*
 * Screen that starts either a phone-number change or a forgot-password check, chosen by the
 * integer extra "forget" (1 means forgot password). In the change path, confirm opens
 * ChangeNewPhoneActivity and closes this screen. In the forgot path, confirm opens a dialog
 * showing an image code fetched through imageCodeCallback. Typing four characters sends the code,
 * the phone number and the image's key to checkVerifyCode, and smsCodeCallback then opens
 * VerificationCodeActivity for a result. imageCodeData must arrive before that check, and a
 * RESULT_OK coming back closes this screen with RESULT_OK too.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.draratra.xiaoxiangPassenger.base.activity.ActivityStack;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.GetImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageCodeBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

/**
 * 更换手机号码或忘记密码验证手机
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Phone of the logged-in user, read from ActivityStack's userInfo; it stays null when no user
     * info is present, and then no masked-number text is shown.
     */
    private String phoneNumber;
    /**
     * 是否是忘记密码  1 是
     */
    private int forgetType;
    /**
     * Dialog widgets, reassigned each time showVerificationDialog builds a new dialog; the
     * callbacks write into whichever set is current.
     */
    private ImageView verificationImage;
    private TextView refreshImageView;
    EditText verificationCodeInput;
    /**
     * Latest image-code response; null until the first one parses, and its data key is sent
     * together with the typed code.
     */
    private GetImageCodeBean imageCodeData;
    /**
     * Only one dialog is kept: a new call dismisses the previous one before replacing it.
     */
    Dialog verificationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (ActivityStack.getInstance()!=null){
            if (ActivityStack.getInstance().userInfo!=null&& ActivityStack.getInstance().userInfo.getData().getInfo()!=null){
                phoneNumber = ActivityStack.getInstance().userInfo.getData().getInfo().getPhone();
            }
        }
        if (intent!=null){
            // Defaults to -1 when the extra is absent, and forgetType stays 0 when there is no
            // intent; both values take the change-phone path.
            forgetType = intent.getIntExtra("forget", -1);
        }
        if (forgetType == 1) {
            tvTitle.setText("忘记旧密码或没有密码");
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Masks the middle digits, so the number must have at least 11 characters or
                // substring throws; for example 12345678901 shows as 123*****901.
                tvUserPhone.setText("发送验证码到当前的手机号" + phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(8, 11));
            }
        } else {
            if (phoneNumber != null && !phoneNumber.equals("")) {
                    // Same masking as above, so the same 11-character minimum applies.
                    tvUserPhone.setText("你当前的手机号为" + phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(8, 11) + "，修改后，你当前账号中的行程信息、个人资产不变");
            }
        }
    }


    @OnClick({R.id.title_left, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Back closes this screen through the application's activity list.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_confirm://完成
                // Forgot-password users must pass the image-code check first; others go straight
                // to entering a new number.
                if (forgetType==1){
                    showVerificationDialog();
                }else {
                    startActivity(new Intent(this, ChangeNewPhoneActivity.class));
                    MyApplication.getApp().removeActivity(this);
                }
                break;
        }
    }

    /**
     * Builds a fresh image-code dialog and requests a new image; the image arrives later in
     * imageCodeCallback, so the input can hold text before any image is shown.
     */
    private void showVerificationDialog() {
        // Showing a dialog for a finishing activity would fail, so nothing is built then.
        if (isFinishing()) {
            return;
        }
        try {
            if (verificationDialog != null) {
                verificationDialog.dismiss();
            }
        } catch (Exception e) {
        }
        try {
            // 获取图形验证码
            ApiClient.getInstance().getAppConfig(imageCodeCallback);
            verificationDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.layout_login_verfication_img, null);
            verificationDialog.setContentView(view);
            verificationDialog.show();
            // 设置  dialog  即宽度横满屏
            Window dialogWindow = verificationDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            verificationImage = (ImageView) verificationDialog.findViewById(R.id.iv_verfication_img);
            refreshImageView = (TextView) verificationDialog.findViewById(R.id.tv_verfication_refresh);
            verificationCodeInput = (EditText) verificationDialog.findViewById(R.id.edit_verfication);
            refreshImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh clears the typed text first, so an old answer is not checked against
                    // the new image's key.
                    if (verificationCodeInput != null) {
                        verificationCodeInput.setText("");
                    }
                    ApiClient.getInstance().getAppConfig(imageCodeCallback);
                }
            });
            verificationCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String code = verificationCodeInput.getText().toString();
                    // Fires only when the text is exactly four characters; clearing the field
                    // re-enters this method with length zero and does nothing.
                    if (code.length() == 4) {
                        // Without image data there is no key to send, so the input is cleared and
                        // the whole dialog is rebuilt, which also requests a new image.
                        if (imageCodeData == null) {
                            if (verificationCodeInput != null) {
                                verificationCodeInput.setText("");
                            }
                            showVerificationDialog();
                            return;
                        }
                        // The progress indicator shown here is dismissed in both methods of
                        // smsCodeCallback.
                        AppUtils2.showProgress(ChangePhoneActivity.this);
                        // 验证图形验证码是否正确
                        ApiClient.getInstance().checkVerifyCode(code, phoneNumber, imageCodeData.getData().getKey(), smsCodeCallback);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Handles the image-code response: stores it, limits the input to its width and draws its
     * base64 image into the dialog.
     */
    BaseStringCallback imageCodeCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {

            AppUtils2.showToast(ChangePhoneActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                if (isSuccess) {
                    // Assigned before the null and ret checks, so even a response whose ret is not
                    // 200 becomes the data whose key the watcher sends.
                    imageCodeData = new Gson().fromJson(response,
                            new TypeToken<GetImageCodeBean>() {
                            }.getType());
                    if (imageCodeData == null) {
                        AppUtils2.showToast(ChangePhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    if (imageCodeData.getRet() != 200) {
                        AppUtils2.showToast(ChangePhoneActivity.this, imageCodeData.getMsg());
                        return;
                    }
                    //这里是重点  开始对验证码进行赋值
                    String base64Code = imageCodeData.getData().getImage();
                    // The width field becomes the maximum input length; a width of 4, for example,
                    // limits typing to four characters.
                    int codeNum = imageCodeData.getData().getWidth();
                    if (verificationCodeInput != null) {
                        verificationCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeNum)});
                    }
                    byte[] decodedString = AppUtils2.base64Decode(base64Code);
                    // Disk caching is off, so each refreshed image is drawn from the newly decoded
                    // bytes.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(ChangePhoneActivity.this)
                            .load(decodedString)
                            .apply(options)
                            .into(verificationImage);
                } else {
                    ResponseHelper.getInstance().showMessage(ChangePhoneActivity.this, response);
                }

            }
        }
    };


    /**
     * Handles the result of checking the typed image code; success leads to the SMS verification
     * screen, and failure fetches a new image.
     */
    BaseStringCallback smsCodeCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(ChangePhoneActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            // Progress is dismissed first, so it closes on every response, including a null one.
            AppUtils2.dismissProgress();
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                if (isSuccess) {
                    ImageCodeBean data = new Gson().fromJson(response,
                            new TypeToken<ImageCodeBean>() {
                            }.getType());
                    if (data == null) {
                        AppUtils2.showToast(ChangePhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    AppUtils2.showToast(ChangePhoneActivity.this, data.getMsg());
                    // The response's width and key travel to VerificationCodeActivity as code_num
                    // and SmsKey.
                    int width = data.getData().getWidth();
                    String key = data.getData().getKey();
                    try {
                        if (verificationDialog != null) {
                            verificationDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(ChangePhoneActivity.this, VerificationCodeActivity.class);
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("code_num", width);
                    intent.putExtra("SmsKey", key);
                    intent.putExtra("changePhone", 112);//跳到修改手机号码的界面
                    // Request code 1112 is not compared in onActivityResult; any RESULT_OK closes
                    // this screen.
                    startActivityForResult(intent, 1112);
                    //跳到验证码界面
                } else {
                    ResponseHelper.getInstance().showMessage(ChangePhoneActivity.this, response);
                    // A failed check loads a new image and clears the field, so the next four
                    // characters are checked against the new key.
                    ApiClient.getInstance().getAppConfig(imageCodeCallback);
                    if (verificationCodeInput != null) {
                        verificationCodeInput.setText("");
                    }
                }

            }
        }
    };

    /**
     * Passes RESULT_OK up to the caller and closes this screen, so finishing the verification flow
     * also leaves this step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK){//关闭
            setResult(Activity.RESULT_OK);
            MyApplication.getApp().removeActivity(this);
        }
    }
}
