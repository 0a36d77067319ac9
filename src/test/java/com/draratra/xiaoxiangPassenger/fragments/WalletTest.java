package com.draratra.xiaoxiangPassenger.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.BindTheThereActivity;
import com.draratra.xiaoxiangPassenger.activitys.GoldCashActivity;
import com.draratra.xiaoxiangPassenger.activitys.RedCashActivity;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

    /** Logs in and opens the wallet tab, once the server's amounts are shown. */
    private static Activity wallet(String phone) {
        Activity home = logIn(phone);
        AppRun.click(home, R.id.ll_wallet);
        AppRun.idleUntil(() -> AppRun.texts(home).contains("钱包明细") && !AppRun.texts(home).contains("- -")
                && "活动券".equals(((TextView) home.findViewById(R.id.tv_sale)).getText().toString()), 10000); // the server's name, beside the row's fixed label
        return home;
    }

    /** The user's Alipay account, bound on the other phone (AC-6's reply and nickname). */
    private static void bindAlipayOnOtherPhone(String phone) {
        otherPhone(phone, "/v2/auth/passenger/pay/bind", "{\"account_ali\":\"2088102146225135\",\"code\":\"auth1\"}");
        otherPhone(phone, "/v1/personal/passenger/pay_bind/rename", "{\"nickname_ali\":\"小湘\"}");
    }

    /** The screen that the app asked for last (skipping the system's own, such as permission requests). */
    private static Intent started() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * WL-1: the wallet shows the red-packet money, gold (from a sign-in) and balance, its rows, and
     * the running activities, whose banner opens the activity's page.
     */
    @Test
    public void walletShowsAmountsRowsAndActivities() {
        otherPhone("13800138010", "/java/redenvelopeApi/sign", null);
        Activity home = wallet("138 0013 8010");
        AppRun.idleUntil(() -> {
            List<String> texts = AppRun.texts(home);
            return texts.contains("10") && texts.contains("约0.10元") && texts.contains("满1元可提现")
                    && texts.contains("1条记录") && texts.contains("1张可用") && texts.contains("行程开票");
        }, 10000);
        AppRun.idleUntil(() -> home.findViewById(R.id.ll_act_view).getVisibility() == View.VISIBLE, 10000);
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_wallet)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("urlPara").endsWith("/pages/red_packet.html"));
    }

    /**
     * WL-2: the statements' red-packet tab lists a grabbed red packet as waiting; its tag asks for
     * the storage permission and then opens the share card for the friend's activation link.
     */
    @Test
    public void statementsShareAPendingRedPacket() {
        JsonObject red = grabRedEnvelopeOnOtherPhone("13800138011");
        Activity home = wallet("138 0013 8011");
        AppRun.click(home, R.id.rl_wallet_details);
        Activity details = AppRun.startNext();
        ((TabLayout) details.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppRun.idleUntil(() -> AppRun.texts(details).contains("领取红包") && AppRun.texts(details).contains("+2.00"), 10000);
        AppRun.clickText(details.getWindow().getDecorView(), "去激活");
        AppRun.grantRequested(details);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(red.getAsJsonObject("redinfo").get("ads_slogan").getAsString(),
                ((TextView) card.findViewById(R.id.tv_share_store_name)).getText().toString());
    }

    /**
     * WL-3: without a bound account, withdrawing gold leads to binding one; with Alipay bound the
     * chosen amount goes to the server, whose refusal (too few coins) is shown.
     */
    @Test
    public void goldWithdrawalNeedsAnAccountAndEnoughCoins() {
        Activity home = wallet("138 0013 8012");
        AppRun.click(home, R.id.tv_gold_cash);
        GoldCashActivity gold = (GoldCashActivity) AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(gold).contains("每天可提现1次，1-3个工作日内到账"), 10000);
        assertTrue(gold.findViewById(R.id.tv_submit_withdrawal).isClickable());
        AppRun.click(gold, R.id.tv_submit_withdrawal);
        assertEquals(BindTheThereActivity.class.getName(), started().getComponent().getClassName());

        bindAlipayOnOtherPhone("13800138012");
        AppRun.backToFront(gold);
        AppRun.idleUntil(() -> {
            AppRun.click(gold, R.id.rl_cash_zfb);
            return AppRun.texts(gold).contains("提现到支付宝账号：小湘");
        }, 10000);
        AppRun.click(gold, R.id.tv_submit_withdrawal);
        AppRun.idleUntil(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * WL-4: red-packet money that a friend helped to activate is withdrawn to Alipay; the balance
     * drops and the day's withdrawal is used.
     */
    @Test
    public void redPacketMoneyWithdrawnToAlipay() {
        String shared = grabRedEnvelopeOnOtherPhone("13800138013").getAsJsonObject("receive").get("activation_url").getAsString();
        otherPhone("13900139013", "/java/redenvelopeApi/confirmRedPackets?" + android.net.Uri.parse(shared).getQuery(), null);
        bindAlipayOnOtherPhone("13800138013");
        Activity home = wallet("138 0013 8013");
        AppRun.click(home, R.id.tv_red_cash);
        RedCashActivity red = (RedCashActivity) AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(red).contains("2.00"), 10000);
        AppRun.click(red, R.id.rl_cash_zfb);
        AppRun.click(red, R.id.tv_submit_withdrawal);
        // the page comes back with the new balance, and no second withdrawal today
        AppRun.idleUntil(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()) && AppRun.texts(red).contains("1.00")
                && !red.findViewById(R.id.tv_submit_withdrawal).isClickable(), 10000);
    }

    /**
     * WL-5: the coupon row lists the user's ride coupons with their conditions; the activity
     * voucher row opens the store vouchers, none yet.
     */
    @Test
    public void couponsAndVouchers() {
        Activity home = wallet("138 0013 8014");
        AppRun.click(home, R.id.rl_coupon);
        Activity coupons = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(coupons).contains("新人乘车券"), 10000);
        assertTrue(AppRun.screen(coupons), AppRun.texts(coupons).contains("满10元减5元"));
        AppRun.click(home, R.id.rl_discount);
        Activity vouchers = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(vouchers).contains("暂无代金券"), 10000);
        assertTrue(AppRun.texts(vouchers).contains("活动券"));
    }

    /** WL-6: the invoice page lists the server's invoice and help links; a row opens its page. */
    @Test
    public void invoicePageOpensItsLinks() {
        Activity home = wallet("138 0013 8015");
        AppRun.click(home, R.id.rl_invoice);
        Activity paper = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(paper).contains("发票抬头说明"), 10000);
        AppRun.clickText(paper.getWindow().getDecorView(), "发票抬头说明");
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("urlPara").endsWith("/pages/invoice_title.html"));
    }
}
