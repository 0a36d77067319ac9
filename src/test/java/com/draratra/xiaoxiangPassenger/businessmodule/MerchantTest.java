package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MerchantTest extends AppTestBase {

    /**
     * BZ-4: name, phone, address and licence photo go to review; it passes and the merchant centre
     * shows the store. The red-envelope pop-up offers a store owner no certification any more.
     */
    @Test
    public void certifyAStore() throws Exception {
        TaxiActivity taxi = openTaxi(logIn("139 0000 0401"), R.id.iv_home_taxi);
        Activity center = certifyStore(taxi, "星沙小馆", "13900000401");
        assertEquals(BusinessCenterActivity.class, center.getClass());
        assertEquals(1, center.getIntent().getIntExtra("state", -1));
        AppRun.idleUntil(() -> AppRun.texts(center).contains("星沙小馆"), 10000);
        Activity popUp = openRedEnvelope(taxi);
        assertFalse(popUp.findViewById(R.id.tv_red_authentication_businesses).isShown());
        assertFalse(popUp.findViewById(R.id.tv_red_claim_businesses).isShown());
    }

    /** BZ-4 rules: nothing is sent without a name and a phone (the button is off), an address, or a licence photo. */
    @Test
    public void certificationChecks() throws Exception {
        Activity form = openStoreForm(openTaxi(logIn("139 0000 0402"), R.id.iv_home_taxi), R.id.tv_red_authentication_businesses);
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

    /** BZ-5: a virtual store is claimed from its red envelope: the form comes filled in, a licence photo is added, review passes. */
    @Test
    public void claimVirtualStore() throws Exception {
        Activity form = openStoreForm(openTaxi(logIn("139 0000 0501"), R.id.iv_home_taxi), R.id.tv_red_claim_businesses);
        AppRun.idleUntil(() -> "湘江茶馆".equals(((TextView) form.findViewById(R.id.et_name_content)).getText().toString()), 10000);
        assertEquals("五一大道 88 号", ((TextView) form.findViewById(R.id.tv_address_content)).getText().toString());
        AppRun.pickPhoto(form, R.id.tv_up_license, AppRun.picture("claim.jpg", 0x4A90E2));
        AppRun.click(form, R.id.tv_certification_confirm);
        Activity center = AppRun.startNextWhen(15000);
        assertEquals(BusinessCenterActivity.class, center.getClass());
        AppRun.idleUntil(() -> AppRun.texts(center).contains("湘江茶馆"), 10000);
    }

    /**
     * BZ-7: a failed review (a contact number that is no phone number) keeps benefits closed; later
     * the red-envelope pop-up takes the refused applicant to the centre's failure block, whose
     * reasons page shows why and "resubmit" opens the form again.
     */
    @Test
    public void failedReviewAndResubmit() throws Exception {
        TaxiActivity taxi = openTaxi(logIn("139 0000 0701"), R.id.iv_home_taxi);
        Activity refused = certifyStore(taxi, "河西小店", "12345");
        assertEquals(3, refused.getIntent().getIntExtra("state", -1));
        AppRun.idle(500);
        AppRun.click(refused, R.id.card_add_ad); // no benefits before the store passes review
        assertEquals(refused.getString(R.string.no_audit), ShadowToast.getTextOfLatestToast());

        Activity popUp = openRedEnvelope(taxi);
        assertTrue(AppRun.screen(popUp), popUp.findViewById(R.id.tv_red_authentication_businesses).isShown());
        AppRun.click(popUp, R.id.tv_red_authentication_businesses);
        Activity center = AppRun.startNext();
        assertEquals(BusinessCenterActivity.class, center.getClass());
        assertTrue(center.findViewById(R.id.ll_audit_failure).isShown());
        AppRun.click(center, R.id.tv_check_reason);
        Activity reasons = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(reasons).contains("1.联系电话有误，请填写手机号或座机号"), 10000);
        AppRun.click(reasons, R.id.tv_resubmit);
        assertEquals(BusinessCertificationActivity.class, AppRun.startNext().getClass());
    }
}
