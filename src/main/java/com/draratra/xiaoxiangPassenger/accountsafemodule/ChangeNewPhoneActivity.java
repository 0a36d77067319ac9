/*
 * Lets the user enter a new phone number, spacing the digits as 3-4-4 and enabling the confirm
 * button once 11 digits are present. Confirm posts the digits to phoneCheckCallback; if the number
 * is not already registered, showImageCodeDialog opens an image-captcha dialog and requests the
 * captcha into imageCodeCallback. Typing four captcha characters sends checkVerifyCode to
 * smsSendCallback, which on success opens VerificationCodeActivity for result 1112, and this
 * screen finishes when that result carries data. The dialog, its views and imageCodeBean are
 * fields shared between these callbacks and are rebuilt each time the dialog is shown.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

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
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//设置修改的新手机号码界面
public class ChangeNewPhoneActivity extends BaseActivity {
    /**
     * Rebuilt on every showImageCodeDialog call after the previous one is dismissed, and dismissed
     * again once the SMS request succeeds.
     */
    Dialog imageCodeDialog;
    /**
     * These three views are looked up inside the dialog, so they stay null until it is first
     * shown; the callbacks null-check verificationEdit for that reason.
     */
    ImageView verificationImage;
    TextView refreshImageText;
    EditText verificationEdit;
    /**
     * Latest parsed captcha reply, whose key is sent together with the typed code; null until
     * imageCodeCallback parses one.
     */
    GetImageCodeBean imageCodeBean;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.tv_clear_eyes)
    TextView tvClearEyes;//清除输入的内容

    /**
     * Handles the reply to the "is this number registered" request; request exceptions are ignored
     * here.
     */
    private BaseStringCallback phoneCheckCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception ex) {

        }

        @Override
        public void onSuccess(String response) {
            if (response != null)
                try {
                    boolean result = ResponseHelper.getInstance().isSuccess(response);
                    ResponseHelper.getInstance().getMsg(response);
                    if (result) {
                        String resposeD = ResponseHelper.getInstance().getData(response);
                        //判断当前获取到的手机号码是否已经被注册，1表示注册过了
                        JSONObject object = new JSONObject(resposeD);
                        // getString throws JSONException if the key is absent, which is caught
                        // below and only printed.
                        String checkCode = object.getString("phone_exists");
                        // "1" means the number is already registered, so only a toast is shown;
                        // any other value moves on to the captcha step.
                        if (checkCode.equals("1")) {//已经使用的手机号码

                            AppUtils2.showToast(ChangeNewPhoneActivity.this, getString(R.string.has_phone));

                        } else {
                            //显示图片验证的dialog
                            showImageCodeDialog();
                        }

                    } else {
                        ResponseHelper.getInstance().showMessage(ChangeNewPhoneActivity.this, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
    };
    //获取图片验证码的回调
    BaseStringCallback imageCodeCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception ex) {

            AppUtils2.showToast(ChangeNewPhoneActivity.this, getString(R.string.request_error));

        }

        // Parses the captcha reply, limits the captcha field's length and loads the decoded image
        // into the dialog.
        @Override
        public void onSuccess(String response) {
            if (response != null) {
                boolean result = ResponseHelper.getInstance().isSuccess(response);
                if (result) {
                    Gson gson = new Gson();
                    imageCodeBean = gson.fromJson(response, new TypeToken<GetImageCodeBean>() {
                    }.getType());

                    if (imageCodeBean == null) {
                        AppUtils2.showToast(ChangeNewPhoneActivity.this,getString(R.string.abnormal_data_error));
                        return;
                    }

                    // A reply that passes isSuccess is still rejected unless ret is 200, showing
                    // the server message instead.
                    if (imageCodeBean.getRet() != 200) {
                        AppUtils2.showToast(ChangeNewPhoneActivity.this, imageCodeBean.getMsg());
                        return;
                    }

                    String image = imageCodeBean.getData().getImage();
                    // The reply's width value becomes the maximum number of characters the captcha
                    // field accepts.
                    final int code_num = imageCodeBean.getData().getWidth();
                    if (verificationEdit != null) {
                        verificationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(code_num)});
                    }

                    //将base64解码，得到二进制图片
                    byte[] bytes = AppUtils2.base64Decode(image);

                    RequestOptions options = new RequestOptions();
                    // With disk caching off, a refreshed captcha is not stored on disk.
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);

                    //加载图片
                    Glide.with(ChangeNewPhoneActivity.this)
                            .load(bytes).apply(options).into(verificationImage);

                } else {
                    ResponseHelper.getInstance().showMessage(ChangeNewPhoneActivity.this, response);
                }
            }
        }
    };
    //发送短信的回调
    BaseStringCallback smsSendCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception ex) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(ChangeNewPhoneActivity.this, getString(R.string.request_error));

        }

        // Handles the captcha-check/SMS reply; the progress shown before checkVerifyCode is
        // dismissed on both the success and exception paths.
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                boolean result = ResponseHelper.getInstance().isSuccess(response);
                if (result) {
                    Gson gson = new Gson();
                    ImageCodeBean codeBean = gson.fromJson(response, new TypeToken<ImageCodeBean>() {
                    }.getType());
                    if (codeBean == null) {
                        AppUtils2.showToast(ChangeNewPhoneActivity.this,getString(R.string.abnormal_data_error));
                        return;
                    }
                    AppUtils2.showToast(ChangeNewPhoneActivity.this, codeBean.getMsg());
                    String phoneNumber = "";
                    if (editPhoneNumber.getText() != null) {
                        phoneNumber = editPhoneNumber.getText().toString().trim();
                    }
                    // The number is checked again before leaving, since the field may have been
                    // edited while the request was pending.
                    if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {

                        AppUtils2.showToast(ChangeNewPhoneActivity.this, getString(R.string.phone_number_input_error));
                        return;
                    }
                    int code_num = codeBean.getData().getWidth();
                    String key = codeBean.getData().getKey();
                    try {
                        // Dismiss errors are swallowed so the navigation below still happens.
                        if (imageCodeDialog != null) {
                            imageCodeDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    //跳转到输入验证码的界面
                    Intent intent = new Intent(ChangeNewPhoneActivity.this, VerificationCodeActivity.class);
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("code_num", code_num);
                    intent.putExtra("SmsKey", key);
                    // Request code 1112 is the one onActivityResult matches to close this screen.
                    intent.putExtra("changePhone", 111);
                    startActivityForResult(intent,1112);

                } else {
                    ResponseHelper.getInstance().showMessage(ChangeNewPhoneActivity.this, response);

                    // On a rejected code, a fresh captcha is fetched and the field cleared so the
                    // user types against the new image.
                    ApiClient.getInstance().getAppConfig(imageCodeCallback);
                    if (verificationEdit != null) {
                        verificationEdit.setText("");
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_change_new_phone);
        ButterKnife.bind(this);
        // Reformats the number on every edit: spaces are stripped, then reinserted after the 3rd
        // and 7th digits.
        editPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = "";
                if (TextUtils.isEmpty(s)) {
                    tvClearEyes.setVisibility(View.GONE);
                } else {
                    // Example: "13800138000" gets a space at index 3 giving "138 00138000", then
                    // at index 8 giving "138 0013 8000", 13 characters.
                    phone = s.toString().replaceAll(" ", "");
                    if (phone.length() > 3) {
                        StringBuilder sb = new StringBuilder(phone);
                        sb.insert(3, " ");
                        if (phone.length() > 7) {
                            sb.insert(8, " ");
                        }
                        phone = sb.toString();
                    }
                    tvClearEyes.setVisibility(View.VISIBLE);
                }

                // setText re-enters this watcher, but the second pass produces the same string, so
                // the text is only replaced once and the cursor moved to the end.
                if (!phone.equals(s == null ? "" : s.toString())) {
                    editPhoneNumber.setText(phone);
                    editPhoneNumber.setSelection(phone.length());
                }
                /*手机号码（含空格）长度达到13位时，按钮可点击并改为橘色背景*/
                if (TextUtils.isEmpty(phone) || phone.length() < 13) {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
                } else {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvClearEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides this button and disables confirm.
                editPhoneNumber.setText("");
            }
        });
    }

    @OnClick({R.id.title_left, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_confirm:
                //发送请求校验手机号码是否可用
                Map<String, Object> codeParams = new HashMap<>();
                // Spaces are removed before parsing; new BigInteger throws NumberFormatException
                // if anything other than digits remains.
                String phoneNumber = editPhoneNumber.getText().toString().replaceAll(" ", "");
                codeParams.put("phone", new BigInteger(phoneNumber));
                ApiClient.getInstance().postJson(codeParams, 532, phoneCheckCallback);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result code finishes this screen, as long as the returned Intent is non-null.
        if (requestCode == 1112 && data != null) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 显示出图片验证码弹框
    private void showImageCodeDialog() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            try {
                if (imageCodeDialog != null) {
                    imageCodeDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {

                // The captcha request starts before the dialog views exist; imageCodeCallback
                // later fills verificationImage and limits verificationEdit found below.
                ApiClient.getInstance().getAppConfig(imageCodeCallback);
                imageCodeDialog = new Dialog(ChangeNewPhoneActivity.this, R.style.Theme_Light_Dialog);

                View verificationView = LayoutInflater.from(ChangeNewPhoneActivity.this).inflate(R.layout.layout_login_verfication_img, null);

                imageCodeDialog.setContentView(verificationView);
                imageCodeDialog.show();

                // The window is sized after show(), stretching to the screen width and wrapping
                // the content height.
                Window dialogWindow = imageCodeDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);

                verificationImage = imageCodeDialog.findViewById(R.id.iv_verfication_img);
                refreshImageText = imageCodeDialog.findViewById(R.id.tv_verfication_refresh);
                verificationEdit = imageCodeDialog.findViewById(R.id.edit_verfication);
                // Refresh clears the typed code and requests a new captcha image.
                refreshImageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (verificationEdit != null) {
                            verificationEdit.setText("");
                        }
                        ApiClient.getInstance().getAppConfig(imageCodeCallback);
                    }
                });
                //添加输入图片验证码的监听事件
                verificationEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String editStr = verificationEdit.getText().toString();
                        // Sends only when the text is exactly four characters long; typing past
                        // four sends nothing more, while deleting and retyping back to four sends
                        // again.
                        if (editStr.length() == 4) {//输入的是四个字符，就开始发送信息

                            String phoneNumber="";
                            if (editPhoneNumber.getText() != null) {
                                phoneNumber = editPhoneNumber.getText().toString().trim();
                            }
                            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                                AppUtils2.showToast(ChangeNewPhoneActivity.this, getString(R.string.phone_number_input_error));
                                return;
                            }
                            //图片验证码数据为空时，重新弹出图片验证码
                            if (imageCodeBean == null) {
                                if (verificationEdit != null) {
                                    verificationEdit.setText("");
                                }
                                showImageCodeDialog();
                                return;
                            }

                            //发送验证信息
                            AppUtils2.showProgress(ChangeNewPhoneActivity.this);
                            // The key from imageCodeBean ties the typed code to the image the user
                            // saw.
                            ApiClient.getInstance().checkVerifyCode(editStr,
                                    phoneNumber,
                                    imageCodeBean.getData().getKey(), smsSendCallback);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } catch (Exception e) {
            }
        }
    }
}
