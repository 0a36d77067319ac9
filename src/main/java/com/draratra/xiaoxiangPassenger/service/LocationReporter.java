/*
 * Records AMap location fixes into the greenDAO cache and, on a separate timer, uploads them and
 * asks the server for the driver's newest position. A fix is kept only when a user with a stored
 * uid and token is logged in and the attached TaxiActivity's orderStatus is between 4 and 8. Each
 * timer tick on the RxJava io scheduler first requests the driver position, then sends up to 10
 * cached records for that uid. The upload callback deletes only the ids the server reports as
 * saved, so any other record stays cached and is sent again on a later tick. Callers attach an
 * activity, then call startLocation and start, and tear down with stopLocation and stopPolling.
 */
package com.draratra.xiaoxiangPassenger.service;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.beans.request.GetDriverPositionRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.SavePositionBean;
import com.draratra.xiaoxiangPassenger.beans.request.SavePositionRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.LocateRecordsDao;
import com.draratra.xiaoxiangPassenger.cache.model.LocateRecord;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.DriverPositionEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.DriverPositionBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LocationInfoBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 定位点上传服务
 */
public class LocationReporter implements AMapLocationListener {
    /**
     * Single shared reporter, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static LocationReporter instance = null;

    private LocationReporter() {
    }

    public static LocationReporter getInstance() {
        if (instance == null) instance = new LocationReporter();
        return instance;
    }

    /**
     * Both onLocationChanged and requestDriverPosition read orderStatus from here, and both do
     * nothing while it is null.
     */
    public TaxiActivity taxiActivity;

    /**
     * Resets both intervals to 4000 and 6000 ms, but they only reach a client or timer built after
     * this call. startLocation reads locationIntervalMs only when it creates the client, and
     * schedulePolling reads pollIntervalMs only when it subscribes. The method returns the static
     * instance, which is the same object once getInstance has run.
     */
    public final LocationReporter attachActivity(final TaxiActivity activity) {
        taxiActivity = activity;
        locationIntervalMs = 4000;
        pollIntervalMs = 6000;
        return instance;
    }

