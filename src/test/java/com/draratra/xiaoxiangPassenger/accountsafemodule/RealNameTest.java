package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.alipay.sdk.app.PayTask;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends AppTestBase {
    private static final Map<String, String> FRONT = words("name", "李四", "idNumber", "430102199001011234", "gender", "男",
            "ethnic", "汉", "birthday", "19900101", "address", "长沙市芙蓉区五一大道1号");
    private static final Map<String, String> BACK = words("issueAuthority", "长沙市公安局芙蓉分局", "signDate", "20200101",
            "expiryDate", "20400101");

    @After
    public void noOcrNoFaceCheck() {
        OCR.setIdCardResult(null);
        RPSDK.setAudit(null);
        PayTask.setPaid(false);
    }

    private static Map<String, String> words(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Logs in and opens real-name certification from account and security (the server says: not yet). */
    private static Activity openCertification(String phone) {
        Activity home = logIn(phone);
        AppRun.click(home, R.id.rl_account_security);
        Activity account = AppRun.startNext();
        AppRun.click(account, R.id.real_name_authentication);
        return AppRun.startNextWhen(10000);
    }

    /**
     * Photographs one side of the ID card as the OCR camera would (a picture where the app asked,
     * the side as its answer); the OCR service reads the given words, or nothing when null.
     */
    private static void shootCard(Activity form, int slot, Map<String, String> read) throws Exception {
        OCR.setIdCardResult(read == null ? null : new IDCardResult(read));
        AppRun.click(form, slot);
        ShadowActivity.IntentForResult camera = cameraStarted(form);
        if (camera == null) { // the first time, a tip about the photo comes first
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
            camera = cameraStarted(form);
        }
        BufferedImage img = new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 86; x++) {
            for (int y = 0; y < 54; y++) {
                img.setRGB(x, y, y < 10 ? 0x4A90E2 : 0xEEEEEE);
            }
        }
        ImageIO.write(img, "jpg", new File(camera.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, camera.intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)));
    }

    private static ShadowActivity.IntentForResult cameraStarted(Activity form) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(form).getNextStartedActivityForResult()) != null
                && (next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(CameraActivity.class.getName()))) {
            // an earlier screen's start
        }
        if (next != null) { // the camera is the test's part: it isn't started as a screen
            while (!next.intent.filterEquals(shadowOf(form).getNextStartedActivity())) {
                // an earlier screen's start
            }
        }
        return next;
    }

    /**
     * Both sides of the card read and uploaded, the data submitted and the face check passed (the
     * stand-in answers so only by the test's own call). Returns the screen the app opens next.
     */
    private static Activity certify(String phone) throws Exception {
        Activity form = openCertification(phone);
        shootCard(form, R.id.iv_front, FRONT);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_title) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
        shootCard(form, R.id.iv_reverse, BACK);
        AppRun.idleUntil(() -> form.findViewById(R.id.tv_next).isClickable(), 15000);

        RPSDK.setAudit(RPSDK.AUDIT.AUDIT_PASS);
        AppRun.click(form, R.id.tv_next);
        AppRun.idleUntil(() -> shadowOf(form).getLastRequestedPermission() != null, 10000);
        AppRun.grantRequested(form); // camera and storage for the face check; then the user taps again
        AppRun.click(form, R.id.tv_next);
        return AppRun.startNextWhen(10000);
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

        Map<String, String> noAddress = new HashMap<>(FRONT);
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
