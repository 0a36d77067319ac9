package com.draratra.xiaoxiangPassenger.taxi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying for the taxi trip, riding free by topping up, and rating the driver. */
public class TaxiPayTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    /** Logs the phone in, calls a taxi and rides until the driver sets the fare (23.50 yuan). */
    private static TaxiActivity toPay(String phone) {
        return toPay(logIn(phone), phone);
    }

    /** From the home screen, logged in with the phone: the same ride. */
    private static TaxiActivity toPay(Activity home, String phone) {
        TaxiActivity taxi = placeTaxiOrder(home, "五一广场");
        int uid = server.userId(phone.replace(" ", ""));
        driverPush(uid, 4);
        driverPush(uid, 6);
        driverPush(uid, 7);
        return taxi;
    }

    /**
     * TX-18 and OR-2: back on the ride from the trip list once the fare is set, the user pays it by
     * Alipay with the new passenger's coupon (满10减5) that the pay page offers: the button asks the
     * fare less the coupon, the server charges that, and the thanks and rating page follows.
     */
    @Test
    public void paysTheFare() {
        Activity home = logIn("138 0013 8201");
        toPay(home, "138 0013 8201");
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_trip_order);
        Activity trips = AppRun.startNext();
        // the unfinished orders are a separate reply, which may come after the finished ones
        AppRun.idleUntil(() -> ((RecyclerView) trips.findViewById(R.id.recy_unfinish_order)).getAdapter().getItemCount() > 0, 10000);
        AppRun.row(trips, R.id.recy_unfinish_order, 0).performClick();
        TaxiActivity taxi = (TaxiActivity) AppRun.startNextWhen(10000);
        AppRun.idleUntil(() -> taxi.payFragment != null && taxi.payFragment.isVisible(), 10000);
        View pay = taxi.payFragment.getView();
        assertEquals("确认支付 18.50元", ((TextView) pay.findViewById(R.id.tv_confirm_pay)).getText().toString());
        AppRun.clickText(AppRun.listRow(pay, R.id.lv_pay_mode, 0), "支付宝");
        PayTask.setPaid(true); // the user pays in Alipay's cashier
        AppRun.click(pay, R.id.tv_confirm_pay);
        AppRun.idleUntil(() -> taxi.orderStatus == 8, 10000);
        assertTrue(taxi.paySuccessFragment.isVisible());
        assertEquals(8, CacheManager.getLatestOrder().state);
        Map<String, Object> order = server.lastOrder(server.userId("13800138201"));
        assertEquals(1, order.get("pay_state"));
        assertEquals(1850, order.get("paid"));
    }

    /**
     * TX-18: Alipay answers unpaid when the user leaves its cashier, and the server refuses the
     * balance without enough money: the fare stays to pay.
     */
    @Test
    public void anUnpaidFareStaysToPay() {
        TaxiActivity taxi = toPay("138 0013 8202");
        View pay = taxi.payFragment.getView();
        AppRun.clickText(AppRun.listRow(pay, R.id.lv_pay_mode, 0), "支付宝");
        AppRun.click(pay, R.id.tv_confirm_pay);
        AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppRun.clickText(AppRun.listRow(pay, R.id.lv_pay_mode, 0), "余额支付");
        AppRun.click(pay, R.id.tv_confirm_pay);
        AppRun.idleUntil(() -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(7, taxi.orderStatus);
        assertTrue(taxi.payFragment.isVisible());
    }

    /** TX-19: instead of paying, the user tops up the amount the server offers: it is in the balance, and the ride is free. */
    @Test
    public void ridesFreeByToppingUp() {
        TaxiActivity taxi = toPay("138 0013 8203");
        AppRun.click(taxi.payFragment.getView(), R.id.tv_exempt);
        View free = taxi.freeCostFragment.getView();
        AppRun.idleUntil(() -> free.findViewById(R.id.ll_free_content).getVisibility() == View.VISIBLE, 10000);
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).contains("充值23.50元即可免单"));
        AppRun.clickText(AppRun.listRow(free, R.id.lv_pay_mode, 0), "支付宝");
        PayTask.setPaid(true);
        AppRun.click(free, R.id.tv_free_cost);
        AppRun.idleUntil(() -> taxi.orderStatus == 8, 10000);
        assertTrue(taxi.paySuccessFragment.isVisible());
        assertEquals(1, server.lastOrder(server.userId("13800138203")).get("pay_state"));
        assertEquals(2350, otherPhone("13800138203", "/v1/passenger/wallet/page", "{}").getAsJsonObject("amounts")
                .getAsJsonObject("balance").get("number").getAsInt());
    }

    /** TX-20: after the trip the user gives the driver a thumbs-down with a tag; the server keeps it. */
    @Test
    public void ratesTheDriver() {
        TaxiActivity taxi = toPay("138 0013 8204");
        int uid = server.userId("13800138204");
        driverPush(uid, 8); // the fare was paid: the order ends
        View thanks = taxi.paySuccessFragment.getView();
        AppRun.idleUntilAnswered(10000); // the page asks for the tags twice
        AppRun.click(thanks, R.id.ll_bad_review);
        AppRun.clickText(thanks, "迟到");
        AppRun.click(thanks, R.id.tv_submit_comment);
        AppRun.idleUntil(() -> Integer.valueOf(2).equals(server.lastOrder(uid).get("comment_state")), 10000);
        assertEquals(Collections.singletonList("迟到"), server.lastOrder(uid).get("comment"));
        AppRun.idleUntil(() -> thanks.findViewById(R.id.tv_submit_comment).getVisibility() == View.GONE, 10000);
    }
}
