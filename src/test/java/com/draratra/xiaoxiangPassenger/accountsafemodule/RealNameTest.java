package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.alipay.sdk.app.PayTask;
import com.baidu.ocr.sdk.OCR;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RealNameTest extends AppTestBase {
    @After
    public void noOcrNoFaceCheck() {
        OCR.setIdCardResult(null);
        RPSDK.setAudit(null);
        PayTask.setPaid(false);
    }

    /** Logs in and opens real-name certification from account and security (the server says: not yet). */
    private static Activity openCertification(String phone) {
        Activity home = logIn(phone);
        AppRun.click(home, R.id.rl_account_security);
        Activity account = AppRun.startNext();
        AppRun.click(account, R.id.real_name_authentication);
        return AppRun.startNextWhen(10000);
    }

    /** Opens real-name certification and passes the ID check (the stand-ins answer so only by the test's own calls). */
    private static Activity certify(String phone) throws Exception {
        return passIdCheck(openCertification(phone));
    }

    /** AC-10: the ID card is read from its photos, the face check passes, and the fee page shows the certified name. */
    @Test
    public void certifyRealName() throws Exception {
        Activity next = certify("138 0013 8020");
        assertEquals(CertificationPayActivity.class, next.getClass());
        assertEquals("李四", ((TextView) next.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("430102199001011234", ((TextView) next.findViewById(R.id.tv_user_number)).getText().toString());
    }

    /** Card rules: nothing read gives a toast; a front lacking a field is marked not passed; next needs both photos. */
    @Test
    public void idCardRules() throws Exception {
        Activity form = openCertification("138 0013 8021");
        shootCard(form, R.id.iv_front, null);
        AppRun.idleUntil(() -> "获取身份证信息失败".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Map<String, String> noAddress = new HashMap<>(ID_FRONT);
        noAddress.remove("address");
        AppRun.click(form, R.id.rl_qk_front);
        shootCard(form, R.id.iv_front, noAddress);
        AppRun.idleUntil(() -> form.findViewById(R.id.rl_nopass_front).getVisibility() == View.VISIBLE, 10000);
        AppRun.click(form, R.id.tv_next);
        assertEquals("身份证照片为空或信息异常，请重新上传", ShadowToast.getTextOfLatestToast());
    }

    /**
     * AC-11: the fee sheet asks ¥1.00; paying with Alipay goes to the cashier, which answers unpaid;
     * paid there, the server is told and the certificate page opens.
     */
    @Test
    public void payCertificationFee() throws Exception {
        Activity pay = certify("138 0013 8022");
        assertEquals(CertificationPayActivity.class, pay.getClass());
        AppRun.click(pay, R.id.tv_to_pay);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        assertEquals("1.00", ((TextView) sheet.findViewById(R.id.tv_pay_amount)).getText().toString());
        AppRun.clickText(root, "支付宝支付");
        sheet.findViewById(R.id.tv_confirm_pay).performClick();
        AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(pay.isFinishing());
        PayTask.setPaid(true); // the test pays
        sheet.findViewById(R.id.tv_confirm_pay).performClick();
        Activity certificate = AppRun.startNextWhen(10000);
        assertEquals(CertificationSuccessfulActivity.class, certificate.getClass());
        assertEquals("李四", ((TextView) certificate.findViewById(R.id.tv_name)).getText().toString());
    }
}
