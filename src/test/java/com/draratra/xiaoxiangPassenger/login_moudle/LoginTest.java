package com.draratra.xiaoxiangPassenger.login_moudle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.wxapi.WXEntryActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

    /** The login screen, opened from the Mine tab, with a number typed in. */
    private static Activity openLogin(String phone) {
        Activity home = AppRun.launchToHome();
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.tv_login);
        Activity login = AppRun.startNext();
        // the logged-out home's requests are refused (a toast): answered before the test reads toasts
        AppRun.idleUntilAnswered(10000);
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(phone);
        return login;
    }

    /** From a number screen: "next" and the image captcha; returns the screen that takes the SMS code. */
    private static Activity codeScreen(Activity numberScreen, String digits) {
        AppRun.click(numberScreen, R.id.tv_next_step);
        solveCaptcha();
        AppRun.idleUntil(() -> server.smsCode(digits) != null, 10000);
        return AppRun.startNextWhen(10000);
    }

    /** As codeScreen, and types the SMS code that was sent. */
    private static Activity verifyBySms(Activity numberScreen, String digits) {
        Activity verify = codeScreen(numberScreen, digits);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode(digits));
        return verify;
    }

    /** Types the password on the password screen and taps its button; waits for the login screens to close. */
    private static void submitPassword(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_input_password)).setText(password);
        AppRun.click(screen, R.id.tv_next_step);
        AppRun.idleUntil(screen::isFinishing, 10000);
    }

    /** A new number registers through "password login": SMS first, then its first password (LG-4). */
    private static void registerWithPassword(String phone, String password) {
        Activity login = openLogin(phone);
        AppRun.click(login, R.id.tv_login_password);
        verifyBySms(AppRun.startNext(), phone.replace(" ", ""));
        submitPassword(AppRun.startNextWhen(10000), password);
    }

    /** The password screen reached from a fresh login screen for a number that has a password. */
    private static Activity passwordScreen(String phone) {
        FileStorage.writeToFile("userData", new LoginDataBean()); // logged out
        Activity login = AppRun.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(phone);
        AppRun.click(login, R.id.tv_login_password);
        AppRun.click(AppRun.startNext(), R.id.tv_next_step);
        return AppRun.startNextWhen(10000);
    }

    private static int loggedInUid() {
        return ((LoginDataBean) FileStorage.readFromFile("userData")).getData().getUid();
    }

    /** LG-4 and LG-3: a new number registers by SMS and sets its first password; next time that password logs it in. */
    @Test
    public void registerThenLogInWithPassword() {
        registerWithPassword("139 0013 9001", "secret123");
        int uid = server.userId("13900139001");
        assertEquals(uid, loggedInUid());

        Activity password = passwordScreen("139 0013 9001");
        assertEquals(View.VISIBLE, password.findViewById(R.id.tv_forget).getVisibility());
        submitPassword(password, "secret123");
        assertEquals(uid, loggedInUid());
    }

    /** LG-5: a forgotten password is replaced after an SMS check; the old one is then refused with the server's message. */
    @Test
    public void resetForgottenPassword() {
        registerWithPassword("139 0013 9002", "oldpass12");
        AppRun.click(passwordScreen("139 0013 9002"), R.id.tv_forget);
        verifyBySms(AppRun.startNext(), "13900139002");
        submitPassword(AppRun.startNextWhen(10000), "newpass34");
        assertEquals(server.userId("13900139002"), loggedInUid());

        Activity password = passwordScreen("139 0013 9002");
        ((EditText) password.findViewById(R.id.et_input_password)).setText("oldpass12");
        AppRun.click(password, R.id.tv_next_step);
        AppRun.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(password.isFinishing());
    }

    /**
     * LG-1: where the SIM's one-tap login is unavailable, "next" says so; where it answers, the
     * token it gives logs the SIM's new number in; a token that no SIM was given is refused.
     */
    @Test
    public void oneTapLogin() {
        LoginActivity login = (LoginActivity) openLogin("138 0013 8001");
        AppRun.click(login, R.id.tv_next_step);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(AppRun.findText(failed.getWindow().getDecorView(), "请打开移动网络后重试"));
        failed.findViewById(R.id.tv_confirm_btn).performClick();
        assertFalse(failed.isShowing());

        login.onTokenSuccess("{\"code\":\"600000\",\"token\":\"not-from-a-sim\"}"); // as if the service had given it
        AppRun.idleUntil(() -> "本机号码认证失败，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, server.userId("13800138001"));

        PhoneNumberAuthHelper.setAvailable("13800138001");
        try {
            AppRun.click(login, R.id.tv_next_step);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
            AppRun.idleUntil(login::isFinishing, 10000);
        } finally {
            PhoneNumberAuthHelper.setAvailable(null);
        }
        assertNotEquals(0, server.userId("13800138001"));
        assertEquals(server.userId("13800138001"), loggedInUid());
    }

    /** LG-2 rules: a number that isn't 11 digits from "1" goes no further; a wrong SMS code gets the server's message and an empty box. */
    @Test
    public void phoneAndCodeChecks() {
        Activity login = openLogin("138 0013 800");
        assertFalse(login.findViewById(R.id.tv_next_step).isClickable());
        ((EditText) login.findViewById(R.id.et_input_phone)).setText("238 0013 8000");
        AppRun.click(login, R.id.tv_next_step);
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_input_phone)).setText("138 0013 8002");
        AppRun.click(login, R.id.tv_var_phone);
        Activity verify = codeScreen(AppRun.startNext(), "13800138002");
        EditText box = verify.findViewById(R.id.edit_verification);
        box.setText(server.smsCode("13800138002").equals("000000") ? "111111" : "000000");
        AppRun.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, box.length());
        assertFalse(verify.isFinishing());
    }

    /** LG-6: WeChat isn't installed here; its auth answer, delivered to WXEntryActivity, binds a number for a new WeChat user, then logs the known one in at once. */
    @Test
    public void weChatLogin() {
        Activity login = openLogin("");
        AppRun.click(login, R.id.tv_login_wechat);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        deliverWeChatAuth("wx-auth-6");
        Activity number = AppRun.startNextWhen(10000);
        ((EditText) number.findViewById(R.id.et_input_phone)).setText("138 0013 8006");
        Activity verify = verifyBySms(number, "13800138006");
        AppRun.idleUntil(verify::isFinishing, 10000);
        int uid = server.userId("13800138006");
        assertEquals(uid, loggedInUid());

        FileStorage.writeToFile("userData", new LoginDataBean()); // logged out
        Activity again = AppRun.start(LoginActivity.class, new Intent());
        deliverWeChatAuth("wx-auth-6");
        AppRun.idleUntil(again::isFinishing, 10000);
        assertEquals(uid, loggedInUid());
    }

    /** What WeChat does after the user authorizes: it hands the answer to the app's WXEntryActivity. */
    private static void deliverWeChatAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        AppRun.start(WXEntryActivity.class, new Intent()).onResp(resp);
    }
}
