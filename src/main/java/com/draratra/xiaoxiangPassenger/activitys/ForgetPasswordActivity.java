/*
 * Lets the user set a new password, sending it with a token received from the launching intent.
 * The field's watcher shows the eye toggle once there is text and enables the next button from
 * eight characters on, while the toggle switches between masked and plain display. Pressing next
 * strips spaces, applies AppUtils2.md5 twice, and posts the result with the token. resultCallback
 * closes the progress indicator, then either returns RESULT_OK and finishes on success or shows
 * the server's message.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.iv_eye)
    CheckBox ivEye;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    /**
     * Taken from the launching intent's "token" extra; it stays null if the intent lacks it and is
     * sent in the request as it is.
     */
    private String token;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setupWindow(false);

        Intent intent = getIntent();
        if (intent != null) {
            token = intent.getStringExtra("token");
        }

        etInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field hides the eye toggle, and any text brings it back.
                if (TextUtils.isEmpty(editable)) {
                    //隐藏眼睛
                    ivEye.setVisibility(View.GONE);
                } else {
                    ivEye.setVisibility(View.VISIBLE);
                }
                // More than seven characters, i.e. at least eight, enables the button: 7 stay
                // grey, 8 turn orange. Spaces count here but are stripped before sending, so "abcd
                // efg" (8 with the space) enables it yet submits 7 characters.
                if (editable.length() > 7) {
                    tvNextStep.setEnabled(true);
                    tvNextStep.setBackground(getResources().getDrawable(R.drawable
                            .shape_assist_orange_color_23dp));
                } else {
                    tvNextStep.setEnabled(false);
                    tvNextStep.setBackground(getResources().getDrawable(R.drawable
                            .shape_btn_gray_color_23dp));

                }
            }
        });
        ivEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows plain text and unchecked masks it. The cursor is put back at the
                // end after each switch so it stays after the last character.
                if (b) {
                    ivEye.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_zy));
                    etInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etInputPassword.setSelection(etInputPassword.getText().length());
                } else {
                    ivEye.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_by));
                    etInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etInputPassword.setSelection(etInputPassword.getText().length());
                }
            }
        });
    }

    @OnClick({R.id.title_left, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_next_step:
                // All spaces are removed before hashing, so the hash covers only the space-free
                // text.
                String pass = etInputPassword.getText().toString().replaceAll(" ", "");
                // AppUtils2.md5 is applied to its own output, and this doubled hash, not the typed
                // text, goes into the request.
                String s = AppUtils2.md5(AppUtils2.md5(pass));
                //修改密码
                String token = this.token;
                // The progress indicator opened here is closed by resultCallback on both success
                // and exception.
                AppUtils2.showProgress(this);
                Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("token", token);
                maps.put("password", s);
                ApiClient.getInstance().postJson(maps, 534, resultCallback);
                break;
        }
    }

    private BaseStringCallback resultCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            // Both the success flag and the message are read from the raw response string through
            // ResponseHelper.
            boolean isSuccess = ResponseHelper.getInstance().isSuccess(result);
            String msg = ResponseHelper.getInstance().getMsg(result);
            if (isSuccess) {
                AppUtils2.showToast(ForgetPasswordActivity.this,getString(R.string.update_password));
                // A caller that started this screen for a result receives RESULT_OK only on this
                // path.
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the server's message is shown and the user can edit the password and
                // try again.
                AppUtils2.showToast(ForgetPasswordActivity.this,msg);
            }
        }
    };
}