    /**
     * 启动定位
     */
    public final void startLocation() {
        // Builds and starts a client only when none exists, so repeated calls never register a
        // second listener; a new interval needs stopLocation first.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(MyApplication.getApp());
            locationClient.setLocationListener(this);
            AMapLocationClient mLocationClient = locationClient;

            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //可选，设置是否gps优先
            mLocationOption.setGpsFirst(true);
            //可选，设置是否允许模拟位置
            mLocationOption.setMockEnable(true);
            //可选，设置网络请求超时时间（30秒）
            mLocationOption.setHttpTimeOut(30000);
            //可选，设置定位间隔
            mLocationOption.setInterval(locationIntervalMs);
            //可选，设置是否返回逆地理地址信息
            mLocationOption.setNeedAddress(true);
            //可选，设置是否单次定位
            mLocationOption.setOnceLocation(false);
            //可选，设置是否等待wifi刷新
            mLocationOption.setOnceLocationLatest(false);
            //设置定位协议为HTTP
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
            //可选，设置是否使用传感器
            mLocationOption.setSensorEnable(false);
            //可选，设置是否开启wifi扫描
            mLocationOption.setWifiScan(true);
            //可选，设置是否使用缓存定位
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            // With setOnceLocation(false) the client keeps delivering fixes to onLocationChanged
            // about every locationIntervalMs until it is stopped.
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public final void stopLocation() {
        if (locationClient != null) {
            try {
                locationClient.stopLocation();
                locationClient.onDestroy();
            } catch (Exception ignore) {

            }
            // The field is cleared even if stop or destroy threw, so the next startLocation builds
            // a fresh client.
            locationClient = null;
        }
    }

    /**
     * 开启上报
     */
    public final void start() {
        // Does nothing when a live timer already exists.
        schedulePolling();
    }

    /**
     * 确保上报定时器开启，即使被异常停止
     */
    public final void ensurePolling() {
        // Reschedules when stopPolling has cleared the subscription or the interval stream has
        // ended and disposed it.
        if (disposable == null || disposable.isDisposed()) {
            schedulePolling();
        }
    }

    /**
     * 结束上报定时
     */
    public final void stopPolling() {
        try {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Handle of the polling timer; a non-null, undisposed value means polling is running.
     */
    private Disposable disposable;
    //定位间隔 4s
    private int locationIntervalMs = 4000;

    /**
     * 获取车辆定位 6s
     */
    public int pollIntervalMs = 6000;

    /**
     * location client
     */
    public AMapLocationClient locationClient;

    private void schedulePolling() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = null;
        // The first tick fires 2000 ms after subscribing, then one every pollIntervalMs (6000 ms
        // by default). Ticks run on the io scheduler, so the database queries and request setup in
        // uploadPositions stay off the main thread. The tick count passed in is ignored.
        disposable = Observable.interval(2000L, pollIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe((Consumer<Long>) this::uploadPositions);
    }

    private void uploadPositions(Long aLong) {
        int uid = getLoggedInUid();
        // A uid of 0 means no logged-in user with a token, so this tick skips both the driver
        // query and the upload.
        if (uid == 0) return;

        //获取车辆定位
        requestDriverPosition();

        //按定位时间清理缓存记录
        final int time = 0;
        // Before the upload query, collects every cached record whose Position_time equals 0 and
        // deletes them by key in one transaction.
        CacheManager.getInstance();
        List<LocateRecord> timeout_records = QueryBuilder.internalCreate(MyApplication.getDaoSession().locateRecordsDao)
                .where(LocateRecordsDao.Properties.Position_time.eq(time), new WhereCondition[0])
                .build().list();
        List<Long> deleteList = new ArrayList<>();
        if (timeout_records != null && timeout_records.size() > 0) {
            for (LocateRecord record : timeout_records) {
                deleteList.add(record.recordId);
            }
            MyApplication.getDaoSession().locateRecordsDao.deleteByKeyInTx(deleteList);
        }

        //查询未上传的定位
        List<LocateRecord> records = QueryBuilder.internalCreate(MyApplication.getDaoSession().locateRecordsDao)
                .where(LocateRecordsDao.Properties.Uid.eq(uid), new WhereCondition[0])
                .limit(10).build().list();

        // The query returns at most 10 records for this uid per tick. A backlog of 25 records
        // therefore needs at least three ticks, about 18 s at 6000 ms, even when every upload
        // succeeds.
        if (records == null || records.size() <= 0) {
            return;
        }
        List<SavePositionBean> postPositions = new ArrayList<>();
        List<Long> uploadIds = new ArrayList<>();

        // Each record's id goes into the request so the server can echo it back in successIds. The
        // speed and elevation fields carry the values onLocationChanged stored in accuracy (speed)
        // and satelliteCount (altitude).
        for (LocateRecord record : records) {
            SavePositionBean p = new SavePositionBean();
            p.setId(record.recordId);
            p.setLatitude(record.latitude);
            p.setLongitude(record.longitude);
            p.setRegion_code(record.sourceType);
            p.setSpeed(record.accuracy);
            p.setPosition_time(record.createTime);
            p.setDirection(record.bearing);
            p.setElevation(record.satelliteCount);
            uploadIds.add(record.recordId);
            postPositions.add(p);
        }
        SavePositionRequestBean bean = new SavePositionRequestBean();
        bean.setListDriverPosition(postPositions);

        ApiClient apiClient = ApiClient.getInstance();
        PostStringBuilder builder = apiClient.buildBeanPostBuilder(bean.getMap(), bean);
        builder.addHeader("User-Token", ApiClient.getToken2());
        // The request is asynchronous with 20 s timeouts, and nothing is deleted here. Records
        // leave the cache only through locationUploadCallback, so a failed request leaves them for
        // the next tick.
        builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(this.locationUploadCallback);
    }

    private BaseStringCallback driverPositionCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // An empty response, a non-success result, or a missing data or newestPosition object
            // each end the callback without posting anything.
            if (TextUtils.isEmpty(response)) return;
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(response)) return;
            Gson gson = new Gson();
            DriverPositionBean bean = gson.fromJson(response, new TypeToken<DriverPositionBean>() {
            }.getType());

            if (bean == null) return;
            DriverPositionBean.DataBean data = bean.getData();
            if (data == null) return;

            DriverPositionBean.DataBean.NewestPositionBean newestPosition = data.getNewestPosition();
            if (newestPosition == null) return;

            DriverPositionEvent event = new DriverPositionEvent(newestPosition);
            // EventBus delivers the event to its subscribers; the activity has no direct link to
            // this callback.
            EventBus.getDefault().post(event);
        }

        // A failed query is dropped; the next timer tick asks again.
        @Override
        public void onException(Exception e) {
        }
    };

