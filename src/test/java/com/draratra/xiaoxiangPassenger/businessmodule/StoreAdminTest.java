package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreAdminTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** BZ-11: the store's description, hours, head picture and two album photos are changed; the store page shows them. */
    @Test
    public void editStoreProfile() throws Exception {
        Activity center = certifyStore("139 0000 1101", "天心书房", "13900001101");
        android.net.Uri first = AppRun.picture("shelf.jpg", 0x7ED321), second = AppRun.picture("desk.jpg", 0x50E3C2);
        AppRun.click(center, R.id.tv_editor_info);
        Activity edit = AppRun.startNext();
        AppRun.idleUntil(() -> "天心书房".equals(text(edit, R.id.tv_shope_name)), 10000);
        ((EditText) edit.findViewById(R.id.et_describe_content)).setText("安静读书的地方");
        ((EditText) edit.findViewById(R.id.et_time_content)).setText("10:00-22:00");
        AppRun.pickPhoto(edit, R.id.rl_store_head, AppRun.picture("head.jpg", 0xD0021B));

        // the album's add tile (the camera and storage were allowed for the face check)
        AppRun.click(AppRun.row(edit, R.id.recyclerView, 0), R.id.iv_item_img);
        Activity picker = AppRun.startNext();
        GridView grid = picker.findViewById(R.id.picker_grid);
        grid.performItemClick(null, 1, 0); // cell 0 takes a photo; the newest pictures follow
        grid.performItemClick(null, 2, 0);
        AppRun.click(picker, R.id.picker_done);
        AppRun.returnResult(picker, edit);

        AppRun.click(edit, R.id.tv_stroe_save);
        AppRun.idleUntil(() -> edit.getString(R.string.change_success).equals(ShadowToast.getTextOfLatestToast()), 20000);
        AppRun.click(center, R.id.rl_shop);
        Activity page = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(page).containsAll(java.util.Arrays.asList("安静读书的地方", "10:00-22:00")), 10000);
        AppRun.row(page, R.id.ry_album_show, 1); // two photos
    }

    /** Adds a consumer-rebate rule on the free-ride screen: spend at least amount yuan, get percent back. */
    private static void addRule(Activity screen, String amount, String percent) {
        AppRun.click(screen, R.id.tv_add_rule_back);
        Dialog rule = ShadowDialog.getLatestDialog();
        ((EditText) rule.findViewById(R.id.et_left)).setText(amount);
        ((EditText) rule.findViewById(R.id.et_right)).setText(percent);
        AppRun.clickInDialog(R.id.tv_confirm);
    }

    /**
     * BZ-12: a consumer-rebate activity with a rule (5% from 100 yuan) and an end time is opened
     * (the scan screen then applies the rule from its amount on), then closed again.
     */
    @Test
    public void openAndCloseRebate() throws Exception {
        Activity center = certifyStore("139 0000 1201", "黄兴南路鞋店", "13900001201");
        AppRun.idleUntilAnswered(10000); // the center's own load gives the store's id
        AppRun.click(center, R.id.rl_business_rebate);
        Activity screen = AppRun.startNext();
        assertEquals(FreeCarBackActivity.class, screen.getClass());
        AppRun.click(screen, R.id.tv_consumer_rebates);
        addRule(screen, "100", "5");
        AppRun.click(screen, R.id.rl_over_time);
        AppRun.clickInDialog(R.id.tv_confirm); // the earliest end time offered
        AppRun.click(screen, R.id.tv_switch);
        AppRun.clickInDialog(R.id.tv_confirm);
        AppRun.idleUntil(() -> "活动已开启".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // the rule applies from its amount on: spending 100 yuan gives 5% back
        AppRun.backToFront(center);
        AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        AppRun.click(center, R.id.rl_business_rebate);
        Activity grant = AppRun.startNext();
        ((EditText) grant.findViewById(R.id.et_consume_number)).setText("100");
        assertEquals("5%", text(grant, R.id.tv_proportion));
        assertEquals("5.0", text(grant, R.id.tv_back_yuan));
        ((EditText) grant.findViewById(R.id.et_consume_number)).setText("50"); // below the rule: nothing back
        assertEquals("0%", text(grant, R.id.tv_proportion));

        AppRun.click(screen, R.id.tv_close);
        AppRun.clickInDialog(R.id.tv_confirm);
        AppRun.idleUntil(() -> "活动已关闭".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(screen.isFinishing());
    }

    /** BZ-12 rules: an end time is needed, at least one rebate rule, a reimbursement limit above 0, and at most five rules. */
    @Test
    public void rebateChecks() throws Exception {
        Activity center = certifyStore("139 0000 1202", "解放西酒馆", "13900001202");
        AppRun.idleUntilAnswered(10000); // the center's own load gives the store's id
        AppRun.click(center, R.id.rl_business_rebate);
        Activity screen = AppRun.startNext();
        AppRun.click(screen, R.id.tv_consumer_rebates);
        AppRun.click(screen, R.id.tv_switch);
        assertEquals(screen.getString(R.string.choose_over_time), ShadowToast.getTextOfLatestToast());
        AppRun.click(screen, R.id.rl_over_time);
        AppRun.clickInDialog(R.id.tv_confirm);
        AppRun.click(screen, R.id.tv_switch);
        AppRun.clickInDialog(R.id.tv_confirm);
        assertEquals(screen.getString(R.string.at_least_one), ShadowToast.getTextOfLatestToast());
        AppRun.click(screen, R.id.tv_car_pay);
        AppRun.click(screen, R.id.tv_switch);
        AppRun.clickInDialog(R.id.tv_confirm);
        assertEquals(screen.getString(R.string.not_has_recoup), ShadowToast.getTextOfLatestToast());
        AppRun.click(screen, R.id.tv_add_rule_back);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_left)).setText("0");
        AppRun.clickInDialog(R.id.tv_confirm);
        assertEquals("报销额度不能低于0元", ShadowToast.getTextOfLatestToast());
        AppRun.click(screen, R.id.tv_consumer_rebates);
        for (int i = 1; i <= 6; i++) {
            addRule(screen, String.valueOf(100 * i), String.valueOf(i));
        }
        assertEquals("最多同时存在5项优惠规则", ShadowToast.getTextOfLatestToast());
    }

    /**
     * BZ-13: a customer rides to the partner store 湘江茶馆 and shows the ride's rebate QR code
     * (OR-6), which the store's owner photographs; the owner, on the same phone after the
     * customer, claims the store from its red envelope (BZ-5), whose consumer rebate runs (10% from
     * 30 yuan), scans the photo, enters 100 yuan spent and pays the 10 yuan rebate with Alipay: it
     * reaches the customer's wallet.
     */
    @Test
    public void grantRebateByScanning() throws Exception {
        String customer = "139 0000 1399";
        Activity home = logIn(customer);
        Activity qr = rideToStoreForRebate(home, server.userId(customer.replace(" ", "")));
        android.net.Uri photo = AppRun.picture("trip-qr.png", photoOfQrCode(qr));
        logOut(home);

        logIn(home, "139 0000 1301");
        Activity form = openStoreForm(openTaxi(home, R.id.iv_home_taxi), R.id.tv_red_claim_businesses);
        AppRun.idleUntil(() -> "湘江茶馆".equals(text(form, R.id.et_name_content)), 10000);
        AppRun.pickPhoto(form, R.id.tv_up_license, AppRun.picture("licence.jpg", 0xD0021B));
        AppRun.click(form, R.id.tv_certification_confirm);
        Activity center = AppRun.startNextWhen(15000);
        AppRun.idleUntil(() -> AppRun.texts(center).contains("湘江茶馆"), 10000);
        AppRun.click(center, R.id.rl_business_rebate);
        Activity grant = AppRun.startNext();
        assertEquals(FreeCarOpenActivity.class, grant.getClass());
        AppRun.click(grant, R.id.iv_qr); // the camera was allowed for the face check
        Activity scan = AppRun.startNext();
        AppRun.clickText(scan.getWindow().getDecorView(), "相册");
        android.content.Intent album = org.robolectric.Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new android.content.Intent().setData(photo));
        AppRun.returnResult(scan, grant);
        AppRun.idleUntil(() -> !text(grant, R.id.tv_order_qr).isEmpty(), 10000);
        ((EditText) grant.findViewById(R.id.et_consume_number)).setText("100");
        assertEquals("10%", text(grant, R.id.tv_proportion));

        AppRun.click(grant, R.id.tv_to_edit);
        assertEquals("10.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        PayTask.setPaid(true); // the test pays
        AppRun.clickInDialog(R.id.rl_right);
        AppRun.clickInDialog(R.id.tv_to_pay);
        AppRun.idleUntil(() -> grant.getString(R.string.commit_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1000, otherPhone(customer.replace(" ", ""), "/v1/passenger/wallet/page", "{}").getAsJsonObject("amounts")
                .getAsJsonObject("balance").get("number").getAsInt());
    }

    /** BZ-14: walking stamps for a customer's phone: value, count, note; the server answers from the store's stamp balance. */
    @Test
    public void sendWalkingStamps() throws Exception {
        Activity center = certifyStore("139 0000 1401", "橘子洲烧烤", "13900001401");
        AppRun.click(center, R.id.rl_business_walking);
        Activity stamps = AppRun.startNext();
        AppRun.idleUntil(() -> "0.00".equals(text(stamps, R.id.tv_available_number)), 10000);
        ((EditText) stamps.findViewById(R.id.et_consume_number)).setText("13900001401");
        EditText value = stamps.findViewById(R.id.et_one_credit);
        value.setText("5.555"); // money takes at most two decimals
        assertEquals("", value.getText().toString());
        value.setText("5");
        AppRun.click(stamps, R.id.tv_add);
        AppRun.click(stamps, R.id.tv_add);
        AppRun.click(stamps, R.id.tv_subtract);
        assertEquals("1", text(stamps, R.id.et_number));
        assertEquals("5", text(stamps, R.id.tv_price));
        ((EditText) stamps.findViewById(R.id.et_add_note)).setText("欢迎再来");
        AppRun.click(stamps, R.id.tv_to_edit);
        // the store has no stamps yet (none bought: BZ-15)
        AppRun.idleUntil(() -> "出行券余额不足".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(stamps.isFinishing());
        AppRun.click(stamps, R.id.tv_subtract); // 0 stamps
        AppRun.click(stamps, R.id.tv_to_edit);
        assertEquals(stamps.getString(R.string.no_number), ShadowToast.getTextOfLatestToast());
    }

    /** BZ-15: a walking-stamp package is bought with Alipay after the terms are accepted; the store's stamps grow. */
    @Test
    public void topUpWalkingStamps() throws Exception {
        Activity center = certifyStore("139 0000 1501", "坡子街茶楼", "13900001501");
        AppRun.click(center, R.id.rl_business_walking);
        Activity stamps = AppRun.startNext();
        AppRun.click(stamps, R.id.iv_add_money);
        Activity recharge = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(recharge).contains("115.00元"), 10000);
        AppRun.tapRow(recharge, R.id.ry_choose_money, 1, R.id.rl_walk_recharge); // 100 yuan for 115 of stamps
        AppRun.click(recharge, R.id.tv_to_pay);
        assertEquals("请先阅读服务条款", ShadowToast.getTextOfLatestToast());
        AppRun.click(recharge, R.id.ll_select);
        assertEquals(R.mipmap.icon_select_yuan, shadowOf(recharge.findViewById(R.id.iv_select).getBackground()).getCreatedFromResId());
        AppRun.click(recharge, R.id.tv_to_pay);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("100.00", ((TextView) sheet.findViewById(R.id.tv_dialog_title)).getText().toString());
        AppRun.clickInDialog(R.id.tv_to_pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        PayTask.setPaid(true); // the test pays
        AppRun.clickInDialog(R.id.rl_right);
        AppRun.clickInDialog(R.id.tv_to_pay);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.qmuiteam.qmui.widget.dialog.QMUITipDialog, 15000);
        AppRun.idleUntil(() -> "115.00".equals(text(recharge, R.id.tv_available_number)), 10000);
    }
}
