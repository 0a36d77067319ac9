/*
 * Builds one greenDAO session over the store. For each of the seven tables it copies the shared
 * configuration, gives the copy its own identity scope and creates the DAO on that copy. Every DAO
 * is then registered under its entity class, so generic session calls pick the DAO from the
 * object's type. The configs must be ready before the DAOs are built, because each DAO constructor
 * takes its config and the session.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import java.util.Map;

import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Creates the DAOs of one session and registers them for their entity classes.
 */

public final class DaoSession extends AbstractDaoSession {
    /**
     * Each config field holds this session's copy, so identity scopes and their cached entities
     * are not shared between sessions made from the same DaoMaster.
     */
    private final DaoConfig adrSearchHistoryDaoConfig;
    private final DaoConfig driverInfoDaoConfig;
    private final DaoConfig locateRecordsDaoConfig;
    private final DaoConfig notificationCenterInfoDaoConfig;
    private final DaoConfig orderInfoDaoConfig;
    private final DaoConfig userAddressDaoConfig;
    private final DaoConfig msgHistoryBeanDaoConfig;
    public final AdrSearchHistoryDao adrSearchHistoryDao;
    public final DriverInfoDao driverInfoDao;
    public final LocateRecordsDao locateRecordsDao;
    public final NotificationCenterInfoDao notificationCenterInfoDao;
    public final OrderInfoDao orderInfoDao;
    /**
     * This field is private, unlike the other DAO fields, so code outside this class reaches this
     * DAO only through the registration at the end of the constructor.
     */
    private final UserAddressDao userAddressDao;
    public final MsgHistoryBeanDao msgHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        // Cloning leaves the map entry held by DaoMaster untouched, so initIdentityScope affects
        // only this session. If DaoMaster did not register the class, map.get returns null and the
        // clone call throws a NullPointerException.
        this.adrSearchHistoryDaoConfig = map.get(AdrSearchHistoryDao.class).clone();
        this.adrSearchHistoryDaoConfig.initIdentityScope(type);
        this.driverInfoDaoConfig = map.get(DriverInfoDao.class).clone();
        this.driverInfoDaoConfig.initIdentityScope(type);
        this.locateRecordsDaoConfig = map.get(LocateRecordsDao.class).clone();
        this.locateRecordsDaoConfig.initIdentityScope(type);
        this.notificationCenterInfoDaoConfig = map.get(NotificationCenterInfoDao.class).clone();
        this.notificationCenterInfoDaoConfig.initIdentityScope(type);
        this.orderInfoDaoConfig = map.get(OrderInfoDao.class).clone();
        this.orderInfoDaoConfig.initIdentityScope(type);
        this.userAddressDaoConfig = map.get(UserAddressDao.class).clone();
        this.userAddressDaoConfig.initIdentityScope(type);
        this.msgHistoryBeanDaoConfig = map.get(MsgHistoryBeanDao.class).clone();
        this.msgHistoryBeanDaoConfig.initIdentityScope(type);
        // Each DAO is built on the config cloned above and keeps a reference to this session.
        this.adrSearchHistoryDao = new AdrSearchHistoryDao(this.adrSearchHistoryDaoConfig, this);
        this.driverInfoDao = new DriverInfoDao(this.driverInfoDaoConfig, this);
        this.locateRecordsDao = new LocateRecordsDao(this.locateRecordsDaoConfig, this);
        this.notificationCenterInfoDao = new NotificationCenterInfoDao(this.notificationCenterInfoDaoConfig, this);
        this.orderInfoDao = new OrderInfoDao(this.orderInfoDaoConfig, this);
        this.userAddressDao = new UserAddressDao(this.userAddressDaoConfig, this);
        this.msgHistoryBeanDao = new MsgHistoryBeanDao(this.msgHistoryBeanDaoConfig, this);
        // Entity class names differ from DAO names: CachedAddress maps to AdrSearchHistoryDao and
        // CachedOrder maps to OrderInfoDao. An entity class without an entry here cannot be
        // handled by the session's generic calls.
        registerDao(CachedAddress.class, this.adrSearchHistoryDao);
        registerDao(DriverInfo.class, this.driverInfoDao);
        registerDao(LocateRecord.class, this.locateRecordsDao);
        registerDao(NotificationCenterInfo.class, this.notificationCenterInfoDao);
        registerDao(CachedOrder.class, this.orderInfoDao);
        registerDao(UserAddress.class, this.userAddressDao);
        registerDao(MsgHistoryBean.class, this.msgHistoryBeanDao);
    }
}
