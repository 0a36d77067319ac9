/*
 * Screen for changing the login password. The user types the current and a new password, and the
 * confirm button becomes usable once both fields hold at least 8 characters. Tapping it MD5-hashes
 * each value twice and sends both to the server through ApiClient. Text watchers keep oldPassword
 * and newPassword in step with the fields and show the eye check boxes, which switch each field
 * between masked and plain text. The forgot-password link opens ChangePhoneActivity with request
 * code 1909, and this screen closes when that returns or when the server reports success.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

//设置登录密码（安全）
public class SetLoginPassword extends BaseActivity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ck_old_eyes)
    CheckBox ckOldEyes;
    @BindView(R.id.ck_new_eyes)
    CheckBox ckNewEyes;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Latest text of each field with all spaces removed. Only the text watchers set these, so they
     * stay null until the user types, and they are what onViewClicked hashes and sends.
     */
    String oldPassword;
    String newPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_set_password);
        // Binding must run before the listener setup below, because it fills the view fields those
        // listeners use.
        ButterKnife.bind(this);

        editOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye toggle is shown only while the field has text, so an empty field offers
                // nothing to reveal.
                if (TextUtils.isEmpty(s)) {
                    ckOldEyes.setVisibility(View.GONE);
                } else {
                    ckOldEyes.setVisibility(View.VISIBLE);
                }
                // Spaces are stripped from the stored value but not from the text measured below.
                // A raw entry of "abcd efg" passes the 8-character check yet is stored as the
                // 7-character "abcdefg".
                oldPassword = s.toString().replaceAll(" ", "");
                // A field whose view is GONE is skipped. With both visible, the button stays gray
                // and disabled unless both raw lengths are at least 8, so old 8 and new 7
                // characters still leaves it disabled. The same test runs in both watchers, so
                // typing in either field re-evaluates it.
                if ((editOldPassword.getVisibility() != View.GONE && (TextUtils.isEmpty(editOldPassword.getText().toString())
                        || editOldPassword.getText().length() < 8 || editNewPassword.getText().length() < 8))
                        || (editNewPassword.getVisibility() != View.GONE && (TextUtils.isEmpty(editNewPassword.getText().toString())
                        || editOldPassword.getText().length() < 8 || editNewPassword.getText().length() < 8))) {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
                } else {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
                }
            }
        });

        editNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ckNewEyes.setVisibility(View.GONE);
                } else {
                    ckNewEyes.setVisibility(View.VISIBLE);
                }
                newPassword = s.toString().replaceAll(" ", "");
                // Mirrors the old-password watcher so that an edit to either field updates the
                // button, and any change to the rule has to be made in both places.
                if ((editOldPassword.getVisibility() != View.GONE && (TextUtils.isEmpty(editOldPassword.getText().toString())
                        || editOldPassword.getText().length() < 8 || editNewPassword.getText().length() < 8))
                        || (editNewPassword.getVisibility() != View.GONE && (TextUtils.isEmpty(editNewPassword.getText().toString())
                        || editOldPassword.getText().length() < 8 || editNewPassword.getText().length() < 8))) {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
                } else {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
                }
            }
        });
        ckOldEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ckOldEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_zy));
                    // Shows the characters in plain text, then moves the selection to the end so
                    // the cursor sits after the last character once the display changes.
                    editOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editOldPassword.setSelection(editOldPassword.getText().length());
                } else {
                    ckOldEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_by));
                    editOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editOldPassword.setSelection(editOldPassword.getText().length());

                }
            }
        });
        // Same show and hide behaviour as the old-password toggle, applied to the new-password
        // field.
        ckNewEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ckNewEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_zy));
                    editNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editNewPassword.setSelection(editNewPassword.getText().length());
                } else {
                    ckNewEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_by));
                    editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editNewPassword.setSelection(editNewPassword.getText().length());

                }
            }
        });
    }


    @OnClick({R.id.title_left, R.id.tv_confirm, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_confirm:
                // Both strings come from the text watchers. Each is MD5-hashed twice and posted
                // with the number 530 to ApiClient, which hands the reply to passwordCallback.
                Map<String, Object> parmes = new HashMap<>();
                parmes.put("old_password", AppUtils2.md5(AppUtils2.md5(oldPassword)));
                parmes.put("new_password", AppUtils2.md5(AppUtils2.md5(newPassword)));
                ApiClient.getInstance().postJson(parmes, 530, passwordCallback);
                break;
            case R.id.tv_forget_password:
                // Opens ChangePhoneActivity with the extra "forget" set to 1 under request code
                // 1909, which onActivityResult matches to close this screen.
                Intent intent = new Intent(this, ChangePhoneActivity.class);
                intent.putExtra("forget", 1);
                startActivityForResult(intent, 1909);
                break;
        }
    }

    /**
     * Handles the server reply. A null response is ignored; otherwise the server message is shown
     * as a toast in both outcomes, and the screen closes only when ResponseHelper reports success.
     */
    private BaseStringCallback passwordCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (isSuccess) {
                    AppUtils2.showToast(SetLoginPassword.this, msg);
                    MyApplication.getApp().removeActivity(SetLoginPassword.this);
                } else {
                    AppUtils2.showToast(SetLoginPassword.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception e) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1909 closes this screen, whatever the result code, so a cancelled
        // return closes it too.
        switch (requestCode) {
            case 1909:
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }
}
