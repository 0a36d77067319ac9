package com.draratra.xiaoxiangPassenger.login_moudle;

import android.app.Activity;

import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTestBase {

    /** LG-2: phone number, image captcha, SMS code: the user is logged in and the login screens close. */
    @Test
    public void logInWithSmsCode() {
        Activity home = logIn("138 0013 8000");

        LoginDataBean user = (LoginDataBean) FileStorage.readFromFile("userData");
        assertNotNull(user.getData().getToken());
        assertEquals(server.userId("13800138000"), user.getData().getUid());
        // only the home screen is left
        assertEquals(1, MyApplication.getApp().activities.size());
        assertEquals(MainActivity.class, MyApplication.getApp().activities.get(0).getClass());
    }
}