    /**
     * 查询司机位置
     */
    public final void requestDriverPosition() {
        if (taxiActivity == null) return;
        int orderStatus = taxiActivity.orderStatus;
        CacheManager.getInstance();
        CachedOrder cachedOrder = CacheManager.getLatestOrder();
        // Proceeds only for statuses 4 through 8 inclusive with a cached latest order; for
        // example, status 3 or 9 returns here. The order id comes from the cache, not from the
        // activity.
        if (orderStatus > 8 || orderStatus < 4 || cachedOrder == null) return;

        long orderId = cachedOrder.orderId;
        GetDriverPositionRequestBean bean = new GetDriverPositionRequestBean();
        bean.setOrderId(orderId);
        ApiClient.getInstance();
        PostStringBuilder builder = ApiClient.buildPostBuilder(bean.getMap(), 102);
        builder.addHeader("User-Token", ApiClient.getToken2());
        builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(driverPositionCallback);
    }

    private BaseStringCallback locationUploadCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            if (TextUtils.isEmpty(response)) return;
            ResponseHelper.getInstance();
            // Deletion needs a successful, parseable response with data.
            if (!ResponseHelper.isSuccess(response)) return;
            Gson gson = new Gson();
            LocationInfoBean bean = gson.fromJson(response, new TypeToken<LocationInfoBean>() {
            }.getType());

            if (bean == null) return;
            LocationInfoBean.DataBean data = bean.getData();
            if (data == null) return;

            List<Long> saveSuccessIds = data.getSuccessIds();
            if (saveSuccessIds != null && saveSuccessIds.size() > 0) {
                CacheManager.getInstance();
                try {
                    // Deletes exactly the keys the server returned. Any record not listed, or any
                    // delete that throws (the exception is swallowed), stays cached and is
                    // uploaded again later.
                    MyApplication.getDaoSession().locateRecordsDao.deleteByKeyInTx(saveSuccessIds);
                } catch (Exception ignore) {
                }
            }
        }

        @Override
        public void onException(Exception e) {
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) return;
        // AMap reports a successful fix with error code 0, and any other code discards it.
        if (aMapLocation.getErrorCode() != 0) return;
        int uid = getLoggedInUid();
        if (uid == 0) return;
        if (taxiActivity == null) return;
        int orderStatus = taxiActivity.orderStatus;
        // Uses the same 4–8 window as requestDriverPosition, so fixes outside a trip are never
        // cached.
        if (orderStatus > 8 || orderStatus < 4) return;
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        long timestamp = aMapLocation.getTime();
        String type = aMapLocation.getAdCode();
        double altitude = aMapLocation.getAltitude();
        float accuracy = aMapLocation.getSpeed();
        float bearing = aMapLocation.getBearing();
        String address = aMapLocation.getAddress();

        // The latest coordinates and address are also published on the application object, but
        // only for fixes that passed the checks above.
        MyApplication.getApp().latitude = latitude;
        MyApplication.getApp().longitude = longitude;
        MyApplication.getApp().address = address;

        LocateRecord record = new LocateRecord();
        record.latitude = latitude;
        record.longitude = longitude;
        try {
            // A null or non-numeric ad code throws and is ignored, leaving sourceType at its
            // default.
            record.sourceType = Integer.valueOf(type);
        } catch (Exception ignore) {
        }
        // The casts truncate toward zero; for example, an altitude of 35.8 is stored as 35 and a
        // speed of 4.9 as 4.
        record.satelliteCount = (int) altitude;
        record.accuracy = (int) accuracy;
        record.bearing = (int) bearing;
        // Converts milliseconds to whole seconds, for example 1234567 ms becomes 1234.
        record.createTime = timestamp / 1000;
        // The uid is stored in the uploadTime field.
        record.uploadTime = uid;

        CacheManager.getInstance();
        CacheManager.saveLocateRecord(record);
    }

    /**
     * Returns 0 when the stored userData is missing or not a LoginDataBean, has no data, has uid
     * 0, or has an empty token; otherwise it returns the uid.
     */
    private static int getLoggedInUid() {
        Object o = FileStorage.readFromFile("userData");
        if (o == null || !(o instanceof LoginDataBean)) return 0;
        LoginDataBean loginDataBean = (LoginDataBean) o;
        LoginDataBean.Data data = loginDataBean.getData();
        if (data == null) return 0;
        if (data.getUid() == 0 || TextUtils.isEmpty(data.getToken())) return 0;
        return data.getUid();
    }
}
