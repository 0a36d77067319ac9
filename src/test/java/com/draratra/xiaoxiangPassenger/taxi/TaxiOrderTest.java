package com.draratra.xiaoxiangPassenger.taxi;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;
import com.draratra.xiaoxiangPassenger.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaxiOrderTest extends AppTestBase {

    /** A fresh start of the app: no reservation time or service left from an earlier test. */
    @Before
    public void freshState() {
        AppState.reset();
        AppState.clearSession();
    }

    /** Lets the user's time pass: the form's rows take one tap per interval, and some replies show after a delay. */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view of the picker or sheet that the screen shows under the tag. */
    private static View sheet(TaxiActivity taxi, String tag) {
        return ((DialogFragment) taxi.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The prompt that the screen shows with the server's message, once it shows. */
    private static View prompt(String message) {
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null, 10000);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks the wheel's entry in the open single-item picker and confirms it. */
    private static void pick(TaxiActivity taxi, String item) {
        View picker = sheet(taxi, "SingleItemPicker");
        WheelView wheel = picker.findViewById(R.id.wheel_view);
        for (int i = 0; !item.equals(wheel.getSelectedItemData()); i++) {
            wheel.setSelectedItemPosition(i);
        }
        picker.findViewById(R.id.tv_confirm).performClick();
        pause(100);
    }

    /** The latest order of the user with that phone (each test logs in as its own user: orders stay open on the server). */
    private static Map<String, Object> lastOrder(String phone) {
        return server.lastOrder(server.userId(phone.replace(" ", "")));
    }

    /** TX-1: the map centre gives the nearest place as the start; a place chosen from the "from" row replaces it. */
    @Test
    public void pickUpPointFromMapCentreThenFromSearch() {
        TaxiActivity taxi = openTaxi(AppRun.launchToHome(), R.id.iv_home_taxi);
        assertEquals("长沙市人民政府", taxi.startPoiItem.getTitle());
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).contains("长沙市人民政府"));

        AppRun.click(taxi, R.id.ll_start_address);
        Activity search = AppRun.startNext();
        ((EditText) search.findViewById(R.id.et_destination)).setText("岳麓山");
        AppRun.idleUntil(() -> AppRun.texts(search).contains("岳麓山"), 10000);
        AppRun.row(search, R.id.rcv_history, 0).performClick();
        AppRun.returnResult(search, taxi);
        pause(500);
        assertEquals("岳麓山", taxi.startPoiItem.getTitle());
        assertEquals(28.1857, taxi.startPoiItem.getLatLonPoint().getLatitude(), 1e-4);
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).contains("岳麓山"));
    }

    /** The destination row asks for a login first. */
    @Test
    public void destinationNeedsLogin() {
        TaxiActivity taxi = openTaxi(AppRun.launchToHome(), R.id.iv_home_taxi);
        AppRun.click(taxi, R.id.ll_arrive_location);
        assertEquals(LoginActivity.class.getName(), shadowOf(taxi).getNextStartedActivity().getComponent().getClassName());
    }

    /** TX-2: a destination found by keyword opens the estimate and goes into the search history, which offers it next time. */
    @Test
    public void destinationFromSearchThenFromHistory() {
        TaxiActivity taxi = openTaxiEstimate(logIn("138 0013 8101"), "橘子洲");
        assertEquals("橘子洲", taxi.endPoiItem.getTitle());

        AppRun.click(taxi, R.id.iv_finish); // back to the form
        assertNull(taxi.endPoiItem);
        pause(2000);
        AppRun.click(taxi, R.id.ll_arrive_location);
        Activity search = AppRun.startNext();
        AppRun.idleUntilAnswered(10000); // the history comes from the server
        AppRun.row(search, R.id.rcv_history, 0);
        AppRun.clickText(search.getWindow().getDecorView(), "橘子洲");
        AppRun.returnResult(search, taxi);
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_taxi).isEnabled(), 10000);
        assertEquals("橘子洲", taxi.endPoiItem.getTitle());
    }

    /** TX-3: a reservation carries the picked time to the server as yy_time, and the screen counts down to it. */
    @Test
    public void reservationCarriesPickedTime() {
        Activity home = logIn("138 0013 8102");
        startPush();
        TaxiActivity taxi = openTaxi(home, R.id.iv_home_taxi);
        pause(200);
        AppRun.click(taxi, R.id.tv_reservation);
        pause(200);
        AppRun.click(taxi, R.id.ll_appointment);
        sheet(taxi, "ReserveTimePicker").findViewById(R.id.tv_confirm).performClick(); // the earliest time offered
        pause(100);
        long picked = DateUtils.parseMonthDayTime(AppState.payload) / 1000;
        assertTrue(AppState.payload, picked > 0);

        chooseDestination(taxi, "五一广场");
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_taxi).isEnabled(), 10000);
        AppRun.click(taxi, R.id.tv_call_taxi);
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        Map<String, Object> order = lastOrder("138 0013 8102");
        assertEquals(1, order.get("publish_type"));
        assertEquals((int) picked, order.get("send_time"));
        assertTrue(taxi.countDownCarFragment.isVisible());
    }

    /** A reservation called without a time asks for one, and the time picked then goes with the order. */
    @Test
    public void reservationWithoutTimeAsksForIt() {
        reserveWithoutTime("138 0013 8110", 0, R.id.tv_call_taxi);
    }

    /** TX-8: the same on the motorbike's form, whose picker answers under its own key. */
    @Test
    public void motorbikeReservationWithoutTimeAsksForIt() {
        assertEquals(6, reserveWithoutTime("138 0013 8111", R.id.ll_sf, R.id.tv_call_driver).get("service_type"));
    }

    /** Calls a reservation with no time picked, on the service's form (the taxi's when 0); returns the order placed. */
    private static Map<String, Object> reserveWithoutTime(String phone, int service, int call) {
        Activity home = logIn(phone);
        startPush();
        TaxiActivity taxi = openTaxi(home, R.id.iv_home_taxi);
        pause(200);
        AppRun.click(taxi, R.id.tv_reservation);
        chooseDestination(taxi, "五一广场");
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_taxi).isEnabled(), 10000);
        if (service != 0) {
            AppRun.click(taxi, R.id.ll_car_type);
            sheet(taxi, "SelectCarTypeFragment").findViewById(service).performClick();
            AppRun.idleUntil(() -> taxi.findViewById(call) != null && taxi.findViewById(call).isEnabled(), 10000);
        }
        AppRun.click(taxi, call);
        assertNull(lastOrder(phone));
        sheet(taxi, "ReserveTimePicker").findViewById(R.id.tv_confirm).performClick();
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        assertEquals((int) (DateUtils.parseMonthDayTime(AppState.payload) / 1000), lastOrder(phone).get("send_time"));
        return lastOrder(phone);
    }

    /** TX-5: a car for someone else needs their 11-digit number before the destination, and the order carries it. */
    @Test
    public void callForSomeoneElse() {
        Activity home = logIn("138 0013 8103");
        startPush();
        TaxiActivity taxi = openTaxi(home, R.id.iv_home_taxi);
        pause(200);
        AppRun.click(taxi, R.id.tv_other_call);
        AppRun.click(taxi, R.id.ll_arrive_location);
        assertEquals(taxi.getString(R.string.input_manual_generation_called_hint), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.startNext());

        pause(200);
        AppRun.click(taxi, R.id.ll_other_call);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input_flight_no)).setText("1390013900");
        dialog.findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals(taxi.getString(R.string.error_input_manual_generation_called_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input_flight_no)).setText("13900139000");
        dialog.findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals("13900139000", ((TextView) taxi.findViewById(R.id.et_other_phone)).getText().toString());

        pause(2000);
        chooseDestination(taxi, "五一广场");
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_taxi).isEnabled(), 10000);
        AppRun.click(taxi, R.id.tv_call_taxi);
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        assertEquals("13900139000", lastOrder("138 0013 8103").get("phone"));
        assertEquals(4, lastOrder("138 0013 8103").get("publish_type"));
    }

    /**
     * TX-6: from the taxi's estimate the top bar switches to the special car, whose estimate offers
     * its classes with their prices; the class picked is the one ordered.
     */
    @Test
    public void specialCarClassEstimateAndOrder() {
        Activity home = logIn("138 0013 8104");
        startPush();
        TaxiActivity taxi = openTaxiEstimate(home, "五一广场");
        AppRun.click(taxi, R.id.ll_car_type);
        sheet(taxi, "SelectCarTypeFragment").findViewById(R.id.ll_special).performClick();
        AppRun.idleUntil(() -> {
            pause(100);
            return taxi.findViewById(R.id.tv_call_special_car).isEnabled();
        }, 10000);
        String first = ((TextView) taxi.findViewById(R.id.tv_matters_hint)).getText().toString();
        AppRun.row(taxi, R.id.pager_recycle_view, 1).performClick();
        String second = ((TextView) taxi.findViewById(R.id.tv_matters_hint)).getText().toString();
        assertEquals("3", AppState.carType); // 商务型
        assertTrue(first, first.startsWith("预估"));
        assertNotEquals(first, second);

        AppRun.click(taxi, R.id.tv_call_special_car);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick(); // grab
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        assertEquals(3, lastOrder("138 0013 8104").get("take_id"));
        assertEquals(2, lastOrder("138 0013 8104").get("service_type"));
    }

    /** TX-7: passengers, tip and remark go with the order; a tip changed while calling reaches the server. */
    @Test
    public void passengersTipAndRemarks() {
        Activity home = logIn("138 0013 8105");
        startPush();
        TaxiActivity taxi = openTaxiEstimate(home, "五一广场");
        AppRun.click(taxi, R.id.ll_number);
        pick(taxi, "2人");
        AppRun.click(taxi, R.id.ll_tip);
        pick(taxi, "5元");
        AppRun.click(taxi, R.id.ll_remarks);
        View remarks = sheet(taxi, "RemarksFragment");
        AppRun.clickText(remarks, "有行李");
        AppRun.clickText(remarks, "带宠物");
        remarks.findViewById(R.id.tv_confirm).performClick();
        pause(100);

        AppRun.click(taxi, R.id.tv_call_taxi);
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        Map<String, Object> order = lastOrder("138 0013 8105");
        assertEquals(2, order.get("num"));
        assertEquals(500, order.get("gratuity"));
        assertEquals("有行李,带宠物", order.get("passenger_note"));

        AppRun.click(taxi, R.id.ll_tip);
        pick(taxi, "10元");
        AppRun.idleUntil(() -> ((TextView) taxi.findViewById(R.id.tv_tip)).getText().toString().equals("10元"), 10000);
        assertEquals(1000, lastOrder("138 0013 8105").get("gratuity"));
    }

    /** TX-8: calling the taxi publishes the order from the form, caches it and shows it calling. */
    @Test
    public void callTaxiPlacesOrder() {
        TaxiActivity taxi = placeTaxiOrder(logIn("138 0013 8106"), "五一广场");
        Map<String, Object> order = lastOrder("138 0013 8106");
        assertEquals(2, order.get("state"));
        assertEquals(1, order.get("service_type"));
        assertEquals(1, order.get("take_id"));
        assertEquals("长沙市人民政府", order.get("dep_name"));
        assertEquals("五一广场", order.get("destination"));
        assertEquals(order.get("id"), CacheManager.getLatestOrderId());
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).contains(taxi.getString(R.string.taxi_status_calling)));
    }

    /** TX-8: a motorbike ride (the designated-driver form) shows its price and calls the driver. */
    @Test
    public void callMotorbike() {
        Activity home = logIn("138 0013 8109");
        startPush();
        TaxiActivity taxi = openTaxiEstimate(home, "五一广场");
        AppRun.click(taxi, R.id.ll_car_type);
        sheet(taxi, "SelectCarTypeFragment").findViewById(R.id.ll_sf).performClick();
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_driver) != null && taxi.findViewById(R.id.tv_call_driver).isEnabled(), 10000);
        assertTrue(AppRun.screen(taxi), ((TextView) taxi.otherDriverFragment.getView().findViewById(R.id.tv_cash)).getText().toString().matches("\\d+\\.\\d\\d"));
        AppRun.click(taxi, R.id.tv_call_driver);
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        assertEquals(6, lastOrder("138 0013 8109").get("service_type"));
        assertEquals(6, lastOrder("138 0013 8109").get("take_id"));
    }

    /** TX-6, TX-8: the user leaves the ride screen while the special car's or the motorbike's estimate is on its way; its reply finds the screen gone. */
    @Test
    public void leavingWhileTheEstimateLoads() {
        Activity home = logIn("138 0013 8113");
        for (int service : new int[]{R.id.ll_special, R.id.ll_sf}) {
            TaxiActivity taxi = openTaxiEstimate(home, "五一广场");
            AppRun.click(taxi, R.id.ll_car_type);
            synchronized (server.store) { // the backend answers once the user has left
                sheet(taxi, "SelectCarTypeFragment").findViewById(service).performClick();
                AppRun.idleUntilSent(ApiClient.urlFor(22), 10000);
                taxi.onBackPressed(); // to the form
                taxi.onBackPressed(); // off the ride screen
                AppRun.destroyFinished();
            }
            AppRun.idleUntilAnswered(10000);
            assertTrue(taxi.isDestroyed());
        }
    }

    /** TX-6: the phone turned while the special car's order goes out: the order is placed, and its reply finds the first screen gone. */
    @Test
    public void specialCarTurnedWhileTheOrderGoesOut() {
        turnWhileOrdering("138 0013 8114", R.id.ll_special, R.id.tv_call_special_car);
    }

    /** TX-8: the same for the motorbike's order. */
    @Test
    public void motorbikeTurnedWhileTheOrderGoesOut() {
        turnWhileOrdering("138 0013 8115", R.id.ll_sf, R.id.tv_call_driver);
    }

    /** TX-8: the same for the taxi's order. */
    @Test
    public void taxiTurnedWhileTheOrderGoesOut() {
        turnWhileOrdering("138 0013 8116", R.id.ll_taxi, R.id.tv_call_taxi);
    }

    /** TX-8: when the car's picture can't be loaded, the estimate still offers the call. */
    @Test
    public void callOfferedWithoutCarPicture() {
        byte[] picture = server.dropAsset("cars/1.png");
        try {
            TaxiActivity taxi = openTaxiEstimate(logIn("138 0013 8112"), "五一广场");
            assertEquals(View.VISIBLE, taxi.findViewById(R.id.ll_taxi_select).getVisibility());
        } finally {
            server.putAsset("cars/1.png", picture);
        }
    }

    private static void turnWhileOrdering(String phone, int service, int call) {
        Activity home = logIn(phone);
        startPush();
        TaxiActivity taxi = openTaxiEstimate(home, "五一广场");
        AppRun.click(taxi, R.id.ll_car_type);
        sheet(taxi, "SelectCarTypeFragment").findViewById(service).performClick();
        AppRun.idleUntil(() -> {
            pause(100);
            return taxi.findViewById(call).isEnabled();
        }, 10000);
        synchronized (server.store) { // the backend answers once the phone has turned
            AppRun.click(taxi, call);
            if (service == R.id.ll_special) {
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick(); // grab
            }
            AppRun.idleUntilSent(ApiClient.urlFor(21), 10000);
            AppRun.rotate(taxi);
        }
        AppRun.idleUntilAnswered(10000);
        assertEquals(2, lastOrder(phone).get("state"));
    }

    /** Without the push connection no order is sent: the app connects it again instead. */
    @Test
    public void noOrderWithoutPushConnection() {
        TaxiActivity taxi = openTaxiEstimate(logIn("138 0013 8107"), "五一广场");
        AppRun.click(taxi, R.id.tv_call_taxi);
        pause(500);
        assertNull(lastOrder("138 0013 8107"));
        assertEquals(-1, taxi.orderStatus);
    }

    /**
     * An open order blocks a new one: one in progress (ret 403321) is offered and opened calling;
     * one unpaid (ret 403320) is offered and opened at its fare.
     */
    @Test
    public void openOrderBlocksNewOne() {
        Activity home = logIn("138 0013 8108");
        TaxiActivity first = placeTaxiOrder(home, "五一广场");
        long orderId = CacheManager.getLatestOrderId();
        first.onBackPressed();

        TaxiActivity second = openTaxiEstimate(home, "橘子洲");
        AppRun.click(second, R.id.tv_call_taxi);
        prompt("您有进行中的订单").findViewById(R.id.tv_confirm_btn).performClick();
        AppRun.idleUntil(() -> second.orderStatus == 2, 10000);
        assertEquals(orderId, CacheManager.getLatestOrderId());
        assertEquals(orderId, ((Number) lastOrder("138 0013 8108").get("id")).longValue());

        int uid = server.userId("13800138108");
        driverPush(uid, 4);
        driverPush(uid, 7);
        AppRun.idleUntil(() -> second.orderStatus == 7, 10000);
        second.onBackPressed();
        TaxiActivity third = openTaxiEstimate(home, "橘子洲");
        AppRun.click(third, R.id.tv_call_taxi);
        prompt("您有未支付的订单").findViewById(R.id.tv_confirm_btn).performClick();
        TaxiActivity pay = (TaxiActivity) AppRun.startNextWhen(10000);
        assertEquals(7, pay.orderStatus);
        assertEquals(orderId, CacheManager.getLatestOrderId());
    }
}
