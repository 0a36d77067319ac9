/*
 * Sets up process-wide services when the app starts and keeps state that activities share through
 * the static getApp. onCreate starts continuous AMap location updates, opens the greenDAO session,
 * and initialises Sentry and RPSDK. It then posts a config request whose callback writes the reply
 * to file storage. Each successful location fix updates the city, address and coordinate fields,
 * calls MqttServiceManager when the area code changes, and posts EventBus events. It also keeps a
 * list of live activities in the order they were added, used to find the top one or to finish
 * groups of them by type.
 */
package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.security.rp.RPSDK;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.beans.request.FindRequestBean;
import com.draratra.xiaoxiangPassenger.config.EnvironmentConfig;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.cache.model.DaoMaster;
import com.draratra.xiaoxiangPassenger.cache.model.DaoSession;
import com.draratra.xiaoxiangPassenger.launchmodule.UpdateAppActivity;
import com.draratra.xiaoxiangPassenger.mode.event.LocationInfoEvent;
import com.draratra.xiaoxiangPassenger.mode.event.LocationPointEvent;
import com.draratra.xiaoxiangPassenger.mode.laucher.GetVersionBean;
import com.draratra.xiaoxiangPassenger.respone.bean.FindConfigResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.MqttServiceManager;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.Breadcrumb;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.User;
import io.sentry.event.UserBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getApp returns null before the application has been created.
     */
    private static MyApplication app;
    /**
     * Built once in onCreate from the app_cache_db database and shared through getDaoSession.
     */
    private static DaoSession daoSession;
    public AMapLocationClient locationClient;
    /**
     * Ordered by registration; the last element is what getTopActivity returns.
     */
    public List<Activity> activities = new ArrayList<>();
    public GetVersionBean.DataBean.MqttBean mqttBean;
    public String city, address, cityCode, adCode;
    /**
     * Holds the string "null" rather than an empty value when the system gives no id.
     */
    public String androidId = "";
    public String selectedCity = null;
    public LatLng lastLatLng = null;
    public int locateCount = 0;
    public PoiItem poiItem = null;
    public LatLng targetLatLng = null;
    public int poiIndex = 0;
    public boolean locationPointEnabled;//定位成功时是否发送LocationPointEvent
    /**
     * Overwritten on each successful fix; both stay 0 until the first one arrives.
     */
    public double latitude = 0, longitude = 0;
    /**
     * sentry相关参数
     */
    private final String sentryDsn = System.getProperty("sentry.dsn", "http://SENTRY_PUBLIC_KEY@203.0.113.10:9100/6");
    private boolean inited = false;//初始化标志
    public boolean needLocationRefresh = false;
    public int orderState;//当前订单状态，0为无订单
    public boolean versionChecked;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || TextUtils.isEmpty(androidId)) {
            androidId = "null";
        }

        // app is assigned above, before location starts, so the listener's getApp call can find
        // it.
        initLocation();

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "app_cache_db");
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        Context applicationContext = getApplicationContext();
        // Sentry is initialised before the context lookups below, which attach a breadcrumb and a
        // user to it.
        Sentry.init(sentryDsn, new AndroidSentryClientFactory(applicationContext));

        // The instance is not kept; any effect lies in its constructor.
        new EnvironmentConfig();

        //添加面包屑
        io.sentry.context.Context contextText = Sentry.getContext();
        BreadcrumbBuilder breadcrumbBuilder = new BreadcrumbBuilder();
        breadcrumbBuilder.setMessage("User made an action");
        Breadcrumb breadcrumbText = breadcrumbBuilder.build();
        contextText.recordBreadcrumb(breadcrumbText);

        //增加用户数据
        io.sentry.context.Context contextUser = Sentry.getContext();
        UserBuilder userBuilder = new UserBuilder();
        userBuilder.setEmail("someone@mail.example");

        User user = userBuilder.build();
        contextUser.setUser(user);

        RPSDK.initialize(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        FindRequestBean bean = new FindRequestBean();
        bean.setIds("virtual.car.maxNum,virtual.car.maxRange,virtual.car.minShow");
        // The response is handled by callback, which saves the config data to file storage.
        ApiClient.getInstance().postJson(bean.getMap(), 117, callback);
    }

    /**
     * 获取DaoSession
     *
     * @return DaoSession
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Copies lastLatLng into a new LatLng. With no last position it returns and leaves
     * targetLatLng as it was.
     */
    public final void updateTargetLatLng() {
        if (lastLatLng == null) {
            return;
        }
        double latitude = lastLatLng.latitude;
        double longitude = lastLatLng.longitude;
        targetLatLng = new LatLng(latitude, longitude);
    }

    /**
     * 获取全局Application
     */
    public static MyApplication getApp() {
        return app;
    }

    /**
     * Each call creates and starts a new client and replaces the field. The listener and options
     * are set before startLocation so the first fix uses them.
     */
    public final void initLocation() {
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(MyApplication.this);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationClient.setLocationOption(createLocationOption());
        //启动定位
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            new StringBuilder("onLocationChanged:1111 ").append(amapLocation);
            if (null != amapLocation) {
                StringBuffer sb = new StringBuffer();
                new StringBuilder("onLocationChanged: ").append(amapLocation.getErrorCode()).append("---info---").append(amapLocation.getErrorInfo());
                // AMap reports success as error code 0. Any other code leaves every stored
                // location field unchanged.
                if (amapLocation.getErrorCode() == 0) {
                    new StringBuilder("onLocationChanged:lat: ").append(amapLocation.getLatitude()).append("---lng").append(amapLocation.getLongitude());

                    amapLocation.getProvince();
                    String adCode = amapLocation.getAdCode();

                    // The MQTT call happens only when the area code differs from the stored one.
                    // The first fix, with an empty stored code, triggers it, while a later fix
                    // reporting the same code as before does not.
                    if (TextUtils.isEmpty(MyApplication.this.adCode) || !MyApplication.this.adCode.equals(adCode)) {
                        MyApplication.this.adCode = adCode;
                        MqttServiceManager.getInstance().controlService(getApp(), 2);
                    } else {
                        MyApplication.this.adCode = adCode;
                    }
                    MyApplication.this.city = amapLocation.getCity();
                    MyApplication.this.address = amapLocation.getAddress();
                    MyApplication.this.cityCode = amapLocation.getCityCode();

                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();

                    // LocationPointEvent goes out only while locationPointEnabled is set, whereas
                    // LocationInfoEvent is posted on every successful fix.
                    if(locationPointEnabled) {
                        EventBus.getDefault().post(new LocationPointEvent(true));
                    }
                    EventBus.getDefault().post(new LocationInfoEvent(true));
                    new StringBuilder("city=").append(city);
                } else {
                    //定位失败
                    new StringBuilder("错误码:").append(amapLocation.getErrorCode());
                    new StringBuilder("错误信息:").append(amapLocation.getErrorInfo());
                    new StringBuilder("错误描述:").append(amapLocation.getLocationDetail());
                }
                sb.append("***定位质量报告***\n").append("****************\n");
            }
        }
    };


    /**
     * Requests a high-accuracy, GPS-first fix with a reverse-geocoded address every 5000 ms,
     * continuing indefinitely because once-only mode is off. setLocationProtocol is static, so the
     * HTTP choice applies to every client, not only to this option.
     */
    private static AMapLocationClientOption createLocationOption() {
        //初始化定位
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置GPS优先
        locationOption.setGpsFirst(true);
        //设置定位请求间隔5s
        locationOption.setInterval(5000);
        //设置是否返回逆地理地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(false);
        //设置是否获取最近3s内精度最高的一次定位结果
        locationOption.setOnceLocationLatest(false);
        //设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否开启传感器
        locationOption.setSensorEnable(false);
        //设置是否扫描WIFI
        locationOption.setWifiScan(true);
        //设置是否开启定位缓存机制
        locationOption.setLocationCacheEnable(true);

        return locationOption;
    }


    //添加activity到列表中
    public final void addActivity(Activity activity) {
        // Adding an activity that is already in the list does nothing, so each appears at most
        // once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    //从列表中移除activity
    public final void removeActivity(Activity activity) {
        // Also finishes the activity, but only when it was tracked; an untracked one is left
        // running.
        if (activities.contains(activity)) {
            activities.remove(activity);
            activity.finish();
        }
    }

    //返回是否包含某activity
    public final Boolean hasActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            new StringBuilder("activity=").append(activity.getClass());
            // Matches the exact class, so a subclass of clazz is not found.
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    public final void finishActivitiesExceptMain() {
        // Survivors are collected in a separate list and put back after clear, keeping their
        // order. For example, MainActivity, TaxiActivity, UpdateAppActivity becomes just
        // MainActivity.
        if (activities != null && activities.size() > 0) {
            List<Activity> tempActivities = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                if (activity instanceof MainActivity) {
                    tempActivities.add(activity);
                } else {
                    activity.finish();
                }
            }
            activities.clear();
            if (tempActivities.size() > 0) {
                activities.addAll(tempActivities);
            }
        }
    }


    public final void finishTaxiActivities() {
        // Same pattern with the test reversed: only TaxiActivity instances are finished, so
        // MainActivity, TaxiActivity, UpdateAppActivity leaves MainActivity, UpdateAppActivity.
        if (activities != null && activities.size() > 0) {
            List<Activity> tempActivities = new ArrayList<Activity>();
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                if (activity instanceof TaxiActivity) {
                    activity.finish();
                } else {
                    tempActivities.add(activity);
                }
            }
            activities.clear();
            if (tempActivities.size() > 0) {
                activities.addAll(tempActivities);
            }
        }
    }

    public final void finishUpdateActivities() {
        if (activities != null && activities.size() > 0) {
            List<Activity> tempActivities = new ArrayList<Activity>();
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                // Finishes only UpdateAppActivity instances, in the same way.
                if (activity instanceof UpdateAppActivity) {
                    activity.finish();
                } else {
                    tempActivities.add(activity);
                }
            }
            activities.clear();
            if (tempActivities.size() > 0) {
                activities.addAll(tempActivities);
            }
        }
    }

    public final Activity getTopActivity() {
        // With an empty list this index is -1 and ArrayList.get throws, so callers need at least
        // one registered activity.
        return activities.get(activities.size() - 1);
    }

    private double lastLatitude = 0, lastLongitude = 0;

    /**
     * 请求回调
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public void onSuccess(String str) {
            // Empty text, a response that ResponseHelper rejects, or one without data ends here
            // and writes nothing.
            if (TextUtils.isEmpty(str)) return;
            if (!ResponseHelper.getInstance().isSuccess(str))
                return;
            Gson gson = new Gson();
            FindConfigResponseBean bean = gson.fromJson(str, new TypeToken<FindConfigResponseBean>() {
            }.getType());
            if (bean == null || bean.getData() == null)
                return;
            // Only the data part is stored, under the name findConfig.
            FileStorage.writeToFile("findConfig", bean.getData());
        }

        @Override
        public void onException(Exception e) {
        }

    };

}
