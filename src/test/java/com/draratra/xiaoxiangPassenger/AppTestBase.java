package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs each test class against a fresh backend stand-in (stubs/server) on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(7443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh start of the app: the screens of an earlier test (never destroyed here)
     * must not hear this one's events, so EventBus's default bus starts empty.
     */
    @org.junit.Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static ServiceController<MyMqttService> push;
    private static ServiceController<MqttService> paho;
    private static int pushStarts;
    /** What paho's MqttService told the app's client: "subscribe" done, "messageArrived" payloads. */
    private static final List<String> pahoCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Does the host's part of the push connection (MQTT): runs paho's MqttService, which the
     * app's MqttAndroidClient binds, and runs the starts that the app asked of its MyMqttService.
     * Returns once the app's client has subscribed its topics on the broker.
     */
    protected static void startPush() {
        Application app = RuntimeEnvironment.getApplication();
        pahoCallbacks.clear();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("MqttService.callbackAction");
                Parcelable message = intent.getParcelableExtra("MqttService.PARCEL");
                pahoCallbacks.add(message instanceof MqttMessage ? new String(((MqttMessage) message).getPayload(), StandardCharsets.UTF_8)
                        : action + " " + intent.getSerializableExtra("MqttService.callbackStatus"));
            }
        }, new IntentFilter("MqttService.callbackToActivity.v0"));
        paho = Robolectric.buildService(MqttService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.get().onBind(new Intent()));
        push = Robolectric.buildService(MyMqttService.class).create();
        // and lists it as running: MqttServiceManager asks before each start whether it is
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyMqttService.class);
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));
        AppRun.advance(1000); // the app asks for the position polling a second after the connection
        runPushStarts();
        AppRun.idleUntil(() -> pahoCallbacks.contains("subscribe OK"), 15000);
    }

    /** Runs, in one MyMqttService, the starts that the app has asked of it since the last call. */
    protected static void runPushStarts() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MyMqttService.class.getName())) {
                push.withIntent(intent).startCommand(0, ++pushStarts);
            }
        }
    }

    /** Runs the starts that the app has asked of MyMqttService, and returns once its client has subscribed that many topics again. */
    protected static void runPushStartsUntilSubscribed(int topics) {
        pahoCallbacks.clear();
        runPushStarts();
        AppRun.idleUntil(() -> java.util.Collections.frequency(pahoCallbacks, "subscribe OK") >= topics, 15000);
    }

    /**
     * Publishes a driver-side push to the user's topic, {"timestamp", "msg_type", "data"}, and
     * returns once the app's MQTT client has handled it.
     */
    protected static void publishToUser(int uid, String msgType, String dataJson) {
        String payload = "{\"timestamp\":" + System.currentTimeMillis() / 1000 + ",\"msg_type\":\"" + msgType + "\",\"data\":" + dataJson + "}";
        int before = java.util.Collections.frequency(pahoCallbacks, payload);
        try {
            MqttClient driver = new MqttClient("tcp://127.0.0.1:1883", "test-driver-" + System.nanoTime(), new MemoryPersistence());
            driver.connect();
            driver.publish("/xiaoxiangyueche/p/" + uid, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            driver.disconnect();
            driver.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppRun.idleUntil(() -> java.util.Collections.frequency(pahoCallbacks, payload) > before, 10000);
    }

    /** Ends the push service as the host would at the end of a run, so no client outlives its test. */
    @After
    public void stopPush() {
        if (push != null) {
            push.destroy();
            push = null;
        }
        if (paho != null) {
            paho.destroy();
            paho = null;
        }
    }

    /**
     * Library statics outlive the test (the event bus, the image loader, the file provider's
     * folders): as when the app ends, its screens stop listening and are destroyed, and the loader
     * starts afresh, so a later test doesn't meet them.
     */
    @After
    public void endApp() {
        for (Activity a : new java.util.ArrayList<>(MyApplication.getApp().activities)) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(a)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(a);
            }
        }
        // replies still on their way are handled while their screens are alive, as on a phone
        AppRun.idleUntilAnswered(10000);
        AppRun.destroyAll();
        com.bumptech.glide.Glide.tearDown();
        // the file provider keeps each authority's folders, which are the test's own temp folders
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                android.support.v4.content.FileProvider.class, "sCache").clear();
    }

    /** Types the image captcha that the stand-in issued, once its picture has reached the dialog. */
    protected static void solveCaptcha() {
        EditText[] field = new EditText[1];
        // the image's reply limits the field to the code's length
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (field[0] = ShadowDialog.getLatestDialog().findViewById(R.id.edit_verfication)) != null
                && field[0].getFilters().length > 0, 10000);
        field[0].setText(server.captchaCode());
    }

    /**
     * Starts the app, and logs in from the Mine tab with the phone number, the image captcha and
     * the SMS code that the stand-in issues (LG-2). Returns the home screen, logged in.
     */
    protected static Activity logIn(String phoneNumber) {
        Activity home = AppRun.launchToHome();
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.tv_login);
        Activity login = AppRun.startNext();
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(phoneNumber);
        AppRun.click(login, R.id.tv_var_phone);
        Activity phone = AppRun.startNext();
        AppRun.click(phone, R.id.tv_next_step);
        solveCaptcha();
        String digits = phoneNumber.replace(" ", "");
        AppRun.idleUntil(() -> server.smsCode(digits) != null, 10000);
        Activity verify = AppRun.startNextWhen(10000);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode(digits));
        AppRun.idleUntil(() -> FileStorage.readFromFile("userData") != null && verify.isFinishing(), 10000);
        return home;
    }

    /**
     * Another phone (a friend's, or the user's own second one) that uses the backend the way the
     * app does: logs in with the captcha and SMS code that the stand-in issues, then sends a request
     * (POST {"data": dataJson}, or GET when dataJson is null) and returns the reply's data.
     */
    protected static com.google.gson.JsonObject otherPhone(String phone, String path, String dataJson) {
        com.google.gson.JsonObject sms = backend(null, "/v2/auth/smscode/get", "{\"phone\":\"" + phone + "\",\"key\":\""
                + backend(null, "/v2/auth/imgcode/get", null).get("key").getAsString() + "\",\"code\":\"" + server.captchaCode() + "\"}");
        String token = backend(null, "/v2/auth/passenger/sms_login", "{\"phone\":\"" + phone + "\",\"key\":\""
                + sms.get("key").getAsString() + "\",\"code\":\"" + server.smsCode(phone) + "\"}").get("token").getAsString();
        return backend(token, path, dataJson);
    }

    /**
     * On another phone the user with this number grabs the red envelope around the device
     * (standin.location); returns the reply (RedEnvelopesInfoResponseBean's data): the packet waits
     * for a friend's help to activate it, at receive.activation_url.
     */
    protected static com.google.gson.JsonObject grabRedEnvelopeOnOtherPhone(String phone) {
        com.google.gson.JsonObject red = otherPhone(phone, "/v1/passenger/red/list", "{\"latitude\":28.2282,\"longitude\":112.9388}")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        com.google.gson.JsonObject at = red.getAsJsonObject("address_point");
        return otherPhone(phone, "/v1/passenger/red/receive", "{\"red_id\":" + red.get("id") + ",\"latitude\":" + at.get("latitude")
                + ",\"longitude\":" + at.get("longitude") + "}");
    }

    private static com.google.gson.JsonObject backend(String token, String path, String dataJson) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://api.rides.example:7443" + path).openConnection();
            if (token != null) {
                c.setRequestProperty("User-Token", token);
            }
            if (dataJson != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(("{\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8));
            }
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(
                    new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (reply.get("ret").getAsInt() != 200) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.get("data") instanceof com.google.gson.JsonObject ? reply.getAsJsonObject("data") : new com.google.gson.JsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in and applies to certify a store (BZ-4) on the form that the app opens for it (the
     * red-envelope pop-up opens it once the user's real name is verified): name, contact number,
     * the address picked from the search, a licence photo from the album. Returns the merchant
     * centre that the app opens with the review's answer.
     */
    protected static Activity certifyStore(String phoneNumber, String storeName, String storePhone) throws Exception {
        logIn(phoneNumber);
        Activity form = AppRun.start(com.draratra.xiaoxiangPassenger.businessmodule.BusinessCertificationActivity.class,
                new android.content.Intent());
        ((EditText) form.findViewById(R.id.et_name_content)).setText(storeName);
        ((EditText) form.findViewById(R.id.et_phone_content)).setText(storePhone);
        AppRun.click(form, R.id.tv_address_content);
        Activity search = AppRun.startNext();
        ((EditText) search.findViewById(R.id.et_destination)).setText("五一广场");
        AppRun.idleUntil(() -> AppRun.texts(search).contains("五一广场"), 10000);
        AppRun.row(search, R.id.rcv_history, 0).performClick();
        AppRun.returnResult(search, form);
        AppRun.pickPhoto(form, R.id.tv_up_license, AppRun.picture("licence.jpg", 0xD0021B));
        AppRun.click(form, R.id.tv_certification_confirm);
        return AppRun.startNextWhen(15000);
    }

    /**
     * From the home screen: the top bar's icon for the service ("1" taxi: iv_home_taxi, "2"
     * special car: iv_home_express) opens the ride screen; returns it once the map centre has
     * given the start (TX-1).
     */
    protected static com.draratra.xiaoxiangPassenger.taxi.TaxiActivity openTaxi(Activity home, int iconId) {
        AppRun.click(home, iconId);
        com.draratra.xiaoxiangPassenger.taxi.TaxiActivity taxi = (com.draratra.xiaoxiangPassenger.taxi.TaxiActivity) AppRun.startNext();
        AppRun.idleUntil(() -> taxi.startPoiItem != null, 10000);
        return taxi;
    }

    /** On the ride screen's form: the "to" row's search picks the first place found for the keyword (TX-2). */
    protected static void chooseDestination(com.draratra.xiaoxiangPassenger.taxi.TaxiActivity taxi, String destination) {
        AppRun.click(taxi, R.id.ll_arrive_location);
        Activity search = AppRun.startNext();
        ((EditText) search.findViewById(R.id.et_destination)).setText(destination);
        AppRun.idleUntil(() -> AppRun.texts(search).contains(destination), 10000);
        AppRun.row(search, R.id.rcv_history, 0).performClick();
        AppRun.returnResult(search, taxi);
    }

    /**
     * From the home screen (logged in): the taxi's ride screen with the start from the map centre
     * and the first place found for the keyword as destination; returns it once the estimate has
     * come back and the call button is enabled (TX-6).
     */
    protected static com.draratra.xiaoxiangPassenger.taxi.TaxiActivity openTaxiEstimate(Activity home, String destination) {
        com.draratra.xiaoxiangPassenger.taxi.TaxiActivity taxi = openTaxi(home, R.id.iv_home_taxi);
        chooseDestination(taxi, destination);
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_taxi) != null && taxi.findViewById(R.id.tv_call_taxi).isEnabled(), 10000);
        return taxi;
    }

    /**
     * Logged in at home: connects the push service if it isn't yet, opens the taxi estimate to
     * the first place found for the keyword and calls the taxi (TX-8). Returns the ride screen
     * once the order is calling (orderStatus 2; the order is in the app's cache and the server's).
     */
    protected static com.draratra.xiaoxiangPassenger.taxi.TaxiActivity placeTaxiOrder(Activity home, String destination) {
        if (push == null) {
            startPush();
        }
        com.draratra.xiaoxiangPassenger.taxi.TaxiActivity taxi = openTaxiEstimate(home, destination);
        AppRun.click(taxi, R.id.tv_call_taxi);
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        return taxi;
    }

    /**
     * The driver side moves the app's latest order on with the push that the backend sends for the
     * state: 4 ORDER_CONFIRM (the driver's card, the car at 112.9400,28.2300), 5 DRIVER_REACH,
     * 6 ORDER_UPCAR, 7 ORDER_MATCH (a fare of 23.50 yuan, the pay menu), 8 ORDER_END, 0 ORDER_CANCEL.
     */
    protected static void driverPush(int uid, int state) {
        driverPush(uid, state, com.draratra.xiaoxiangPassenger.cache.helper.CacheManager.getLatestOrderId());
    }

    /** The same push for the order with that id. */
    protected static void driverPush(int uid, int state, long orderId) {
        String[] types = {"ORDER_CANCEL", "", "", "", "ORDER_CONFIRM", "DRIVER_REACH", "ORDER_UPCAR", "ORDER_MATCH", "ORDER_END"};
        String data = "{\"order_id\":" + orderId + "}";
        if (state == 4) {
            data = "{\"order_detail\":{\"id\":" + orderId + ",\"state\":4,\"driver_id\":\"501\",\"driver_tid\":\"d501\"},"
                    + "\"driver_detail\":{\"real_name\":\"王师傅\",\"score\":4.8,\"vehicle_no\":\"湘A12345\",\"brand\":\"大众\","
                    + "\"order_num\":321,\"location\":\"112.9400,28.2300\",\"tid\":\"d501\"}}";
        } else if (state == 7) {
            data = "{\"order_price\":{\"order_id\":" + orderId + ",\"fact_price\":2350},\"vouchers\":[],\"pay_menu\":["
                    + "{\"pay_id\":4,\"pay_type\":4,\"pay_name\":\"余额支付\"},{\"pay_id\":2,\"pay_type\":2,\"pay_name\":\"支付宝\"},"
                    + "{\"pay_id\":1,\"pay_type\":1,\"pay_name\":\"微信支付\"}]}";
        } else if (state == 8) {
            data = "{\"id\":" + orderId + "}";
        }
        publishToUser(uid, types[state], data);
    }
}
