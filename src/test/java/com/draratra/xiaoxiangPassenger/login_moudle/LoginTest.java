package com.draratra.xiaoxiangPassenger.login_moudle;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /** LG-2: phone number, image captcha, SMS code: the user is logged in and the login screens close. */
    @Test
    public void logInWithSmsCode() {
        Activity home = AppRun.launchToHome();
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.tv_login);
        Activity login = AppRun.startNext();
        ((EditText) login.findViewById(R.id.et_input_phone)).setText("138 0013 8000");
        AppRun.click(login, R.id.tv_var_phone);
        Activity phone = AppRun.startNext();
        AppRun.click(phone, R.id.tv_next_step);
        AppRun.idleUntil(() -> server.captchaCode() != null && ShadowDialog.getLatestDialog() != null, 10000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.edit_verfication)).setText(server.captchaCode());
        AppRun.idleUntil(() -> server.smsCode("13800138000") != null, 10000);
        Activity verify = AppRun.startNextWhen(10000);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode("13800138000"));
        AppRun.idleUntil(() -> FileStorage.readFromFile("userData") != null, 10000);

        LoginDataBean user = (LoginDataBean) FileStorage.readFromFile("userData");
        assertNotNull(user.getData().getToken());
        assertTrue(user.getData().getUid() > 0);
        assertTrue(login.isFinishing() && phone.isFinishing() && verify.isFinishing());
    }
}
