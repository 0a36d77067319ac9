package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Runs each test class against a fresh backend stand-in (stubs/server) on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(7443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starts the app, and logs in from the Mine tab with the phone number, the image captcha and
     * the SMS code that the stand-in issues (LG-2). Returns the home screen, logged in.
     */
    protected static Activity logIn(String phoneNumber) {
        Activity home = AppRun.launchToHome();
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.tv_login);
        Activity login = AppRun.startNext();
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(phoneNumber);
        AppRun.click(login, R.id.tv_var_phone);
        Activity phone = AppRun.startNext();
        AppRun.click(phone, R.id.tv_next_step);
        AppRun.idleUntil(() -> server.captchaCode() != null && ShadowDialog.getLatestDialog() != null, 10000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.edit_verfication)).setText(server.captchaCode());
        String digits = phoneNumber.replace(" ", "");
        AppRun.idleUntil(() -> server.smsCode(digits) != null, 10000);
        Activity verify = AppRun.startNextWhen(10000);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode(digits));
        AppRun.idleUntil(() -> FileStorage.readFromFile("userData") != null && verify.isFinishing(), 10000);
        return home;
    }
}
