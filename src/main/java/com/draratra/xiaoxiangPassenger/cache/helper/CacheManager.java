/*
 * Keeps the passenger app's local greenDAO cache of orders, the assigned driver, location track
 * records and chat message history, converting between network response beans and stored entities.
 * Every method is static and reaches its table through the session returned by
 * MyApplication.getDaoSession(). Orders come in through insertOrder or insertOrderWithId and go
 * back out either as entities or as a rebuilt OrderInfoResponseBean, and updateOrderState only
 * advances the state of the lowest-Id order. Driver info is stored per order id and cleared when a
 * different order arrives. Track records are thinned once a group grows past 300, and message
 * history answers duplicate-send and unread-count questions.
 */
package com.draratra.xiaoxiangPassenger.cache.helper;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.cache.model.DriverInfo;
import com.draratra.xiaoxiangPassenger.cache.model.DriverInfoDao;
import com.draratra.xiaoxiangPassenger.cache.model.LocateRecord;
import com.draratra.xiaoxiangPassenger.cache.model.LocateRecordsDao;
import com.draratra.xiaoxiangPassenger.cache.model.MsgHistoryBeanDao;
import com.draratra.xiaoxiangPassenger.cache.model.OrderInfoDao;
import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;
import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public final class CacheManager {

    private static CacheManager instance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards; every other
     * member is static, so this object carries no cached data.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 插入订单
     */
    public static void insertOrder(OrderInfoResponseBean bean) {

        // Builds a fresh entity from the response bean field by field; rowId and createTime are
        // not assigned here, unlike in insertOrderWithId.
        CachedOrder cachedOrder = new CachedOrder();
        cachedOrder.city = bean.getCity();
        cachedOrder.orderNum = bean.getOrder_num();
        cachedOrder.orderTime = bean.getOrder_time();
        cachedOrder.serviceType = bean.getService_type();
        cachedOrder.publishType = bean.getPublish_type();
        cachedOrder.takeId = bean.getTake_id();
        cachedOrder.state = bean.getState();
        cachedOrder.passengerId = bean.getPassenger_id();
        cachedOrder.passengerTid = bean.getPassenger_tid();
        cachedOrder.passengerNote = bean.getPassenger_note();
        cachedOrder.driverId = bean.getDriver_id();
        cachedOrder.driverTid = bean.getDriver_tid();
        cachedOrder.depName = bean.getDep_name();
        cachedOrder.depLongitude = bean.getDep_longitude();
        cachedOrder.depLatitude = bean.getDep_latitude();
        cachedOrder.destination = bean.getDestination();
        cachedOrder.destLongitude = bean.getDest_longitude();
        cachedOrder.destLatitude = bean.getDest_latitude();
        cachedOrder.distance = bean.getDistance();
        cachedOrder.gratuity = bean.getGratuity();
        cachedOrder.sysGratuity = bean.getSys_gratuity();
        // The two reserved slots are always written as 0 rather than taken from the bean.
        cachedOrder.reserved1 = 0;
        cachedOrder.reserved2 = 0;
        cachedOrder.noteNum = bean.getNote_num();
        cachedOrder.num = bean.getNum();
        // The server id fills both id and orderId, so the two always hold the same value for
        // orders cached here.
        cachedOrder.id = bean.getId();
        cachedOrder.orderId = bean.getId();
        cachedOrder.sendTime = bean.getSend_time();
        cachedOrder.arriveTime = bean.getArrive_time();
        CallingDataBean.Navigation navigation = bean.getNavigation();
        // Without a navigation block, the five route-preference fields keep the entity's default
        // values.
        if (navigation != null) {
            cachedOrder.avoidCharges = navigation.getAvoid_charges();
            cachedOrder.noHighSpeed = navigation.getNo_high_speed();
            cachedOrder.evadeCongestion = navigation.getEvade_congestion();
            cachedOrder.priorityHighSpeed = navigation.getPriority_high_speed();
            cachedOrder.strategy = navigation.getStrategy();
        }
        // insertOrReplace overwrites a stored row with the same key or adds a new one, so
        // repeating the call for the same key does not duplicate the order.
        MyApplication.getDaoSession().orderInfoDao.insertOrReplace(cachedOrder);
    }

    /**
     * 按行ID更新订单
     */
    public static void insertOrderWithId(OrderInfoResponseBean bean, long id) {

        CachedOrder cachedOrder = new CachedOrder();
        // The caller's row id is set first so the entity refers to the stored row being rewritten;
        // every column below is replaced from the bean, not just the changed ones.
        cachedOrder.rowId = id;
        cachedOrder.city = bean.getCity();
        cachedOrder.orderNum = bean.getOrder_num();
        cachedOrder.orderTime = bean.getOrder_time();
        cachedOrder.serviceType = bean.getService_type();
        cachedOrder.publishType = bean.getPublish_type();
        cachedOrder.takeId = bean.getTake_id();
        cachedOrder.state = bean.getState();
        cachedOrder.passengerId = bean.getPassenger_id();
        cachedOrder.passengerTid = bean.getPassenger_tid();
        cachedOrder.passengerNote = bean.getPassenger_note();
        cachedOrder.driverId = bean.getDriver_id();
        cachedOrder.driverTid = bean.getDriver_tid();
        cachedOrder.depName = bean.getDep_name();
        cachedOrder.depLongitude = bean.getDep_longitude();
        cachedOrder.depLatitude = bean.getDep_latitude();
        cachedOrder.destination = bean.getDestination();
        cachedOrder.destLongitude = bean.getDest_longitude();
        cachedOrder.destLatitude = bean.getDest_latitude();
        cachedOrder.distance = bean.getDistance();
        cachedOrder.gratuity = bean.getGratuity();
        cachedOrder.sysGratuity = bean.getSys_gratuity();
        cachedOrder.reserved1 = 0;
        cachedOrder.reserved2 = 0;
        cachedOrder.noteNum = bean.getNote_num();
        cachedOrder.num = bean.getNum();
        cachedOrder.id = bean.getId();
        cachedOrder.orderId = bean.getId();
        cachedOrder.sendTime = bean.getSend_time();
        // Stamps the moment of this rewrite in milliseconds; this is the only place in the class
        // that sets createTime.
        cachedOrder.createTime = System.currentTimeMillis();
        cachedOrder.arriveTime = bean.getArrive_time();
        CallingDataBean.Navigation navigation = bean.getNavigation();
        if (navigation != null) {
            cachedOrder.avoidCharges = navigation.getAvoid_charges();
            cachedOrder.noHighSpeed = navigation.getNo_high_speed();
            cachedOrder.evadeCongestion = navigation.getEvade_congestion();
            cachedOrder.priorityHighSpeed = navigation.getPriority_high_speed();
            cachedOrder.strategy = navigation.getStrategy();
        }
        // update only changes an existing row and never inserts, so the row must already exist,
        // for example from an earlier insertOrder.
        MyApplication.getDaoSession().orderInfoDao.update(cachedOrder);
    }

    /**
     * 根据ID更新订单状态
     */
    public static void updateOrderState(String orderId, int state) {
        // Only the order with the lowest Id is ever checked; an id that matches a later cached
        // order is ignored.
        CachedOrder orderBean = CacheManager.getFirstOrder();
        if (orderBean == null) {
            return;
        }
        // orderId is compared as text against the numeric id, so it must not be null and must have
        // no padding: "42" matches id 42, but "042" does not.
        if (!orderId.equals(String.valueOf(orderBean.id))) {
            return;
        }

        // State only moves forward: with a stored state of 3, a request for 2 or 3 is dropped and
        // a request for 5 is saved.
        if (orderBean.state >= state) {
            return;
        }
        orderBean.state = state;
        MyApplication.getDaoSession().orderInfoDao.update(orderBean);
    }

    public static void deleteAllOrders() {
        MyApplication.getDaoSession().orderInfoDao.deleteAll();
    }

    public static CachedOrder getFirstOrder() {
        // Sorts every cached order by Id ascending and keeps the first, returning null when the
        // table is empty.
        List<CachedOrder> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().orderInfoDao)
                .orderAsc(OrderInfoDao.Properties.Id).build().list();
        if (bean_list != null && bean_list.size() > 0) {
            return (CachedOrder) bean_list.get(0);
        }
        return null;
    }


    /**
     * Treats the highest Id as the newest order and returns that Id; 0 is returned when the table
     * is empty.
     */
    public static long getLatestOrderId() {
        List<CachedOrder> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().orderInfoDao)
                .orderDesc(OrderInfoDao.Properties.Id).limit(1).build().list();
        if (bean_list != null && bean_list.size() > 0) {
            return bean_list.get(0).id;
        }
        return 0l;
    }

    /**
     * Same query as getLatestOrderId, but returns the whole entity, or null when nothing is
     * cached.
     */
    public static CachedOrder getLatestOrder() {
        List<CachedOrder> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().orderInfoDao)
                .orderDesc(OrderInfoDao.Properties.Id).limit(1).build().list();
        if (bean_list != null && bean_list.size() > 0) {
            return (CachedOrder) bean_list.get(0);
        }
        return null;
    }

    /**
     * Rebuilds a response bean from the highest-Id order so that code written for server responses
     * can reuse it; returns null when no order is cached.
     */
    public static OrderInfoResponseBean getLatestOrderBean() {
        OrderInfoResponseBean responseBean = null;
        List<CachedOrder> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().orderInfoDao)
                .orderDesc(OrderInfoDao.Properties.Id).limit(1).build().list();
        if (bean_list != null && bean_list.size() > 0) {
            CachedOrder cachedOrder = bean_list.get(0);
            responseBean = new OrderInfoResponseBean();
            responseBean.setId(cachedOrder.id);
            responseBean.setCity(cachedOrder.city);
            responseBean.setOrder_num(cachedOrder.orderNum);
            // orderTime is narrowed with an int cast on the way back.
            responseBean.setOrder_time((int) cachedOrder.orderTime);
            responseBean.setService_type(cachedOrder.serviceType);
            responseBean.setPublish_type(cachedOrder.publishType);
            responseBean.setTake_id(cachedOrder.takeId);
            responseBean.setState(cachedOrder.state);
            responseBean.setPassenger_id(cachedOrder.passengerId);
            responseBean.setPassenger_tid(cachedOrder.passengerTid);
            responseBean.setPassenger_note(cachedOrder.passengerNote);
            responseBean.setDriver_id(cachedOrder.driverId);
            responseBean.setDriver_tid(cachedOrder.driverTid);
            responseBean.setDep_name(cachedOrder.depName);
            responseBean.setDep_longitude(cachedOrder.depLongitude);
            responseBean.setDep_latitude(cachedOrder.depLatitude);
            responseBean.setDestination(cachedOrder.destination);
            responseBean.setDest_longitude(cachedOrder.destLongitude);
            responseBean.setDest_latitude(cachedOrder.destLatitude);
            responseBean.setDistance(cachedOrder.distance);
            responseBean.setGratuity(cachedOrder.gratuity);
            responseBean.setSys_gratuity(cachedOrder.sysGratuity);
            responseBean.setNote_num(cachedOrder.noteNum);
            responseBean.setSend_time(cachedOrder.sendTime);
            responseBean.setArrive_time(cachedOrder.arriveTime);
            // Navigation preferences, rowId and createTime are not copied back, so the rebuilt
            // bean gets no navigation object from this method.
            responseBean.setNum(cachedOrder.num);
        }
        return responseBean;
    }

    /**
     * 存储司机信息
     */
    public static void saveDriverInfo(long orderId, OrderDetailResponseBean.DataBean.DriverDetailBean bean) {
        // Maps the driver detail into an entity tagged with the order id in dId and stamped with
        // the save time in milliseconds.
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.dId = orderId;
        driverInfo.realName = bean.getReal_name();
        driverInfo.tid = bean.getTid();
        driverInfo.score = bean.getScore();
        driverInfo.city = bean.getCity();
        driverInfo.vehicleNo = bean.getVehicle_no();
        driverInfo.color = bean.getColor();
        driverInfo.brand = bean.getBrand();
        driverInfo.vehicleType = bean.getVehicle_type();
        driverInfo.orderNum = bean.getOrder_num();
        driverInfo.currTime = System.currentTimeMillis();
        driverInfo.location = bean.getLocation();

        // Looks for an existing row for the same order, lowest Id first.
        List<DriverInfo> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().driverInfoDao)
                .where(DriverInfoDao.Properties.D_id.eq(orderId))
                .orderAsc(DriverInfoDao.Properties.Id).build().list();
        if (bean_list != null && bean_list.size() > 0) {
            DriverInfo oldInfo = bean_list.get(0);
            // Reusing the old row's id makes the update overwrite that row instead of creating a
            // second one for the same order.
            driverInfo.id = oldInfo.id;
            // The DAO is looked up by entity class and used raw, which is why the entity is passed
            // as Object.
            AbstractDao driverInfoDao = (AbstractDao) MyApplication.getDaoSession().getDao(driverInfo.getClass());
            driverInfoDao.update((Object) driverInfo);
        } else {
            // A driver for a new order clears every stored driver first, so starting from an empty
            // table at most one driver row ever exists.
            deleteAllDrivers();
            AbstractDao driverInfoDao = (AbstractDao) MyApplication.getDaoSession().getDao(driverInfo.getClass());
            driverInfoDao.insert((Object) driverInfo);
        }
    }

    public static void deleteAllDrivers() {
        MyApplication.getDaoSession().driverInfoDao.deleteAll();
    }

    /**
     * Returns the driver row with the highest Id, or null when none is stored; since
     * saveDriverInfo keeps a single row, this is the current one.
     */
    public static DriverInfo getLatestDriverInfo() {
        List<DriverInfo> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().driverInfoDao)
                .orderDesc(DriverInfoDao.Properties.Id).limit(1).build().list();
        if (bean_list != null && bean_list.size() > 0) {
            return bean_list.get(0);
        }
        return null;
    }

    /**
     * 缓存轨迹数据
     */
    public static void saveLocateRecord(LocateRecord record) {

        // Selects the stored records whose Uid column equals the new record's uploadTime; these
        // form the group that is thinned below.
        List<LocateRecord> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().locateRecordsDao)
                .where(LocateRecordsDao.Properties.Uid.eq(record.uploadTime)).build().list();
        List<Long> delList = null;
        // 记录超过300条时隔条删除
        if (bean_list != null && bean_list.size() > 300) {
            delList = new ArrayList<>();
            // Once the group exceeds 300 rows, every record at an even position is marked: 301
            // rows give positions 0 to 300, so 151 are deleted and 150 remain before the insert.
            // The query has no ordering, so positions follow whatever order the database returns.
            int i = 0;
            for (LocateRecord item : bean_list) {
                if (i % 2 == 0) {
                    delList.add(item.recordId);
                }
                i++;
            }
        }

        if (delList != null && delList.size() > 0) {
            final List<Long> idList = delList;
            // The id list is exposed as an Iterable for deleteByKeyInTx, which removes all marked
            // keys in one transaction.
            Iterable<Long> delIter = new Iterable<Long>() {
                @Override
                public Iterator<Long> iterator() {
                    return idList.iterator();
                }
            };
            MyApplication.getDaoSession().locateRecordsDao.deleteByKeyInTx(delIter);
        }

        // The new record is inserted after any thinning, so it is never one of the deleted rows.
        MyApplication.getDaoSession().locateRecordsDao.insert(record);
    }

    /**
     * 缓存消息
     */
    public static void insertMsgHistory(MsgHistoryBean bean) {
        // Plain insert: repeated messages produce separate rows, which isMessageRecent then scans.
        MyApplication.getDaoSession().msgHistoryBeanDao.insert(bean);
    }

    /**
     * 判断消息是否重复发送
     * @param msgType 消息值
     * @param nowSec 当前秒
     */
    public static Boolean isMessageRecent(long orderId, String msgType, long nowSec) {
        // Fetches every stored message for this order that has this message value.
        List<MsgHistoryBean> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().msgHistoryBeanDao)
                .where(MsgHistoryBeanDao.Properties.OrderId.eq(orderId))
                .where(MsgHistoryBeanDao.Properties.MsgValue.eq(msgType))
                .build().list();
        if (bean_list!=null && bean_list.size()>0) {
            long tmpTime = 0l;
            // Keeps the largest time among them; stored times must use the same unit as nowSec for
            // the comparison below to mean anything.
            for (int i = 0; i < bean_list.size(); i++) {
                MsgHistoryBean bean = bean_list.get(i);
                if (bean.time > tmpTime) {
                    tmpTime = bean.time;
                }
            }

            // A gap over 60 counts as not recent. For example, a newest time of 1000 with nowSec
            // 1050 gives 50 and returns true, while nowSec 1061 gives 61 and returns false.
            if (nowSec - tmpTime > 60) {
                return false;
            }
            return true;
        }

        // When there is no earlier message of this kind for the order, the method also returns
        // false.
        return false;
    }

    /**
     * 获取指定订单的未读消息数
     */
    public static int countUnreadMessages(long orderId) {
        // Counts the order's rows whose UnReaded column equals 0; the size check only turns an
        // empty or null result into 0.
        List<MsgHistoryBean> bean_list = QueryBuilder.internalCreate(MyApplication.getDaoSession().msgHistoryBeanDao)
                .where(MsgHistoryBeanDao.Properties.OrderId.eq(orderId))
                .where(MsgHistoryBeanDao.Properties.UnReaded.eq(0)).build().list();
        if (bean_list!=null && bean_list.size()>0) {
            return bean_list.size();
        }
        return 0;
    }
}
