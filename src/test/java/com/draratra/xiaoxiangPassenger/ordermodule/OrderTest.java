package com.draratra.xiaoxiangPassenger.ordermodule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTestBase {
    /** The user whose taxi ride to 橘子洲 has ended (made once, by the first test that needs it). */
    private static final String RIDER = "138 0013 8201";
    private static boolean rideEnded;

    /** Logs the rider in; the first time, the rider calls a taxi and the driver's pushes carry the ride to its end. */
    private static Activity riderAtHome() {
        Activity home = logIn(RIDER);
        if (!rideEnded) {
            int uid = server.userId(RIDER.replace(" ", ""));
            placeTaxiOrder(home, "橘子洲");
            driverPush(uid, 4);
            driverPush(uid, 6);
            // on board, the phone reports where it is: the trip's route
            AppRun.idleUntil(() -> !server.positions(uid).isEmpty(), 15000);
            driverPush(uid, 7);
            driverPush(uid, 8);
            AppRun.idleUntil(() -> server.lastOrder(uid).get("state").equals(8), 5000);
            rideEnded = true;
        }
        return home;
    }

    /** The trip list, opened from the Mine tab, once its lists have come. */
    private static Activity openTrips(Activity home) {
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_trip_order);
        Activity trips = AppRun.startNext();
        AppRun.idleUntil(() -> trips.findViewById(R.id.tv_finish_order).getVisibility() == View.VISIBLE, 10000);
        return trips;
    }

    /** The trip list, once its unfinished orders (a separate reply, which may come last) are listed. */
    private static Activity openTripsWithOpenOrder(Activity home) {
        Activity trips = openTrips(home);
        AppRun.idleUntil(() -> ((RecyclerView) trips.findViewById(R.id.recy_unfinish_order)).getAdapter().getItemCount() > 0, 10000);
        return trips;
    }

    /** The ended ride's detail screen, opened from the trip list, once the detail has come. */
    private static OrderDetailsActivity openTripDetails() {
        Activity trips = openTrips(riderAtHome());
        AppRun.row(trips, R.id.recy_finish_order, 0).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(details).contains("王师傅"), 10000);
        return details;
    }

    /** OR-1: the trip list shows this month's ended ride; the month before the user joined has none, and the control goes. */
    @Test
    public void tripListShowsEndedRideAndEarlierMonths() {
        Activity trips = openTrips(riderAtHome());
        View row = AppRun.row(trips, R.id.recy_finish_order, 0);
        assertNotNull(AppRun.screen(trips), AppRun.findText(row, "橘子洲"));
        assertNotNull(AppRun.findText(row, "23.50元"));
        AppRun.click(trips, R.id.rl_last_month_value);
        AppRun.idleUntil(() -> "没有更早的订单了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, trips.findViewById(R.id.rl_last_month_value).getVisibility());
    }

    /** OR-2: an open order, left on its ride screen, is resumed from the trip list at its step (driver on the way). */
    @Test
    public void openOrderResumesTheRide() {
        String phone = "138 0013 8202";
        Activity home = logIn(phone);
        TaxiActivity left = placeTaxiOrder(home, "橘子洲");
        driverPush(server.userId(phone.replace(" ", "")), 4);
        Activity trips = openTripsWithOpenOrder(home);
        AppRun.row(trips, R.id.recy_unfinish_order, 0).performClick();
        Activity resumed = AppRun.startNextWhen(10000);
        assertTrue(AppRun.screen(resumed), resumed instanceof TaxiActivity && resumed != left);
        assertTrue(left.isFinishing() && trips.isFinishing());
        assertEquals(4, ((TaxiActivity) resumed).orderStatus);
        AppRun.advance(500); // the driver's card fills a moment later
        assertTrue(AppRun.screen(resumed), AppRun.texts(resumed).contains("王师傅"));
    }

    /**
     * OR-2's and OR-3's rule: an order cancelled by the driver after the list came is not resumed;
     * the user is told, the list refreshes, and the cancelled order's details show why.
     */
    @Test
    public void cancelledOrderIsNotResumedAndShowsWhy() {
        String phone = "138 0013 8204";
        Activity home = logIn(phone);
        placeTaxiOrder(home, "橘子洲");
        Activity trips = openTripsWithOpenOrder(home);
        int uid = server.userId(phone.replace(" ", ""));
        driverPush(uid, 0);
        AppRun.idleUntil(() -> server.lastOrder(uid).get("state").equals(0), 5000);
        int toasts = ShadowToast.shownToastCount();
        AppRun.row(trips, R.id.recy_unfinish_order, 0).performClick();
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts && "订单已取消".equals(ShadowToast.getTextOfLatestToast())
                && ((RecyclerView) trips.findViewById(R.id.recy_unfinish_order)).getAdapter().getItemCount() == 0, 10000);
        assertEquals(null, AppRun.startNext());
        AppRun.idleUntil(() -> ((RecyclerView) trips.findViewById(R.id.recy_finish_order)).getAdapter().getItemCount() == 1, 10000);
        AppRun.row(trips, R.id.recy_finish_order, 0).performClick();
        Activity details = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(details).contains("司机取消了订单"), 10000);
        assertEquals(View.VISIBLE, details.findViewById(R.id.l_car_view_cancel).getVisibility());
    }

    /** OR-3: an ended ride's details show the driver, the fare, and the route the phone reported, drawn on the map. */
    @Test
    public void endedRideShowsDriverFareAndRoute() {
        OrderDetailsActivity details = openTripDetails();
        assertTrue(AppRun.screen(details), AppRun.texts(details).containsAll(java.util.Arrays.asList("湘A12345 大众", "23", ".50元")));
        AppRun.idleUntil(() -> details.trajectoryLine != null, 10000);
    }

    /** OR-4: the fare breakdown lists the car type, the fee lines and the total. */
    @Test
    public void fareBreakdown() {
        AppRun.click(openTripDetails(), R.id.constraint_layout_pricing_information);
        Activity fees = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(fees).contains("出租车"), 10000);
        assertTrue(AppRun.screen(fees), AppRun.texts(fees).containsAll(java.util.Arrays.asList("待支付", "感谢费", "合计23.50元")));
    }

    /** OR-5: help about a ride opens the complaint page that the start-up configuration names. */
    @Test
    public void complaintPageOpensFromTheRide() {
        OrderDetailsActivity details = openTripDetails();
        AppRun.click(details, R.id.ll_choose_complaint);
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("urlPara"), page.getStringExtra("urlPara").endsWith("/pages/complaint.html"));
    }

    /**
     * OR-6: a ride to a partner store, once paid, gets its rebate QR code from the server for the
     * merchant to scan: "去返利" on the trip list's row shows the code that names the ride.
     */
    @Test
    public void storeRideShowsRebateQrCode() throws Exception {
        String phone = "138 0013 8203";
        Activity home = logIn(phone);
        Activity qr = rideToStoreForRebate(home, server.userId(phone.replace(" ", "")));
        java.awt.image.BufferedImage shown = photoOfQrCode(qr);
        int[] pixels = shown.getRGB(0, 0, shown.getWidth(), shown.getHeight(), null, 0, shown.getWidth());
        // read as a picture of the code alone: zxing's finder search misses some clean codes (one in nine of these)
        String code = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(otherPhone(phone.replace(" ", ""), "/v1/passenger/order/qrcode", "{\"order_id\":"
                + CacheManager.getLatestOrderId() + "}").get("qr_code").getAsString(), code);
    }
}
