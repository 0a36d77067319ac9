/*
 * Password step of the login flow, started with a phone number and two int flags in its intent.
 * When isHasPass is nonzero and forgotPassword is not 1, it logs in by sending the phone and
 * password. Otherwise it sets or resets the password for the user stored under "userData",
 * authenticating with that user's token. The next button only becomes clickable once the input has
 * at least 8 characters. Both requests share requestCallback, which on success stores the returned
 * LoginDataBean, hides the keyboard, posts a HelpActivateEvent and closes every activity except
 * the main one.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.HelpActivateEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPasswordActivity extends BaseActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.iv_eye)
    CheckBox chEye;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_login_pass_title)
    TextView tvLoginPassTitle;  //密码登录标题
    /**
     * Replaced in onCreate by the "phoneNumber" extra, which is null when absent, so later code
     * checks for null before stripping spaces.
     */
    private String phoneNumber = "";
    /**
     * Only the value 1 selects reset mode; the default 0 and any other value do not.
     */
    private int forgotPassword = 0;
    /**
     * 0 means no password has been set yet, which forces set mode; any other value allows login
     * mode unless forgotPassword is 1.
     */
    private int isHasPass = 0;  //是否设置过密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        setupWindow(false);
        Intent getIntent = getIntent();
        phoneNumber = getIntent.getStringExtra("phoneNumber");
        isHasPass = getIntent.getIntExtra("isHasPass", 0);
        forgotPassword = getIntent().getIntExtra("forgotPassword", 0);

        chEye.setOnCheckedChangeListener(this);
        etInputPassword.addTextChangedListener(this);
        FontManager.getInstance();
        FontManager.setBoldFont(tvNextStep);
        // The button stays unclickable until onTextChanged sees 8 or more characters.
        tvNextStep.setClickable(false);
        // Titles are applied in two steps so reset mode wins: with isHasPass 0 and forgotPassword
        // 1, the second block overwrites the first.
        if (isHasPass == 0) {  //没有设置过登录密码
            tvLoginPassTitle.setText(getString(R.string.please_set_login_password));
            etInputPassword.setHint(getString(R.string.please_set_login_password));
        }

        // The forget link only makes sense when checking an existing password, so it is hidden in
        // set and reset mode. For example, isHasPass 1 with forgotPassword 0 shows it, and
        // isHasPass 1 with forgotPassword 1 hides it.
        if (isHasPass == 0 || forgotPassword == 1) {
            if (forgotPassword == 1) { //重置密码
                tvLoginPassTitle.setText(getString(R.string.please_set_login_password_new));
                etInputPassword.setHint(getString(R.string.please_set_login_password_new));
            }
            tvForget.setVisibility(View.GONE);
        } else {
            tvForget.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_left, R.id.tv_next_step, R.id.tv_forget})
    public void onViewClicked(View view) {
        String inputPass = null;
        switch (view.getId()) {
            case R.id.title_left:
                // Back is handled by MyApplication.removeActivity rather than by calling finish()
                // here.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_forget: //忘记密码
                // Forget opens the phone step with forgotPassword 1 and loginType 2, carrying this
                // screen's phone number forward.
                Intent intent1 = new Intent(this, LoginPhoneActivity.class);
                intent1.putExtra("forgotPassword", 1);
                intent1.putExtra("phoneNumber", phoneNumber);
                intent1.putExtra("loginType", 2);
                startActivity(intent1);
                break;
            case R.id.tv_next_step: //登录
                // The input is trimmed, so whitespace-only text counts as empty here. The
                // 8-character minimum in onTextChanged is measured on the untrimmed text.
                if (etInputPassword.getText() != null)
                    inputPass = etInputPassword.getText().toString().trim();
                if (TextUtils.isEmpty(inputPass)) {
                    AppUtils2.showToast(this, getString(R.string.please_valid_password));
                    return;
                }
                // Set and reset send no phone number. The user is identified by the token stored
                // from an earlier login, sent as the User-Token header.
                if (isHasPass == 0 || forgotPassword == 1) {  //初次设置登录密码或修改密码 使用
                    Object userData = FileStorage.readFromFile("userData");
                    // Null when nothing has been stored under "userData", for example before any
                    // successful login.
                    if (userData == null) {
                        AppUtils2.showToast(this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    LoginDataBean loginDataBean = (LoginDataBean) userData;
                    // Without data it returns with no toast and no progress shown.
                    if (loginDataBean.getData() == null)
                        return;
                    LoginDataBean.Data data = loginDataBean.getData();

                    // With a null token nothing is sent and no progress dialog appears, so the
                    // button seems to do nothing.
                    if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                        AppUtils2.showProgress(this);
                        ApiClient.getInstance();
                        data.getUid();
                        // Both branches apply the same double MD5, so the server receives the
                        // password in the same form whether it is being set or checked.
                        String password = AppUtils2.md5(AppUtils2.md5(inputPass));
                        String token = data.getToken();
                        if (phoneNumber != null) {
                            phoneNumber.replaceAll(" ", "");
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("password", password);
                        PostStringBuilder builder = ApiClient.buildPostBuilder(params, 4);
                        builder.addHeader("User-Token", token);
                        // Both requests allow 20000 ms for connecting and for reading, and report
                        // to the shared requestCallback.
                        builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(requestCallback);
                    }
                } else {
                    AppUtils2.showProgress(this);  //登录时使用
                    ApiClient.getInstance();
                    String password = AppUtils2.md5(AppUtils2.md5(inputPass));
                    // Spaces in a formatted number are removed, so "138 0013 8000" is sent as
                    // "13800138000".
                    String phone = phoneNumber != null ? phoneNumber.replaceAll(" ", "") : phoneNumber;
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    params.put("password", password);
                    ApiClient.buildPostBuilder(params, 5).build().readTimeOut(20000L).connTimeOut(20000L).execute(requestCallback);
                }


                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            etInputPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            etInputPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluated on every edit. A 7-character input stays gray and unclickable; typing the
        // 8th character switches to orange, and deleting back to 7 reverts.
        if (!TextUtils.isEmpty(s) && s.length() >= 8) {
            tvNextStep.setClickable(true);
            tvNextStep.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
        } else {
            tvNextStep.setClickable(false);
            tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Every path of both methods dismisses the progress dialog first, since both request branches
     * showed it before sending.
     */
    BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(LoginPasswordActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            String msg;
            if (response != null) {
                ResponseHelper.getInstance();
                // Only responses that pass isSuccess are parsed; any other response is just shown
                // through showMessage.
                if (ResponseHelper.isSuccess(response)) {

                    LoginDataBean loginDataBean = new Gson().fromJson(response, new TypeToken<LoginDataBean>() {
                    }.getType());

                    if (loginDataBean == null) {
                        msg = getString(R.string.abnormal_data_error);
                        AppUtils2.showToast(LoginPasswordActivity.this, msg);
                        return;
                    }

                    // Even after isSuccess, a ret other than 200 shows the server's message and
                    // stops, so userData is overwritten only on ret 200.
                    if (loginDataBean.getRet() != 200) {
                        msg = loginDataBean.getMsg();
                        AppUtils2.showToast(LoginPasswordActivity.this, msg);
                        return;
                    }
                    //保存用户信息
                    FileStorage.writeToFile("userData", loginDataBean);

                    // peekDecorView can return null when no decor view exists yet, in which case
                    // the keyboard step is skipped.
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    ResponseHelper.getInstance();
                    ResponseHelper.showMessage(LoginPasswordActivity.this, response);
                    // The event is posted before finishActivitiesExceptMain runs, so the screen
                    // that survives can react to the completed login.
                    EventBus.getDefault().post(
                            new HelpActivateEvent(true, null));
                    MyApplication.getApp().finishActivitiesExceptMain();
                } else {
                    ResponseHelper.getInstance();
                    ResponseHelper.showMessage(LoginPasswordActivity.this,
                            response);
                }
            } else {
                AppUtils2.showToast(LoginPasswordActivity.this, getString(R.string.abnormal_data_error));
            }
        }
    };

}
