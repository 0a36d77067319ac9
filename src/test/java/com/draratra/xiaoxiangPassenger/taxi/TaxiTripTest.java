package com.draratra.xiaoxiangPassenger.taxi;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The taxi trip after the order is placed: the driver's side comes as pushes on the broker. */
public class TaxiTripTest extends AppTestBase {

    /** Logs the phone in and calls a taxi to 五一广场 (TX-8); returns the ride screen, calling. */
    private static TaxiActivity calling(String phone) {
        Activity home = logIn(phone);
        return placeTaxiOrder(home, "五一广场");
    }

    private static int uid(String phone) {
        return server.userId(phone.replace(" ", ""));
    }

    /** TX-9: the driver accepts, arrives, the passenger boards, the fare is set, the trip ends: the screen follows. */
    @Test
    public void followsTheOrderFromCallingToTheEnd() {
        TaxiActivity taxi = calling("138 0013 8101");
        int uid = uid("138 0013 8101");
        driverPush(uid, 4);
        AppRun.advance(500);
        assertEquals(4, taxi.orderStatus);
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).containsAll(Arrays.asList("司机正在赶来", "王师傅", "湘A12345  大众")));
        driverPush(uid, 5);
        assertTrue(AppRun.texts(taxi).contains("司机已到达上车点"));
        driverPush(uid, 6);
        assertTrue(AppRun.texts(taxi).contains("行程中"));
        driverPush(uid, 7);
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).contains("确认支付 23.50元"));
        driverPush(uid, 8);
        assertEquals(8, taxi.orderStatus);
        assertTrue(taxi.paySuccessFragment.isVisible());
    }

    /** TX-9: pushes apply only to the current order, and only forward. */
    @Test
    public void pushesForAnotherOrderOrAnEarlierStateAreIgnored() {
        TaxiActivity taxi = calling("138 0013 8102");
        int uid = uid("138 0013 8102");
        long other = CacheManager.getLatestOrderId() + 1;
        driverPush(uid, 4, other);
        assertEquals(2, taxi.orderStatus);
        driverPush(uid, 4);
        driverPush(uid, 5, other);
        assertEquals(4, taxi.orderStatus);
        driverPush(uid, 6);
        driverPush(uid, 5);
        assertEquals(6, taxi.orderStatus);
        assertTrue(AppRun.texts(taxi).contains("行程中"));
    }

    /** TX-9: the driver cancels: the user is told and the form shows again, ready to call. */
    @Test
    public void aCancelledOrderGoesBackToTheForm() {
        TaxiActivity taxi = calling("138 0013 8103");
        int uid = uid("138 0013 8103");
        driverPush(uid, 4);
        driverPush(uid, 0);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, taxi.orderStatus);
        assertTrue(AppRun.screen(taxi), taxi.conditionFragment.isVisible());
    }

    /** TX-10: the car moves on the map as the backend learns where it is; the phone reports its own trip. */
    @Test
    public void tracksTheDriverAndReportsTheTrip() {
        TaxiActivity taxi = calling("138 0013 8104");
        int uid = uid("138 0013 8104");
        driverPush(uid, 4);
        assertEquals(28.2300, taxi.driverPositionMarker.getPosition().latitude, 1e-6);
        // the driver's card again, with the car further on (ORDER_REST): the backend keeps its point
        long id = CacheManager.getLatestOrderId();
        publishToUser(uid, "ORDER_REST", "{\"order_detail\":{\"id\":" + id + ",\"state\":4,\"driver_id\":\"501\"},"
                + "\"driver_detail\":{\"real_name\":\"王师傅\",\"vehicle_no\":\"湘A12345\",\"location\":\"112.9450,28.2350\"}}");
        AppRun.idleUntil(() -> taxi.driverPositionMarker.getPosition().latitude == 28.2350 && !server.positions(uid).isEmpty(), 15000);
        assertEquals(112.9450, taxi.driverPositionMarker.getPosition().longitude, 1e-6);
        assertEquals(28.2282, (Double) server.positions(uid).get(0).get("latitude"), 1e-6);
    }

    /** TX-11: the phone button asks the server for the privacy number, and after confirming it is dialled. */
    @Test
    public void callsTheDriverThroughThePrivacyNumber() {
        TaxiActivity taxi = calling("138 0013 8105");
        driverPush(uid("138 0013 8105"), 4);
        AppRun.click(taxi, R.id.ll_phone);
        // the first answer asks for the phone permission
        AppRun.idleUntil(() -> shadowOf(taxi).getLastRequestedPermission() != null, 10000);
        AppRun.grantRequested(taxi);
        AppRun.click(taxi, R.id.ll_phone);
        AppRun.click(dialogWith(R.id.tv_confirm_btn), R.id.tv_confirm_btn);
        Intent call = shadowOf(taxi).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        long id = CacheManager.getLatestOrderId();
        assertEquals("tel:170" + String.format("%08d", id % 100000000), call.getDataString());
    }

    /** TX-12: on the trip the user compares the routes from the car to the destination and sends one to the driver. */
    @Test
    public void picksARouteDuringTheTrip() {
        TaxiActivity taxi = calling("138 0013 8106");
        int uid = uid("138 0013 8106");
        driverPush(uid, 4);
        driverPush(uid, 6);
        AppRun.click(taxi.drivingFragment.getView(), R.id.ll_choose_route);
        View routes = taxi.chooseRouteFragment.getView();
        AppRun.idleUntil(() -> routes.findViewById(R.id.ll_route_1).getVisibility() == View.VISIBLE, 10000);
        AppRun.click(routes, R.id.ll_route_1);
        AppRun.click(routes, R.id.tv_sure);
        AppRun.idleUntil(() -> taxi.drivingFragment.isVisible(), 10000);
        // the driver is sent the chosen route (the map's id of it)
        assertTrue(((Number) ((java.util.Map<?, ?>) server.lastOrder(uid).get("navigation")).get("strategy")).intValue() > 0);
    }

    /** TX-13: on the trip the user picks a new destination, confirms it, and the order goes there. */
    @Test
    public void changesTheDestinationDuringTheTrip() {
        TaxiActivity taxi = calling("138 0013 8107");
        int uid = uid("138 0013 8107");
        driverPush(uid, 4);
        driverPush(uid, 6);
        AppRun.click(taxi.drivingFragment.getView(), R.id.ll_modify_end_point);
        Activity search = AppRun.startNext();
        ((EditText) search.findViewById(R.id.et_destination)).setText("岳麓山");
        AppRun.idleUntil(() -> AppRun.texts(search).contains("岳麓山"), 10000);
        AppRun.row(search, R.id.rcv_history, 0).performClick();
        AppRun.returnResult(search, taxi);
        AppRun.click(dialogWith(R.id.tv_confirm_btn), R.id.tv_confirm_btn);
        AppRun.idleUntil(() -> "岳麓山".equals(server.lastOrder(uid).get("destination")) && taxi.tvTrip.getText().toString().equals("岳麓山"), 10000);
        assertEquals("岳麓山", CacheManager.getLatestOrder().destination);
    }

    /** TX-14: after the driver accepted, the user gives a reason on the cancel screen; the order ends and the ride screen closes. */
    @Test
    public void cancelsTheOrderWithAReason() {
        TaxiActivity taxi = calling("138 0013 8108");
        int uid = uid("138 0013 8108");
        driverPush(uid, 4);
        AppRun.click(taxi, R.id.ll_more);
        AppRun.click(moreMenu(), R.id.ll_more_cancel_order);
        Activity cancel = AppRun.startNext();
        AppRun.idleUntil(() -> cancel.findViewById(R.id.tv_cancel_btn).isClickable(), 10000);
        AppRun.click(cancel, R.id.rbtn_two);
        ((ViewGroup) cancel.findViewById(R.id.cancel_flex_box)).getChildAt(0).performClick(); // the phrase 上车点不对
        ((EditText) cancel.findViewById(R.id.et_input_other_content)).setText("联系不上司机");
        AppRun.click(cancel, R.id.tv_cancel_btn);
        AppRun.idleUntil(() -> cancel.isFinishing() && taxi.isFinishing(), 10000);
        assertEquals(0, server.lastOrder(uid).get("state"));
        assertEquals("上车点不对,联系不上司机", server.lastOrder(uid).get("cancel_reason"));
    }

    /** TX-14: while calling, cancelling only asks to confirm (no reasons), and keeping the order keeps it. */
    @Test
    public void aCallingOrderIsCancelledAfterConfirming() {
        TaxiActivity taxi = calling("138 0013 8109");
        int uid = uid("138 0013 8109");
        AppRun.click(taxi, R.id.ll_more);
        AppRun.click(moreMenu(), R.id.ll_more_cancel_order);
        AppRun.click(dialogWith(R.id.tv_to_fill_in), R.id.tv_to_fill_in);
        assertEquals(2, server.lastOrder(uid).get("state"));
        AppRun.click(taxi, R.id.ll_more);
        AppRun.click(moreMenu(), R.id.ll_more_cancel_order);
        AppRun.click(dialogWith(R.id.tv_confirm_btn), R.id.tv_confirm_btn);
        AppRun.idleUntil(taxi::isFinishing, 10000);
        assertEquals(0, server.lastOrder(uid).get("state"));
        assertEquals("乘客取消", server.lastOrder(uid).get("cancel_reason"));
    }

    /** TX-15: on the trip the user reports not being on board and reaches customer service. */
    @Test
    public void reportsNotBeingOnBoard() {
        TaxiActivity taxi = calling("138 0013 8110");
        int uid = uid("138 0013 8110");
        driverPush(uid, 4);
        driverPush(uid, 6);
        AppRun.click(taxi, R.id.ll_more);
        assertEquals(View.GONE, moreMenu().findViewById(R.id.ll_more_cancel_order).getVisibility()); // on board: no cancelling
        AppRun.click(moreMenu(), R.id.ll_more_haven_not_bus);
        AppRun.click(dialogWith(R.id.tv_contact_customer_service), R.id.tv_contact_customer_service);
        Activity service = AppRun.startNext();
        assertEquals(WebActivity.class, service.getClass());
        assertEquals(UrlConfigManager.loadStaticBean().getCustomer_center(), service.getIntent().getStringExtra("urlPara"));
        assertTrue(service.getIntent().getStringExtra("urlPara").startsWith("http"));
    }

    /** TX-16: the user shares the trip's link; it names the order and is ready to paste. */
    @Test
    public void sharesTheTrip() {
        TaxiActivity taxi = calling("138 0013 8111");
        driverPush(uid("138 0013 8111"), 4);
        AppRun.click(taxi, R.id.ll_more);
        AppRun.click(moreMenu(), R.id.ll_more_share_schedule);
        AppRun.click(dialogWith(R.id.ll_share_wechat_go), R.id.ll_share_wechat_go);
        long id = CacheManager.getLatestOrderId();
        String link = ((ClipboardManager) taxi.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(UrlConfigManager.loadStaticBean().getTravel_share().replace("{:ORDER_ID}", String.valueOf(id)), link);
        assertTrue(link, link.contains(String.valueOf(id)));
    }

    /** TX-17: in danger the user texts the police line 12110 with the car's plate and the position. */
    @Test
    public void sendsTheAlarmText() {
        TaxiActivity taxi = calling("138 0013 8112");
        int uid = uid("138 0013 8112");
        driverPush(uid, 4);
        driverPush(uid, 6);
        AppRun.click(taxi, R.id.iv_sos);
        Activity alarm = AppRun.startNext();
        smsCapablePhone();
        AppRun.click(alarm, R.id.ll_sms_alarm);
        AppRun.grantRequested(alarm);
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("12110", sms.getDestinationAddress());
        String text = String.join("", sms.getParts());
        assertTrue(text, text.contains("湘A12345") && text.contains("28.2282"));
    }

    /** The device is a phone with an SMS service (the system's "isms"; its answers are the defaults). */
    @SuppressWarnings("unchecked")
    private static void smsCapablePhone() {
        try {
            Class<? extends IInterface> sms = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
            Binder binder = new Binder();
            Object service = Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[]{sms}, (proxy, method, args) ->
                    method.getName().equals("asBinder") ? binder : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
            ShadowServiceManager.addBinderService("isms", sms, (IInterface) service);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The content of the dialog on screen that has the view, once it shows. */
    private static View dialogWith(int id) {
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 10000);
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    /** The menu that the ride screen's "more" button opened. */
    private static View moreMenu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
