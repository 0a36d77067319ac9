/*
 * Drives the account-and-security screens through the real activities, checking each outcome both
 * on screen and in what the backend recorded (user ids, passwords, SMS codes). Each test logs in
 * with its own phone number, so the accounts the tests create or change do not overlap.
 * openAccountSecurity is the common entry, and each flow then walks activity to activity with
 * AppRun.startNext. Dialog taps go through the last dialog Robolectric recorded, and server-side
 * effects are read back through the inherited server helper.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountSecurityTest extends AppTestBase {

    /**
     * Clears the Alipay authorisation after every test, so one that authorised does not carry into
     * the next; bindingRules relies on starting without one.
     */
    @After
    public void noAlipayAuth() {
        AuthTask.setAuthorised(null, null);
    }

    /** Logs in, lets the home screen come back (its Mine tab reloads the user), opens account and security. */
    private static Activity openAccountSecurity(String phone) {
        // The phone is passed with spaces as typed; the server is queried elsewhere with the
        // digits only.
        Activity home = logIn(phone);
        AppRun.backToFront(home);
        // Waits for the masked number the reloaded Mine tab shows. For "138 0013 8006" this is
        // "138" plus "****" plus the spaced-removed "13800138006" from index 7, giving
        // "138****8006".
        AppRun.idleUntil(() -> AppRun.texts(home).contains(phone.substring(0, 3) + "****" + phone.replace(" ", "").substring(7)), 10000);
        AppRun.click(home, R.id.rl_account_security);
        return AppRun.startNext();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog shown last (QMUI's message dialog, the app's own dialogs). */
    private static void tapInDialog(String label) {
        // Always takes the newest dialog, so the dialog to tap must be the last one opened.
        Dialog d = ShadowDialog.getLatestDialog();
        AppRun.clickText(d.getWindow().getDecorView(), label);
    }

    /** AC-6: Alipay (authorised by the user) and WeChat accounts are bound, and the Alipay name set. */
    @Test
    public void bindAlipayAndWeChat() {
        Activity account = openAccountSecurity("138 0013 8006");
        AppRun.click(account, R.id.bind_account);
        Activity bind = AppRun.startNext();
        AppRun.idleUntil(() -> text(bind, R.id.tv_aliy).equals("未绑定"), 10000);

        // Alipay is authorised before the tap; without this the tap fails as in bindingRules.
        AuthTask.setAuthorised("2088102146225135", "auth-ali-6");
        AppRun.click(bind, R.id.ll_aliy);
        // The name dialog is recognised by its et_ali_name field, since other dialogs may be the
        // latest one first.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_ali_name) != null, 10000);
        // The status reads bound as soon as authorisation succeeds, before any name is entered.
        assertEquals("已绑定", text(bind, R.id.tv_aliy));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_ali_name)).setText("张 三");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRun.idleUntil(() -> text(bind, R.id.tv_alipay_desc).equals("张三"), 10000);
        // Once bound, the Alipay row no longer takes taps.
        assertFalse(bind.findViewById(R.id.ll_aliy).isEnabled());

        AppRun.click(bind, R.id.ll_weixin);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-bind-6";
        // Plays WeChat's callback by starting WXEntryActivity directly and handing it a successful
        // auth response carrying a code.
        AppRun.start(WXEntryActivity.class, new Intent()).onResp(resp);
        AppRun.idleUntil(() -> text(bind, R.id.tv_wachat_status).equals("已绑定"), 10000);
        assertFalse(text(bind, R.id.tv_wachat_desc).isEmpty());
    }

    /** Binding rules: an Alipay authorisation the user did not give binds nothing; an empty name is not sent. */
    @Test
    public void bindingRules() {
        Activity account = openAccountSecurity("138 0013 8016");
        AppRun.click(account, R.id.bind_account);
        Activity bind = AppRun.startNext();
        AppRun.idleUntil(() -> text(bind, R.id.tv_aliy).equals("未绑定"), 10000);
        // No authorisation is set here, so this tap must end in the failure toast and leave the
        // status unbound.
        AppRun.click(bind, R.id.ll_aliy);
        AppRun.idleUntil(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("未绑定", text(bind, R.id.tv_aliy));

        AuthTask.setAuthorised("2088102146225136", "auth-ali-16");
        AppRun.click(bind, R.id.ll_aliy);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_ali_name) != null, 10000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_ali_name)).setText("  ");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** AC-7: the new number passes the captcha and its SMS code, and the account moves to it. */
    @Test
    public void changePhoneNumber() {
        Activity account = openAccountSecurity("138 0013 8007");
        int uid = server.userId("13800138007");
        AppRun.click(account, R.id.change_phone_number);
        Activity current = AppRun.startNext();
        AppRun.click(current, R.id.tv_confirm);
        Activity next = AppRun.startNext();
        EditText number = next.findViewById(R.id.edit_phone_number);
        // Ten digits keep confirm disabled; eleven enable it and are shown grouped 3-4-4.
        number.setText("1390013900");
        assertFalse(next.findViewById(R.id.tv_confirm).isEnabled());
        number.setText("13900139007");
        assertEquals("139 0013 9007", number.getText().toString());
        AppRun.click(next, R.id.tv_confirm);
        solveCaptcha();
        // The next screen opens only after the code is sent, so the test waits for the server to
        // hold one.
        AppRun.idleUntil(() -> server.smsCode("13900139007") != null, 10000);
        Activity verify = AppRun.startNextWhen(10000);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode("13900139007"));
        AppRun.idleUntil(verify::isFinishing, 10000);
        assertEquals(uid, server.userId("13900139007"));
        // A userId of 0 means no account under the old number any more.
        assertEquals(0, server.userId("13800138007"));
    }

    /** Phone rules: a number already registered is refused at once; a wrong SMS code gets the server's message. */
    @Test
    public void changePhoneRules() {
        Activity account = openAccountSecurity("138 0013 8017");
        AppRun.click(account, R.id.change_phone_number);
        AppRun.click(AppRun.startNext(), R.id.tv_confirm);
        Activity next = AppRun.startNext();
        EditText number = next.findViewById(R.id.edit_phone_number);
        // The account's own current number counts as already registered and is refused before any
        // captcha.
        number.setText("13800138017");
        AppRun.click(next, R.id.tv_confirm);
        AppRun.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10000);

        number.setText("13900139017");
        AppRun.click(next, R.id.tv_confirm);
        solveCaptcha();
        Activity verify = AppRun.startNextWhen(10000);
        String code = server.smsCode("13900139017");
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(code.equals("000000") ? "111111" : "000000");
        AppRun.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(verify.isFinishing());
        // The new number gained no account, so the failed code changed nothing.
        assertEquals(0, server.userId("13900139017"));
    }

    /** AC-8: a new password is saved (the button waits for 8 characters each); a wrong old one gets the server's message. */
    @Test
    public void changeLoginPassword() {
        Activity account = openAccountSecurity("138 0013 8008");
        AppRun.click(account, R.id.set_login_password);
        Activity set = AppRun.startNext();
        ((EditText) set.findViewById(R.id.edit_old_password)).setText("1234567");
        ((EditText) set.findViewById(R.id.edit_new_password)).setText("abcd1234");
        // The old password here has 7 characters, so confirm stays disabled until it is given 8.
        assertFalse(set.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) set.findViewById(R.id.edit_old_password)).setText("12345678");
        AppRun.click(set, R.id.tv_confirm);
        AppRun.idleUntil(set::isFinishing, 10000);
        // The server keeps the password hashed twice with md5, so the expected value is built the
        // same way.
        assertEquals(AppUtils2.md5(AppUtils2.md5("abcd1234")), server.password("13800138008"));

        AppRun.click(account, R.id.set_login_password);
        Activity again = AppRun.startNext();
        ((EditText) again.findViewById(R.id.edit_old_password)).setText("wrong123");
        ((EditText) again.findViewById(R.id.edit_new_password)).setText("efgh5678");
        AppRun.click(again, R.id.tv_confirm);
        AppRun.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(again.isFinishing());
    }

    /** AC-9: a forgotten password is reset after the captcha and the SMS code sent to the account's number. */
    @Test
    public void resetForgottenPassword() {
        Activity account = openAccountSecurity("138 0013 8009");
        AppRun.click(account, R.id.set_login_password);
        Activity set = AppRun.startNext();
        AppRun.click(set, R.id.tv_forget_password);
        Activity confirm = AppRun.startNext();
        AppRun.click(confirm, R.id.tv_confirm);
        solveCaptcha();
        // Both screens here open on their own: the code screen once the captcha is solved, the
        // reset screen once the code is typed.
        Activity verify = AppRun.startNextWhen(10000);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode("13800138009"));
        Activity reset = AppRun.startNextWhen(10000);
        ((EditText) reset.findViewById(R.id.et_input_password)).setText("newpass88");
        AppRun.click(reset, R.id.tv_next_step);
        AppRun.idleUntil(reset::isFinishing, 10000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AppUtils2.md5(AppUtils2.md5("newpass88")), server.password("13800138009"));
        // Hands each finished screen's result back down the chain. Only after the last hand-back
        // does the set-password screen finish.
        AppRun.returnResult(reset, verify);
        AppRun.returnResult(verify, confirm);
        AppRun.returnResult(confirm, set);
        assertTrue(set.isFinishing());
    }

    /** AC-12: after confirming, the user is signed out and only the home screen stays. */
    @Test
    public void logOut() {
        Activity account = openAccountSecurity("138 0013 8010");
        AppRun.click(account, R.id.tv_exit_app);
        tapInDialog("确定");
        // Signing out leaves the stored user record with null data rather than removing the file.
        assertNull(((LoginDataBean) FileStorage.readFromFile("userData")).getData());
        assertTrue(account.isFinishing());
    }

    /** AC-13: after confirming, the account is deleted on the server and the user signed out. */
    @Test
    public void deleteAccount() {
        Activity account = openAccountSecurity("138 0013 8011");
        AppRun.click(account, R.id.permanent_cancellation_account);
        tapInDialog("确定");
        // Deletion is a server call, so the screen finishes only after the reply arrives.
        AppRun.idleUntil(account::isFinishing, 10000);
        assertEquals(0, server.userId("13800138011"));
        assertNull(((LoginDataBean) FileStorage.readFromFile("userData")).getData());
    }
}
