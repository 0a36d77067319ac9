package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MerchantTest extends AppTestBase {

    /** BZ-4: name, phone, address and licence photo go to review; it passes and the merchant centre shows the store. */
    @Test
    public void certifyAStore() throws Exception {
        Activity center = certifyStore("139 0000 0401", "星沙小馆", "13900000401");
        assertEquals(BusinessCenterActivity.class, center.getClass());
        assertEquals(1, center.getIntent().getIntExtra("state", -1));
        AppRun.idleUntil(() -> AppRun.texts(center).contains("星沙小馆"), 10000);
    }

    /** BZ-4 rules: nothing is sent without a name and a phone (the button is off), an address, or a licence photo. */
    @Test
    public void certificationChecks() {
        logIn("139 0000 0402");
        Activity form = AppRun.start(BusinessCertificationActivity.class, new Intent());
        TextView confirm = form.findViewById(R.id.tv_certification_confirm);
        ((EditText) form.findViewById(R.id.et_name_content)).setText("南门口小馆");
        assertFalse(confirm.isEnabled());
        ((EditText) form.findViewById(R.id.et_phone_content)).setText("13900000402");
        assertTrue(confirm.isEnabled());
        AppRun.click(form, R.id.tv_certification_confirm);
        assertEquals("请选择店铺地址", ShadowToast.getTextOfLatestToast());
        AppRun.click(form, R.id.tv_address_content);
        Activity search = AppRun.startNext();
        ((EditText) search.findViewById(R.id.et_destination)).setText("黄兴路步行街");
        AppRun.idleUntil(() -> AppRun.texts(search).contains("黄兴路步行街"), 10000);
        AppRun.row(search, R.id.rcv_history, 0).performClick();
        AppRun.returnResult(search, form);
        AppRun.click(form, R.id.tv_certification_confirm);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
    }

    /** BZ-5: a virtual store is claimed from its red packet: the form comes filled in, a licence photo is added, review passes. */
    @Test
    public void claimVirtualStore() throws Exception {
        logIn("139 0000 0501");
        // what the red envelope pop-up hands on once the user's real name is verified
        Object red = new Gson().fromJson("{\"id\":" + server.redPacketAt("湘江茶馆") + "}",
                RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.class);
        Activity form = AppRun.start(BusinessCertificationActivity.class, new Intent().putExtra("redBusiness", (java.io.Serializable) red));
        AppRun.idleUntil(() -> "湘江茶馆".equals(((TextView) form.findViewById(R.id.et_name_content)).getText().toString()), 10000);
        assertEquals("五一大道 88 号", ((TextView) form.findViewById(R.id.tv_address_content)).getText().toString());
        AppRun.pickPhoto(form, R.id.tv_up_license, AppRun.picture("claim.jpg", 0x4A90E2));
        AppRun.click(form, R.id.tv_certification_confirm);
        Activity center = AppRun.startNextWhen(15000);
        assertEquals(BusinessCenterActivity.class, center.getClass());
        AppRun.idleUntil(() -> AppRun.texts(center).contains("湘江茶馆"), 10000);
    }

    /** BZ-7: a failed review (a contact number that is no phone number) shows its reason; "resubmit" opens the form again. */
    @Test
    public void failedReviewAndResubmit() throws Exception {
        Activity center = certifyStore("139 0000 0701", "河西小店", "12345");
        assertEquals(3, center.getIntent().getIntExtra("state", -1));
        assertTrue(center.findViewById(R.id.ll_audit_failure).isShown());
        AppRun.idle(500);
        AppRun.click(center, R.id.card_add_ad); // no benefits before the store passes review
        assertEquals(center.getString(R.string.no_audit), ShadowToast.getTextOfLatestToast());
        AppRun.click(center, R.id.tv_check_reason);
        Activity reasons = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(reasons).contains("1.联系电话有误，请填写手机号或座机号"), 10000);
        AppRun.click(reasons, R.id.tv_resubmit);
        assertEquals(BusinessCertificationActivity.class, AppRun.startNext().getClass());
    }
}
