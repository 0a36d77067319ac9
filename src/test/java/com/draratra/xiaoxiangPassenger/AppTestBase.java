package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.security.rp.RPSDK;
import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.RealNameCertificationActivity;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.map.TaxiMapManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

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
            MqttClient driver = new MqttClient("ssl://127.0.0.1:8883", "test-driver-" + System.nanoTime(), new MemoryPersistence());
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
        return logIn(AppRun.launchToHome(), phoneNumber);
    }

    /** The same from the home screen of a running app that nobody is logged in to. */
    protected static Activity logIn(Activity home, String phoneNumber) {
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
     * At home: the user logs out from account and security (AC-12), as before someone else logs
     * in on this phone; the system then ends the screens that the app closed.
     */
    protected static void logOut(Activity home) {
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_account_security);
        Activity account = AppRun.startNext();
        AppRun.click(account, R.id.tv_exit_app);
        AppRun.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.destroyFinished();
        AppRun.backToFront(home);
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

    /** What the OCR service reads on the ID card's front and back (AC-10). */
    protected static final Map<String, String> ID_FRONT = words("name", "李四", "idNumber", "430102199001011234", "gender", "男",
            "ethnic", "汉", "birthday", "19900101", "address", "长沙市芙蓉区五一大道1号");
    protected static final Map<String, String> ID_BACK = words("issueAuthority", "长沙市公安局芙蓉分局", "signDate", "20200101",
            "expiryDate", "20400101");

    private static Map<String, String> words(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Photographs one side of the ID card as the OCR camera would (a picture where the app asked,
     * the side as its answer); the OCR service reads the given words, or nothing when null.
     */
    protected static void shootCard(Activity form, int slot, Map<String, String> read) throws Exception {
        OCR.setIdCardResult(read == null ? null : new IDCardResult(read));
        AppRun.click(form, slot);
        ShadowActivity.IntentForResult camera = cameraStarted(form);
        if (camera == null) { // the first time, a tip about the photo comes first
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
            camera = cameraStarted(form);
        }
        BufferedImage img = new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 86; x++) {
            for (int y = 0; y < 54; y++) {
                img.setRGB(x, y, y < 10 ? 0x4A90E2 : 0xEEEEEE);
            }
        }
        ImageIO.write(img, "jpg", new File(camera.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, camera.intent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)));
    }

    private static ShadowActivity.IntentForResult cameraStarted(Activity form) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(form).getNextStartedActivityForResult()) != null
                && (next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(CameraActivity.class.getName()))) {
            // an earlier screen's start
        }
        if (next != null) { // the camera is the test's part: it isn't started as a screen
            while (!next.intent.filterEquals(shadowOf(form).getNextStartedActivity())) {
                // an earlier screen's start
            }
        }
        return next;
    }

    /**
     * On the real-name form: both sides of the ID card read and uploaded, the data submitted and
     * the face check passed (the stand-in answers so only by the test's own call). Returns the
     * screen the app opens next.
     */
    protected static Activity passIdCheck(Activity form) throws Exception {
        shootCard(form, R.id.iv_front, ID_FRONT);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_title) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
        shootCard(form, R.id.iv_reverse, ID_BACK);
        AppRun.idleUntil(() -> form.findViewById(R.id.tv_next).isClickable(), 15000);

        RPSDK.setAudit(RPSDK.AUDIT.AUDIT_PASS);
        AppRun.click(form, R.id.tv_next);
        AppRun.idleUntil(() -> shadowOf(form).getLastRequestedPermission() != null, 10000);
        AppRun.grantRequested(form); // camera and storage for the face check; then the user taps again
        AppRun.click(form, R.id.tv_next);
        Activity next = AppRun.startNextWhen(10000);
        RPSDK.setAudit(null);
        OCR.setIdCardResult(null);
        return next;
    }

    /**
     * Real-name certification on the form that the app opened (AC-10, AC-11): the ID check passed
     * and the fee paid with Alipay (the test pays). Returns the certificate page.
     */
    protected static Activity certifyRealName(Activity form) throws Exception {
        Activity pay = passIdCheck(form);
        AppRun.click(pay, R.id.tv_to_pay);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        AppRun.clickText(sheet, "支付宝支付");
        PayTask.setPaid(true);
        sheet.findViewById(R.id.tv_confirm_pay).performClick();
        Activity certificate = AppRun.startNextWhen(10000);
        PayTask.setPaid(false);
        return certificate;
    }

    /**
     * On the ride screen's map the user taps the red envelope around; returns the pop-up that the
     * app opens with the server's answer about it and about the user (RP-1).
     */
    protected static Activity openRedEnvelope(TaxiActivity taxi) {
        AppRun.idleUntil(() -> TaxiMapManager.getInstance().redEnvelopeMarkers != null
                && !TaxiMapManager.getInstance().redEnvelopeMarkers.isEmpty(), 10000);
        Marker envelope = TaxiMapManager.getInstance().redEnvelopeMarkers.get(0);
        MapView map = taxi.findViewById(R.id.amap);
        Point at = map.getMap().getProjection().toScreenLocation(envelope.getPosition());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        return AppRun.startNextWhen(10000);
    }

    /**
     * From the ride screen, the store form, as a user without a real name reaches it: the
     * red-envelope pop-up's button (tv_red_authentication_businesses to certify a store,
     * tv_red_claim_businesses to claim the envelope's virtual one) first opens real-name
     * certification, which the user completes; back on the pop-up, the same button opens the form.
     */
    protected static Activity openStoreForm(TaxiActivity taxi, int button) throws Exception {
        Activity popUp = openRedEnvelope(taxi);
        if (!popUp.findViewById(button).isShown()) {
            throw new AssertionError("no button " + popUp.getResources().getResourceEntryName(button) + " on " + AppRun.screen(popUp));
        }
        AppRun.click(popUp, button);
        Activity realName = AppRun.startNextWhen(10000);
        if (!(realName instanceof RealNameCertificationActivity)) {
            throw new AssertionError("no real-name certification: " + realName);
        }
        certifyRealName(realName);
        AppRun.backToFront(popUp);
        AppRun.click(popUp, button);
        return AppRun.startNextWhen(10000);
    }

    /**
     * Logs in and applies to certify a store (BZ-4) from the ride screen's red-envelope pop-up.
     * Returns the merchant centre that the app opens with the review's answer.
     */
    protected static Activity certifyStore(String phoneNumber, String storeName, String storePhone) throws Exception {
        return certifyStore(openTaxi(logIn(phoneNumber), R.id.iv_home_taxi), storeName, storePhone);
    }

    /**
     * The same from the ride screen: on the form that the pop-up opens, name, contact number, the
     * address picked from the search, a licence photo from the album.
     */
    protected static Activity certifyStore(TaxiActivity taxi, String storeName, String storePhone) throws Exception {
        Activity form = openStoreForm(taxi, R.id.tv_red_authentication_businesses);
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
     * Logged in at home (uid: the user's id): the user takes a taxi to the nearest partner store
     * (the home screen's store list, its page, "go there"), pays the fare (23.50 yuan) with Alipay
     * (the test pays), and on the trip list the ride's "去返利" opens its rebate QR code (OR-6).
     * Returns that screen once the code is drawn.
     */
    protected static Activity rideToStoreForRebate(Activity home, int uid) {
        if (push == null) {
            startPush();
        }
        AppRun.click(home, R.id.ll_travel);
        AppRun.idleUntil(() -> AppRun.findText(home.getWindow().getDecorView(), "湘江茶馆") != null, 10000);
        AppRun.row(home, R.id.rv_rebate_business, 0).findViewById(R.id.tv_consumer_go_store).performClick();
        Activity store = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(store).contains("五一大道 88 号"), 10000);
        AppRun.click(store, R.id.tv_go_store);
        TaxiActivity taxi = (TaxiActivity) AppRun.startNext();
        // the store page opens the special car; the user picks the taxi on the ride screen
        AppRun.click(taxi, R.id.ll_car_type);
        ((DialogFragment) taxi.getSupportFragmentManager().findFragmentByTag("SelectCarTypeFragment"))
                .getView().findViewById(R.id.ll_taxi).performClick();
        AppRun.idleUntil(() -> taxi.findViewById(R.id.tv_call_taxi) != null && taxi.findViewById(R.id.tv_call_taxi).isEnabled(), 10000);
        AppRun.click(taxi, R.id.tv_call_taxi);
        AppRun.idleUntil(() -> taxi.orderStatus == 2, 10000);
        for (int state : new int[]{4, 6, 7}) {
            driverPush(uid, state);
        }
        View pay = taxi.payFragment.getView();
        AppRun.clickText(AppRun.listRow(pay, R.id.lv_pay_mode, 0), "支付宝");
        PayTask.setPaid(true);
        AppRun.click(pay, R.id.tv_confirm_pay);
        AppRun.idleUntil(() -> taxi.orderStatus == 8, 10000);
        PayTask.setPaid(false);
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_trip_order);
        Activity trips = AppRun.startNext();
        AppRun.idleUntil(() -> trips.findViewById(R.id.tv_finish_order).getVisibility() == View.VISIBLE, 10000);
        AppRun.click(AppRun.row(trips, R.id.recy_finish_order, 0), R.id.tv_go_rebate);
        Activity qr = AppRun.startNext();
        AppRun.idleUntil(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null, 10000);
        return qr;
    }

    /**
     * A photo of the rebate QR screen (OR-6): the code that the app drew for the ride, pixel for
     * pixel (the screen's image view holds Glide's scaled copy, which the host's legacy graphics
     * leave blank).
     */
    protected static BufferedImage photoOfQrCode(Activity qrScreen) {
        android.graphics.Bitmap drawn = org.robolectric.util.ReflectionHelpers.getField(qrScreen, "qrBitmap");
        BufferedImage img = new BufferedImage(drawn.getWidth(), drawn.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                img.setRGB(x, y, drawn.getPixel(x, y));
            }
        }
        return img;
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
