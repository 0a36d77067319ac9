package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.fragments.FragmentPut;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdvertTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * From the merchant centre, the benefit form: 5 fixed red packets of 2 yuan, the slogan, a
     * place picked on the map with a 1 km range, 1 day, a background picture when asked; then
     * "release" opens the pay sheet (with a picture, once it is uploaded).
     */
    private static IssueBenefitsAcivity releaseBenefit(Activity center, String slogan, boolean picture) throws Exception {
        AppRun.click(center, R.id.card_add_ad);
        IssueBenefitsAcivity issue = (IssueBenefitsAcivity) AppRun.startNext();
        ((EditText) issue.findViewById(R.id.edit_single_price)).setText("2");
        ((EditText) issue.findViewById(R.id.edit_ride_num)).setText("5");
        ((EditText) issue.findViewById(R.id.edit_input_title)).setText(slogan);
        assertTrue(issue.findViewById(R.id.tv_release).isEnabled());
        AppRun.click(issue, R.id.tv_location);
        Activity map = AppRun.startNext();
        AppRun.idleUntil(() -> !text(map, R.id.tv_choose_address).isEmpty(), 10000);
        AppRun.click(map, R.id.rl_choose_range);
        AppRun.clickInDialog(R.id.tv_confirm); // the first range, 1 km
        AppRun.click(map, R.id.tv_confirm);
        AppRun.returnResult(map, issue);
        AppRun.click(issue, R.id.rl_ad_time);
        AppRun.clickInDialog(R.id.tv_confirm); // the first duration, 1 day
        AppRun.idle(100);
        if (picture) {
            AppRun.pickPhoto(issue, R.id.card_add_bg_img, AppRun.picture("advert.jpg", 0xF5A623));
        }
        AppRun.click(issue, R.id.tv_release);
        if (picture) {
            AppRun.idleUntil(() -> issue.trickImg != null, 15000);
        }
        return issue;
    }

    /** Picks Alipay on the pay sheet and pays. */
    private static void payWithAlipay() {
        AppRun.clickInDialog(R.id.rl_right);
        AppRun.clickInDialog(R.id.tv_to_pay);
    }

    /** Lets the advert list of a tab of the merchant centre load again, as the user's pull does. */
    private static void pull(Activity center, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) center).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                ((SmartRefreshLayout) f.getView().findViewById(R.id.rv_first_smartRefreshLayout)).autoRefresh();
            }
        }
    }

    /** BZ-6: the merchant centre shows the store, the three advert tabs, and opens the store page. */
    @Test
    public void merchantCentre() throws Exception {
        Activity center = certifyStore("139 0000 0601", "芙蓉花店", "0731-84440601");
        AppRun.idleUntil(() -> AppRun.texts(center).contains("芙蓉花店"), 10000);
        assertTrue(AppRun.screen(center), AppRun.texts(center).containsAll(java.util.Arrays.asList("已投放", "审核中", "未通过")));
        AppRun.click(center, R.id.rl_shop);
        Activity page = AppRun.startNext();
        assertEquals(StoreShowInfoActivity.class, page.getClass());
        AppRun.idleUntil(() -> AppRun.texts(page).containsAll(java.util.Arrays.asList("芙蓉花店", "五一大道与黄兴中路交汇处")), 10000);
    }

    /** BZ-8: a benefit is published and paid with Alipay: the advert, reviewed at once, is listed among the placed ones and runs. */
    @Test
    public void publishBenefitAndPay() throws Exception {
        Activity center = certifyStore("139 0000 0801", "五一茶饮", "13900000801");
        IssueBenefitsAcivity issue = releaseBenefit(center, "五一茶饮送红包", true);
        assertEquals("10", ((TextView) issue.walkPayDialog.findViewById(R.id.tv_dialog_title)).getText().toString()); // 5 x 2 yuan
        PayTask.setPaid(true); // the test pays
        payWithAlipay();
        AppRun.idleUntil(() -> issue.isFinishing(), 15000);
        assertEquals(issue.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        pull(center, FragmentPut.class);
        AppRun.idleUntil(() -> AppRun.texts(center).contains("五一茶饮送红包"), 10000);
        assertTrue(server.redPacketAt("五一茶饮") > 0); // Alipay told the server: passengers find it on the map
    }

    /** BZ-8 rules: amounts (the button is off without them) and a place are needed, the pay sheet needs a way to pay, and billing that refuses keeps the form. */
    @Test
    public void publishChecks() throws Exception {
        Activity center = certifyStore("139 0000 0802", "坡子街小吃", "13900000802");
        AppRun.click(center, R.id.card_add_ad);
        Activity issue = AppRun.startNext();
        ((EditText) issue.findViewById(R.id.edit_input_title)).setText("坡子街小吃");
        assertFalse(issue.findViewById(R.id.tv_release).isEnabled()); // no amount yet
        AppRun.click(issue, R.id.tv_release);
        assertEquals(issue.getString(R.string.red_address_null), ShadowToast.getTextOfLatestToast());

        IssueBenefitsAcivity form = releaseBenefit(center, "坡子街小吃", false);
        AppRun.clickInDialog(R.id.tv_to_pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        payWithAlipay(); // billing answers unpaid
        AppRun.idleUntil(() -> form.getString(R.string.pay_failure_hint).equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(form.isFinishing());
    }

    /** BZ-9: an advert's page shows its slogan, kind, count and total, and asks who received it. */
    @Test
    public void advertDetails() throws Exception {
        Activity center = certifyStore("139 0000 0901", "太平街糖油粑粑", "13900000901");
        IssueBenefitsAcivity issue = releaseBenefit(center, "糖油粑粑红包", true);
        payWithAlipay(); // left unpaid: the advert waits for its money, listed as approved
        AppRun.idleUntil(() -> issue.getString(R.string.pay_failure_hint).equals(ShadowToast.getTextOfLatestToast()), 15000);
        pull(center, FragmentPut.class);
        AppRun.idleUntil(() -> AppRun.texts(center).contains("糖油粑粑红包"), 10000);
        AppRun.clickText(center.findViewById(R.id.recy_put), "糖油粑粑红包");
        Activity details = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(details).contains("糖油粑粑红包"), 10000);
        assertTrue(AppRun.screen(details), AppRun.texts(details).containsAll(java.util.Arrays.asList("定额红包", "共5个", "总10.0元")));
    }

    /** BZ-10: an advert rejected in review (no background picture) is edited again and passes. */
    @Test
    public void reEditRejectedAdvert() throws Exception {
        Activity center = certifyStore("139 0000 1001", "化龙池酒吧", "13900001001");
        IssueBenefitsAcivity issue = releaseBenefit(center, "化龙池夜场", false);
        payWithAlipay();
        AppRun.idleUntil(() -> issue.getString(R.string.pay_failure_hint).equals(ShadowToast.getTextOfLatestToast()), 15000);
        AppRun.backToFront(center); // the rejected tab loads on resume
        AppRun.idleUntil(() -> AppRun.texts(center).contains("化龙池夜场"), 10000);
        AppRun.clickText(center.findViewById(R.id.ry_no_pass), "化龙池夜场");
        Activity details = AppRun.startNext();
        AppRun.idleUntil(() -> details.findViewById(R.id.tv_to_edit).isShown(), 10000);
        AppRun.click(details, R.id.tv_to_edit);
        Activity edit = AppRun.startNext();
        AppRun.idleUntil(() -> "化龙池夜场".equals(text(edit, R.id.edit_input_title)), 10000);
        ((EditText) edit.findViewById(R.id.edit_input_title)).setText("化龙池夜场狂欢");
        AppRun.pickPhoto(edit, R.id.card_add_bg_img, AppRun.picture("night.jpg", 0x9013FE));
        AppRun.click(edit, R.id.tv_re_edit);
        AppRun.idleUntil(edit::isFinishing, 15000);
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        AppRun.returnResult(edit, details);
        assertTrue(details.isFinishing());
        pull(center, FragmentPut.class);
        AppRun.idleUntil(() -> AppRun.texts(center).contains("化龙池夜场狂欢"), 10000);
    }
}
