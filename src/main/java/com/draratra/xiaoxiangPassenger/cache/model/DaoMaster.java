/*
 * Defines the schema of a local greenDAO store with seven tables and hands out sessions over it.
 * The open helpers create every table when the database is first created. The development helper
 * instead drops and recreates every table on an upgrade. Constructing the master registers each
 * DAO class, which puts its configuration into a shared map. Each new session then clones those
 * configurations for its own identity scope.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLite compares this number with the version stored in the file, and a file stored at a
     * lower version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String str) {
            super(context, str, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(Database db) {
            // Runs for a freshly created database, before any table exists. createTable has no IF
            // NOT EXISTS, so running it again on the same database would fail.
            DaoMaster.createAllTables(db);
        }
    }

    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String str) {
            super(context, str);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            // upgrade message is built but never logged
            new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // All rows in all seven tables are lost here. Each drop uses IF EXISTS, so a table
            // missing from the old schema does not stop the rebuild.
            AdrSearchHistoryDao.dropTable(db);
            DriverInfoDao.dropTable(db);
            LocateRecordsDao.dropTable(db);
            NotificationCenterInfoDao.dropTable(db);
            OrderInfoDao.dropTable(db);
            UserAddressDao.dropTable(db);
            MsgHistoryBeanDao.dropTable(db);
            // Tables are rebuilt only after every drop has run, which gives an empty schema of the
            // current version.
            DaoMaster.createAllTables(db);
        }
    }

    public static void createAllTables(Database db) {
        AdrSearchHistoryDao.createTable(db);
        DriverInfoDao.createTable(db);
        LocateRecordsDao.createTable(db);
        NotificationCenterInfoDao.createTable(db);
        OrderInfoDao.createTable(db);
        UserAddressDao.createTable(db);
        MsgHistoryBeanDao.createTable(db);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each class and puts it into daoConfigMap. A DAO
        // left out here makes the map lookup in DaoSession return null.
        registerDaoClass(AdrSearchHistoryDao.class);
        registerDaoClass(DriverInfoDao.class);
        registerDaoClass(LocateRecordsDao.class);
        registerDaoClass(NotificationCenterInfoDao.class);
        registerDaoClass(OrderInfoDao.class);
        registerDaoClass(UserAddressDao.class);
        registerDaoClass(MsgHistoryBeanDao.class);
    }

    public final DaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so loading the same row twice
        // in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
