/*
 * Keeps an MQTT client connection open inside an Android started service and turns incoming
 * messages into order updates, stored chat messages and on-screen alerts. Static helpers send
 * action-tagged intents through startService, and onStartCommand carries them out: connect, tear
 * down, subscribe or unsubscribe topics, publish, and start or stop LocationReporter. initClient
 * builds a fresh client and its options, connectClient opens the connection, and a successful
 * connect runs subscribeUserTopics, which then runs subscribeCityTopics. messageCallback reads
 * each payload's type and forwards it to ResponeDispatcher with a numeric code. For driver chat it
 * instead saves the message, posts it on EventBus and shows a notification, a top dialog and a
 * sound. The client lives in a static field, so every instance and the static isConnected check
 * share it.
 */
package com.draratra.xiaoxiangPassenger.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.chatmodule.MyChatActivity;
import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.mode.gson.GsonManager;
import com.draratra.xiaoxiangPassenger.mode.laucher.GetVersionBean;
import com.draratra.xiaoxiangPassenger.mode.user.UserManager;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.dispatch.ResponeDispatcher;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.CommonUtils;
import com.draratra.xiaoxiangPassenger.utils.DebouncedClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMqttService extends Service {
    private static final String TAG = MyMqttService.class.getSimpleName();

    /**
     * Shared by every instance and by the static helpers. initClient replaces it, while
     * STOP_MQTT_CONNECT and onDestroy close it and set it to null, which connectClient treats as a
     * signal to rebuild through initClient.
     */
    public static MqttAndroidClient mqttClient;
    /**
     * Per-user topic built in initClient from the logged-in uid. It keeps its previous value when
     * no user with a nonzero uid is logged in.
     */
    public static String responseTopic;

    /**
     * Topic of the last-will message registered in initClient. By the MQTT standard, the broker
     * publishes the will if this client drops without a clean disconnect.
     */
    public static String touristEnterTopic = "tourist_enter";
    /**
     * MQTT连接选项
     */
    private MqttConnectOptions connectOptions;

    /**
     * Object handed out by getInstance, created with new on the first call and reused afterwards.
     */
    private static MyMqttService instance;
    private boolean running = true;

    /**
     * Set on every getInstance call and handed to SoundPlayer on the driver-message path. As a
     * static field it stays null until getInstance has run at least once.
     */
    private static Context appContext;
    /**
     * Monitor held while the ORDER_MATCH, ORDER_UPCAR and ORDER_END updates are dispatched, so
     * those three are handled one at a time. onDestroy sets it to null, and onCreate creates it
     * again when it is missing.
     */
    private Object lock = new Object();
    private boolean pendingFlag = false;

    /**
     * Fetched lazily, on the first driver message that needs a system notification.
     */
    public NotificationManager notificationManager;
    /**
     * Makes sure the notification channel is created only once per service instance, and only on
     * API 26 and above.
     */
    private boolean channelCreated = false;
    /**
     * Dialog shown at the top of the screen for driver chat. A new one is built only when none is
     * showing, and dismissHandler closes it.
     */
    Dialog notificationDialog;
    private CardView notificationCard;

    /**
     * 处理mqtt连接
     **/
    private IMqttActionListener connectListener = new IMqttActionListener() {
        // After connecting, subscribes the user topic and then the city topics. Because
        // cleanSession is false, the broker keeps these subscriptions for the same client id
        // across reconnects.
        @Override
        public void onSuccess(IMqttToken token) {
            subscribeUserTopics();
        }

        @Override
        public void onFailure(IMqttToken token, Throwable throwa) {
            throwa.printStackTrace();
            // Retries after 2000 ms by calling connectClient on a Handler bound to the calling
            // thread's Looper. If no network is available at that moment, connectClient does
            // nothing and no further retry is queued until another START_CONNECT or
            // IS_MQTT_CONNECTED command arrives. initClient also calls this method, with a null
            // token, when setting the will fails.
            new Handler().postDelayed(this::reconnect, 2000);
        }

        private void reconnect() {
            connectClient();
        }
    };

    /**
     * MQTT订阅消息回调
     */
    private MqttCallback messageCallback = new MqttCallback() {
        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) {
            // The payload bytes are decoded with the platform's default charset. A payload whose
            // type ResponseHelper cannot read as non-empty is dropped.
            String msg = new String(mqttMessage.getPayload());
            String msgType = ResponseHelper.getInstance().getMsgType(msg);
            if (TextUtils.isEmpty(msgType)) {
                return;
            }

            // Order and system types are forwarded unchanged to ResponeDispatcher, each with its
            // own numeric code. ORDER_NOTE_NUM and unknown types fall through without any action.
            switch (msgType) {
                case "ORDER_CANCEL":
                    //订单已被取消
                    ResponeDispatcher.getInstance().handle(5, msg);
                    break;
                case "ORDER_NOTE_NUM":
                    break;
                case "ORDER_MATCH":
                case "ORDER_UPCAR":
                case "ORDER_END":
                    // The inner switch repeats the outer one, so these three dispatches run only
                    // while lock is held.
                    synchronized (lock) {
                        switch (msgType) {
                            case "ORDER_MATCH":
                                //收到订单状态变为已配对提醒
                                ResponeDispatcher.getInstance().handle(6, msg);
                                break;
                            case "ORDER_UPCAR":
                                //收到订单状态变为已上车提醒
                                ResponeDispatcher.getInstance().handle(4, msg);
                                break;
                            case "ORDER_END":
                                //收到订单状态变为已结束提醒
                                ResponeDispatcher.getInstance().handle(7, msg);
                                break;
                        }
                    }
                    break;
                case "DRIVER_REACH":
                    //已到达上车地点-等待上车
                    ResponeDispatcher.getInstance().handle(3, msg);
                    break;
                case "ORDER_CONFIRM":
                    //司机接单人已确认
                    GsonManager manager = new GsonManager();
                    ResponeDispatcher.getInstance().handle(2, msg);
                    break;
                case "ORDER_REST":
                    ResponeDispatcher.getInstance().handle(9, msg);
                    break;
                case "SYSTEM_MSG":
                    //系统消息
                    ResponeDispatcher.getInstance().handle(10, msg);
                    break;
                case "DRIVER_MSG":
                    //司机的消息
                    try {
                        // The payload must carry a numeric timestamp and a data object with
                        // textMsg, orderId and msgTitle. A missing or wrongly typed field throws
                        // JSONException, which the catch below logs, so nothing is stored or
                        // shown.
                        JSONObject msgJson = new JSONObject(msg);
                        long timestamp = msgJson.getLong("timestamp");
                        JSONObject data = msgJson.getJSONObject("data");
                        String textMsg = data.getString("textMsg");
                        long orderId = data.getLong("orderId");
                        String msgTitle = data.getString("msgTitle");
                        MsgHistoryBean msgHistory = new MsgHistoryBean();
                        msgHistory.content = textMsg;
                        msgHistory.senderType = 1;
                        msgHistory.time = timestamp;
                        msgHistory.title = msgTitle;
                        msgHistory.orderId = orderId;
                        // readStatus becomes 1 when MyChatActivity is among the app's activities
                        // and 0 otherwise, so messages that arrive while chat is open are saved as
                        // already read.
                        Boolean chatVisible = MyApplication.getApp().hasActivity(MyChatActivity.class);
                        if (chatVisible) {
                            msgHistory.readStatus = 1;
                        } else {
                            msgHistory.readStatus = 0;
                        }
                        // When CacheManager reports this order id, text and timestamp as already
                        // recent, the message is not stored, posted or alerted. A repeated
                        // delivery therefore causes no second alert.
                        boolean flag = CacheManager.getInstance().isMessageRecent(orderId, textMsg, timestamp);
                        if (!flag) {
                            CacheManager.getInstance().insertMsgHistory(msgHistory);
                            // EventBus subscribers receive the bean only after it has been saved.
                            // When chat is open, the return stops here, so no notification, dialog
                            // or sound follows.
                            EventBus.getDefault().post(msgHistory);
                            if (chatVisible) {
                                return;
                            }
                            // The prefix is added after saving, so the stored history keeps the
                            // bare title while the notification and dialog show the prefixed one.
                            msgTitle = "司机:" + msgTitle;
                            if (notificationManager == null) {
                                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            }
                            Notification.Builder builder = null;
                            // From API 26 a notification needs a channel. Its id is the package
                            // name, and high importance lets it appear as a heads-up alert.
                            if (Build.VERSION.SDK_INT >= 26) {
                                final String id = getPackageName();
                                if (!channelCreated) {
                                    String name = "BackgroundLocation";
                                    int importance = NotificationManager.IMPORTANCE_HIGH;

                                    NotificationChannel mChannel =
                                            new NotificationChannel(id, name, importance);

                                    mChannel.enableLights(true);

                                    mChannel.setLightColor(Color.BLUE);

                                    mChannel.setShowBadge(true);

                                    notificationManager.createNotificationChannel(mChannel);
                                    channelCreated = true;
                                }
                                builder = new Notification.Builder(getApplicationContext(), id);
                            } else {
                                builder = new Notification.Builder(getApplicationContext());
                            }

                            Intent notificationIntent = null;
                            Activity currentActivity = MyApplication.getApp().getTopActivity();
                            // The intent is built from the top activity when there is one,
                            // otherwise from the service. The orderId extra tells the chat screen
                            // which order to open.
                            notificationIntent = new Intent(currentActivity != null ? currentActivity : MyMqttService.this, MyChatActivity.class);
                            notificationIntent.putExtra("orderId", orderId);

                            // Request code 0 together with FLAG_CANCEL_CURRENT cancels any earlier
                            // matching pending intent, so only the latest orderId stays live.
                            PendingIntent pendingIntent = PendingIntent.getActivity(MyMqttService.this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            builder.setSmallIcon(R.mipmap.icon_notifacation_log).setColor(Color.parseColor("#ff009CEB"))
                                    .setContentTitle(msgTitle)
                                    .setContentText(textMsg)
                                    .setTicker(msgTitle)
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setFullScreenIntent(pendingIntent, true)
                                    .setDefaults(Notification.DEFAULT_VIBRATE)
                                    .setWhen(System.currentTimeMillis());
                            Notification notification = builder.build();
                            // The id is fixed, so each new driver message replaces the previous
                            // notification instead of adding another one.
                            notificationManager.notify(665, notification);
                            /**通知框**/
                            if (notificationDialog == null || !notificationDialog.isShowing()) {
                                String msgContent = textMsg;
                                if (TextUtils.isEmpty(msgContent)) {
                                    msgContent = "";
                                }
                                Activity activity = MyApplication.getApp().getTopActivity();
                                // The dialog needs the window of a running activity. Without one,
                                // only the notification and the sound are produced.
                                if (activity != null && !activity.isFinishing()) {
                                    notificationDialog = new Dialog(activity, R.style.Theme_Light_Dialog);
                                    View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_chat_notification, null);
                                    Window win = notificationDialog.getWindow();
                                    win.setGravity(Gravity.TOP);
                                    WindowManager.LayoutParams lp = win.getAttributes();
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    win.setAttributes(lp);
                                    notificationDialog.setContentView(rootView);
                                    // A dim amount of 0 keeps the screen behind the banner
                                    // undimmed.
                                    notificationDialog.getWindow().setDimAmount(0);
                                    notificationCard = notificationDialog.findViewById(R.id.card_notification_layout);
                                    TextView tv_time = notificationDialog.findViewById(R.id.tv_time);
                                    TextView tv_notifaction_title = notificationDialog.findViewById(R.id.tv_notifaction_title);
                                    TextView tv_notifaction_value = notificationDialog.findViewById(R.id.tv_notifaction_value);
                                    long nows = System.currentTimeMillis();
                                    Date d = new Date(nows);
                                    // Pattern of two-digit month and day, then 24-hour hours and
                                    // minutes.
                                    dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                                    String time = dateFormat.format(d);
                                    tv_time.setText(time);
                                    tv_notifaction_title.setText(msgTitle);
                                    tv_notifaction_value.setText(msgContent);
                                    if (activity != null && !activity.isFinishing()) {
                                        notificationDialog.show();
                                        notificationCard.clearAnimation();
                                        Animation showAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.notification_in_anim);
                                        notificationCard.setAnimation(showAnimation);
                                        // After 3000 ms, dismissHandler plays the exit animation
                                        // and then dismisses the dialog.
                                        dismissHandler.sendMessageDelayed(new Message(), 3000);
                                    }
                                    notificationCard.setOnClickListener(new DebouncedClickListener() {
                                        @Override
                                        public void onSafeClick(View v) {
                                            Intent intent = new Intent(activity, MyChatActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            // startActivity here belongs to the service, and
                                            // starting an activity from a non-activity context
                                            // requires FLAG_ACTIVITY_NEW_TASK.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            notificationDialog.dismiss();
                                        }
                                    });
                                }
                            }
                            // A sound plays for every new driver message that reaches this point,
                            // whether or not the dialog could be shown.
                            SoundPlayer soundPlayer = new SoundPlayer(appContext);
                            soundPlayer.playSound(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        }

        @Override
        public void connectionLost(Throwable throwa) {
            //mqtt服务断开时候执行
        }
    };
    /**
     * Handles the delayed message queued when the dialog opens. It swaps the entry animation for
     * the exit animation on the top activity and dismisses the dialog when that animation ends. If
     * there is no top activity, the dialog is left open.
     */
    @SuppressLint("HandlerLeak")
    private Handler dismissHandler = new Handler() {
        //延时关闭通知框
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (notificationDialog != null && notificationCard != null) {
                notificationCard.clearAnimation();
                Activity activity = MyApplication.getApp().getTopActivity();
                if (activity != null) {
                    Animation dismissAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.notification_out_anim);
                    notificationCard.setAnimation(dismissAnimation);
                    dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            notificationDialog.dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        }
    };
    /**
     * Assigned anew each time a dialog is built.
     */
    private SimpleDateFormat dateFormat = null;
    @Override
    public void onCreate() {
        super.onCreate();
        // Makes sure the monitor used by messageCallback exists when the service starts.
        if (lock == null) {
            lock = new Object();
        }
    }

    /**
     * Records the given context for SoundPlayer on every call, then returns the cached object,
     * creating it on the first call.
     */
    public static MyMqttService getInstance(Context context) {
        MyMqttService.appContext = context;
        if (null != instance) {
            return instance;
        }
        instance = new MyMqttService();
        return instance;
    }

    public static void startConnect(Context context) {
        // Each static helper only wraps an action in an intent and calls startService. The work
        // runs later, in onStartCommand, on the main thread.
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction("START_CONNECT");
        context.startService(intent);
    }

    public static void startLocalTime(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction("START_LOCAL_TIME");
        context.startService(intent);
    }

    /**
     * 检测mqtt是否断开启动连接
     */
    public static void checkMqttConnected(Context context) {
        // A null context is ignored. Otherwise the IS_MQTT_CONNECTED action reconnects only when
        // the client is missing or disconnected.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction("IS_MQTT_CONNECTED");
        context.startService(intent);
    }

    public static void subscribeUserConfig(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction("SUB_USER_CONFIG");
        context.startService(intent);
    }

    public static void unsubscribeUserConfig(Context context, String uid) {
        // The uid travels as an extra. The service does nothing when the uid is empty or no client
        // exists.
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction("SUB_UN_USER_CONFIG");
        intent.putExtra("uid", uid);
        context.startService(intent);
    }

    public static void subscribeCityConfig(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction("SUB_CITY_CONFIG");
        context.startService(intent);
    }

    /**
     * 按action处理服务指令
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts a service after killing it, and then
        // there is no action to run. Every path returns the default start mode from super.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        final String strAction = intent.getAction();
        if (strAction != null) {
            switch (strAction) {
                case "START_CONNECT":
                    initClient();
                    break;
                case "STOP_SERVICE":
                    this.running = false;
                    break;
                // Tears down in order: disconnect only when connected, then unregisterResources
                // and close. Each step is wrapped separately so one failure does not skip the
                // next. The null afterwards makes connectClient rebuild through initClient.
                case "STOP_MQTT_CONNECT":
                    this.running = false;
                    if (mqttClient != null && mqttClient.isConnected()) {
                        try {
                            mqttClient.disconnect();
                        } catch (Exception e) {
                        }
                    }
                    if (null != mqttClient) {
                        try {
                            mqttClient.unregisterResources();
                            mqttClient.close();
                        } catch (Exception e) {
                        }
                    }
                    mqttClient = null;
                    break;
                case "START_LOCAL_TIME":
                    // The START, CHECK and STOP local-time actions only forward to
                    // LocationReporter, which does the polling work.
                    LocationReporter.getInstance().start();
                    break;
                case "CHECK_LOCAL_TIME":
                    LocationReporter.getInstance().ensurePolling();
                    break;
                case "STOP_LOCAL_TIME":
                    LocationReporter.getInstance().stopPolling();
                    break;
                case "IS_MQTT_CONNECTED":
                    // Acts only when there is no client or it is disconnected. It reconnects,
                    // rebuilding the client if it is null, and makes sure location polling is
                    // running.
                    if (mqttClient == null || !mqttClient.isConnected()) {
                        connectClient();
                        LocationReporter.getInstance().ensurePolling();
                    }
                    break;
                case "PUSH_MSG":
                    // The driverId string itself is the publish topic. The message goes out at QoS
                    // 2, exactly-once in MQTT, not retained and with no listener. With no client
                    // nothing is sent.
                    String driverId = intent.getStringExtra("driverId");
                    String pushMsg = intent.getStringExtra("pushMsg");
                    if (TextUtils.isEmpty(driverId) || TextUtils.isEmpty(pushMsg)) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    Integer qos = 2;
                    Boolean aBoolean = false;
                    try {
                        if (null != mqttClient){
                            mqttClient.publish(driverId, pushMsg.getBytes(), qos, aBoolean, null, null);
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                    break;
                case "SUB_USER_CONFIG":
                    subscribeUserTopics();
                    break;
                case "SUB_UN_USER_CONFIG":
                    String uid = intent.getStringExtra("uid");
                    if (!TextUtils.isEmpty(uid) && null != mqttClient) {
                        try {
                            // Removes the per-user topic for the given uid, the same form
                            // subscribeUserTopics subscribes to.
                            mqttClient.unsubscribe("/xiaoxiangyueche/p/" + uid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "SUB_CITY_CONFIG":
                    subscribeCityTopics();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void subscribeCityTopics() {
        // When disconnected but a client exists, it starts a connect and returns. On success,
        // connectListener runs subscribeUserTopics, which calls this method again. With no client
        // it does nothing.
        if (mqttClient == null || !mqttClient.isConnected()) {
            if (mqttClient != null) {
                connectClient();
            }
            return;
        }
        String adcode = MyApplication.getApp().adCode;
        try {
            if (!TextUtils.isEmpty(adcode)) {
                // Integer division rounds the value down to coarser levels. For example, 123456
                // gives province 120000 and city 123400, so three topics are subscribed at QoS 2
                // and the 000000 fallback is dropped. A non-numeric value makes parseInt throw
                // into the empty catch, so no topic changes.
                int parseInt = Integer.parseInt(adcode);

                int province = parseInt / 10000 * 10000;
                int city = parseInt / 100 * 100;
                mqttClient.subscribe("/xiaoxiangyueche/p/" + province, 2);
                mqttClient.subscribe("/xiaoxiangyueche/p/" + city, 2);
                mqttClient.subscribe("/xiaoxiangyueche/p/" + adcode, 2);
                mqttClient.unsubscribe("/xiaoxiangyueche/p/" + "000000");
            } else {
                // When the value is empty, only the fallback topic is subscribed.
                mqttClient.subscribe("/xiaoxiangyueche/p/" + "000000", 2);
            }
        } catch (Exception e) {
        }
    }

    private void subscribeUserTopics() {
        // The user topic is subscribed only while connected and with a logged-in nonzero uid. The
        // city step always runs afterwards, which may itself start a connect.
        if (mqttClient == null || !mqttClient.isConnected()) {
        } else {
            LoginDataBean loginDataBean = UserManager.getInstance().getUserInfo();
            if (null != loginDataBean && null != loginDataBean.getData() && loginDataBean.getData().getUid() != 0) {
                int uid = loginDataBean.getData().getUid();
                try {
                    mqttClient.subscribe("/xiaoxiangyueche/p/" + uid, 2);
                } catch (Exception e) {
                }
            }
        }
        subscribeCityTopics();
    }

    /**
     * 实例化服务对象
     */
    private void initClient() {
        // Builds responseTopic first, then drops any old client, creates a new one with its
        // callback and options, and connects.
        LoginDataBean loginDataBean = UserManager.getInstance().getUserInfo();
        if (null != loginDataBean && null != loginDataBean.getData() && loginDataBean.getData().getUid() != 0) {
            responseTopic = "/xiaoxiangyueche/p/" + loginDataBean.getData().getUid();
        }
        GetVersionBean.DataBean.MqttBean mqttConfig = MyApplication.getApp().mqttBean;
        // With no MQTT configuration, the method returns before touching the existing client, so
        // no connection is made.
        if (null == mqttConfig) {
            return;
        }
        this.running = true;
        String mqttUser = mqttConfig.getMqtt_user();
        String mqttHost = mqttConfig.getMqtt_path();
        String mqttPass = mqttConfig.getMqtt_pass();
        // The ssl scheme makes the Paho client connect over TLS to the configured host and port.
        String mqttUrl = "ssl://" + mqttHost + ":" + mqttConfig.getMqtt_port();
        // The client id comes from the device id, so it stays the same across restarts. That lets
        // the broker resume the non-clean session.
        String mqttClientId = "xiaopa_" + CommonUtils.getDeviceId(MyMqttService.this);
        // The old client is closed before the new one is created. By the MQTT standard, a second
        // connection with the same client id makes the broker drop the first.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
            }
        }
        if (mqttClient != null) {
            try {
                mqttClient.unregisterResources();
                mqttClient.close();
            } catch (Exception e) {
            }
        }
        mqttClient = null;
        mqttClient = new MqttAndroidClient(this, mqttUrl,
                mqttClientId);
        // 设置MQTT监听并且接受消息
        mqttClient.setCallback(messageCallback);

        connectOptions = new MqttConnectOptions();
        // The session is kept across reconnects, the connect attempt times out after 10 seconds,
        // and keep-alive pings run every 20 seconds.
        connectOptions.setCleanSession(false);
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);
        // 设置连接的用户名
        connectOptions.setUserName(mqttUser);
        // 设置连接的密码
        connectOptions.setPassword(mqttPass.toCharArray());

        // With automatic reconnect on, Paho reconnects by itself after a lost connection, which is
        // separate from the retry in connectListener.
        connectOptions.setAutomaticReconnect(true);
        String topic = touristEnterTopic;
        // The will payload is a small JSON object holding the client id. For example, a client id
        // of c1 gives {"terminal_uid":"c1"}.
        String message = getReportTouristId(mqttClientId);
        boolean doConnect = true;
        Integer qos = 2;
        Boolean aBoolean = false;
        if (!message.equals("") || !topic.equals("")) {
            // 最后的遗嘱
            try {
                connectOptions.setWill(topic, message.getBytes(), qos, aBoolean);
            } catch (Exception e) {
                // A failure while setting the will goes through the same path as a failed connect,
                // so the retry runs later and no connect is made now.
                this.connectListener.onFailure(null, e);
                doConnect = false;
            }
        }

        if (doConnect) {
            connectClient();
        }
    }

    public static boolean isConnected() {
        // Reads the shared static client, so it reports the same state no matter which instance
        // last built it.
        if (mqttClient != null && mqttClient.isConnected()) {
            return true;
        }
        return false;
    }

    private void connectClient() {
        // Without a client, initClient builds one and connects from there. Otherwise a connect is
        // attempted only when the client is disconnected and a network is available, and the
        // outcome is reported to connectListener.
        if (mqttClient == null) {
            initClient();
            return;
        }
        if (mqttClient != null && !mqttClient.isConnected() && isNetworkAvailable()) {
            try {
                mqttClient.connect(connectOptions, null, connectListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 服务销毁时的处理
     */
    @Override
    public void onDestroy() {
        // Clearing lock comes first, then the same disconnect, unregister and close sequence as
        // STOP_MQTT_CONNECT, with each step caught so the next still runs.
        lock = null;
        try {
            if (mqttClient != null && mqttClient.isConnected()) {
                mqttClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != mqttClient) {
                mqttClient.unregisterResources();
                mqttClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mqttClient = null;
        try {
            // Location updates and polling are stopped, and taxiActivity is cleared so the
            // reporter no longer references that activity. Any failure here is swallowed so
            // super.onDestroy still runs.
            LocationReporter locationReporter = LocationReporter.getInstance();
            locationReporter.stopLocation();
            locationReporter.taxiActivity = null;
            locationReporter.stopPolling();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through startService
        // intents.
        return null;
    }

    private String getReportTouristId(String uid) {
        // Builds the JSON by concatenation, so the uid is inserted exactly as given.
        return "{\"terminal_uid\":\"" + uid + "\"}";
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. The result is true
        // only when a network exists and reports itself available.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            return true;
        } else {
            return false;
        }
    }
}
