/*
 * Maps DriverInfo entities to the thirteen-column DRIVER_INFO SQLite table for greenDAO.
 * bindValues fills statement parameters 1 to 13 and readEntity reads cursor columns 0 to 12.
 * createTable and Properties list the columns in the same order, so a column changed in one place
 * must change in all four. CacheManager.saveDriverInfo stores the order id in D_ID, queries by it,
 * and then updates or inserts through this DAO; the autoincrement _id assigned on insert is copied
 * back into the entity.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class DriverInfoDao extends AbstractDao<DriverInfo, Long> {

    public static final String TABLENAME = "DRIVER_INFO";

    @Override
    public final Long getKey(DriverInfo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        DriverInfo driverInfo = (DriverInfo)entity;
        return driverInfo != null ? driverInfo.id : null;
    }

    @Override
    public final Long updateKeyAfterInsert(DriverInfo entity, long rowId) {
        ((DriverInfo)entity).id = rowId;
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DriverInfo entity) {
        DriverInfo driverInfo = (DriverInfo)entity;
        // The statement is reused, so clearing comes first: a skipped null string must bind as
        // NULL, not as the previous driver's value.
        stmt.clearBindings();
        Long id = driverInfo.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // dId is a primitive and is bound on every write; CacheManager.saveDriverInfo puts the
        // order id here.
        stmt.bindLong(2, driverInfo.dId);
        String realName = driverInfo.realName;
        if (realName != null) {
            stmt.bindString(3, realName);
        }
        String tid = driverInfo.tid;
        if (tid != null) {
            stmt.bindString(4, tid);
        }
        // score is a float, widened to double for the REAL column and read back with getFloat.
        stmt.bindDouble(5, driverInfo.score);
        stmt.bindLong(6, driverInfo.city);
        String vehicleNo = driverInfo.vehicleNo;
        if (vehicleNo != null) {
            stmt.bindString(7, vehicleNo);
        }
        String color = driverInfo.color;
        if (color != null) {
            stmt.bindString(8, color);
        }
        String brand = driverInfo.brand;
        if (brand != null) {
            stmt.bindString(9, brand);
        }
        String vehicleType = driverInfo.vehicleType;
        if (vehicleType != null) {
            stmt.bindString(10, vehicleType);
        }
        // currTime and orderNum are primitives, always bound to their NOT NULL columns;
        // saveDriverInfo sets currTime in milliseconds.
        stmt.bindLong(11, driverInfo.currTime);
        stmt.bindLong(12, driverInfo.orderNum);
        String location = driverInfo.location;
        if (location != null) {
            stmt.bindString(13, location);
        }
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DriverInfo entity) {
        DriverInfo driverInfo = (DriverInfo)entity;
        stmt.clearBindings();
        Long id = driverInfo.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, driverInfo.dId);
        String realName = driverInfo.realName;
        if (realName != null) {
            stmt.bindString(3, realName);
        }
        String tid = driverInfo.tid;
        if (tid != null) {
            stmt.bindString(4, tid);
        }
        stmt.bindDouble(5, driverInfo.score);
        stmt.bindLong(6, driverInfo.city);
        String vehicleNo = driverInfo.vehicleNo;
        if (vehicleNo != null) {
            stmt.bindString(7, vehicleNo);
        }
        String color = driverInfo.color;
        if (color != null) {
            stmt.bindString(8, color);
        }
        String brand = driverInfo.brand;
        if (brand != null) {
            stmt.bindString(9, brand);
        }
        String vehicleType = driverInfo.vehicleType;
        if (vehicleType != null) {
            stmt.bindString(10, vehicleType);
        }
        stmt.bindLong(11, driverInfo.currTime);
        stmt.bindLong(12, driverInfo.orderNum);
        String location = driverInfo.location;
        if (location != null) {
            stmt.bindString(13, location);
        }
    }

    public DriverInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db) {
        StringBuilder ddl = new StringBuilder();
        ddl.append("CREATE TABLE ").append("");
        ddl.append("\"DRIVER_INFO\" (");
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so the highest Id is always
        // the most recently inserted driver.
        ddl.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        // D_ID has no index or unique constraint; one row per order is kept only by the
        // update-or-clear logic in saveDriverInfo.
        ddl.append("\"D_ID\" INTEGER NOT NULL ,");
        ddl.append("\"REAL_NAME\" TEXT,");
        ddl.append("\"TID\" TEXT,");
        ddl.append("\"SCORE\" REAL NOT NULL ,");
        ddl.append("\"CITY\" INTEGER NOT NULL ,");
        ddl.append("\"VEHICLE_NO\" TEXT,");
        ddl.append("\"COLOR\" TEXT,");
        ddl.append("\"BRAND\" TEXT,");
        ddl.append("\"VEHICLE_TYPE\" TEXT,");
        ddl.append("\"CURR_TIME\" INTEGER NOT NULL ,");
        ddl.append("\"ORDER_NUM\" INTEGER NOT NULL ,");
        ddl.append("\"LOCATION\" TEXT);");
        db.execSQL(ddl.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        StringBuilder ddl = new StringBuilder();
        ddl.append("DROP TABLE IF EXISTS ");
        // IF EXISTS lets this run on a database where the table was never created.
        ddl.append("\"DRIVER_INFO\"");
        db.execSQL(ddl.toString());
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final DriverInfo readEntity(Cursor cursor, int offset) {
        // Each cursor index equals the bind position minus one: VEHICLE_NO is bound at 7 and read
        // from column 6, which is also the ordinal of Vehicle_no.
        DriverInfo driverInfo = new DriverInfo(
                cursor.isNull(0) ? null : cursor.getLong(0),
                cursor.getLong(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.getFloat(4),
                cursor.getInt(5),
                cursor.isNull(6) ? null : cursor.getString(6),
                cursor.isNull(7) ? null : cursor.getString(7),
                cursor.isNull(8) ? null : cursor.getString(8),
                cursor.isNull(9) ? null : cursor.getString(9),
                cursor.getLong(10),
                cursor.getInt(11),
                cursor.isNull(12) ? null : cursor.getString(12)
        );
        return driverInfo;
    }

    /**
     * Ordinals match the cursor indexes in readEntity and the column order in createTable. D_id is the
     * property that lookups by order id filter on.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property D_id = new org.greenrobot.greendao.Property(1, long.class, "d_id", false, "D_ID");
        public final static org.greenrobot.greendao.Property Real_name = new org.greenrobot.greendao.Property(2, String.class, "real_name", false, "REAL_NAME");
        public final static org.greenrobot.greendao.Property Tid = new org.greenrobot.greendao.Property(3, String.class, "tid", false, "TID");
        /**
         * Score is declared as float although the column is REAL, so stored values keep only float
         * precision when read back.
         */
        public final static org.greenrobot.greendao.Property Score = new org.greenrobot.greendao.Property(4, float.class, "score", false, "SCORE");
        public final static org.greenrobot.greendao.Property City = new org.greenrobot.greendao.Property(5, int.class, "city", false, "CITY");
        public final static org.greenrobot.greendao.Property Vehicle_no = new org.greenrobot.greendao.Property(6, String.class, "vehicle_no", false, "VEHICLE_NO");
        public final static org.greenrobot.greendao.Property Color = new org.greenrobot.greendao.Property(7, String.class, "color", false, "COLOR");
        public final static org.greenrobot.greendao.Property Brand = new org.greenrobot.greendao.Property(8, String.class, "brand", false, "BRAND");
        public final static org.greenrobot.greendao.Property Vehicle_type = new org.greenrobot.greendao.Property(9, String.class, "vehicle_type", false, "VEHICLE_TYPE");
        public final static org.greenrobot.greendao.Property Curr_time = new org.greenrobot.greendao.Property(10, long.class, "curr_time", false, "CURR_TIME");
        public final static org.greenrobot.greendao.Property Order_num = new org.greenrobot.greendao.Property(11, int.class, "order_num", false, "ORDER_NUM");
        public final static org.greenrobot.greendao.Property Location = new org.greenrobot.greendao.Property(12, String.class, "location", false, "LOCATION");
    }

    @Override
    public final void readEntity(Cursor cursor, DriverInfo entity, int offset) {
        // Refills an existing entity in place, reading each column at its index shifted by offset.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.dId = cursor.getLong(offset + 1);
        entity.realName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.tid = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.score = cursor.getFloat(offset + 4);
        entity.city = cursor.getInt(offset + 5);
        entity.vehicleNo = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.color = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.brand = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.vehicleType = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.currTime = cursor.getLong(offset + 10);
        entity.orderNum = cursor.getInt(offset + 11);
        entity.location = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }

    @Override
    public final boolean hasKey(DriverInfo entity) {
        // An entity counts as stored once its id is non-null, as it is after insert or after
        // saveDriverInfo copies an old row's id.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue the UPDATE that saveDriverInfo relies on for an
        // existing order.
        return true;
    }
}
