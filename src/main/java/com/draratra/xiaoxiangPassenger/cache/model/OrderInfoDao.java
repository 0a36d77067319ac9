/*
 * Stores cached orders in one SQLite table through greenDAO. createTable and dropTable manage the
 * table, and the bindValues overloads write an entity's fields into statement parameters. The
 * readEntity and readKey methods turn a cursor row back into values. After an insert greenDAO
 * calls updateKeyAfterInsert to copy the generated row id into the entity, and getKey and hasKey
 * report that id. Nullable columns match object fields (the Long id and the Strings), and NOT NULL
 * columns match primitive fields, which are always bound.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CachedOrder to the ORDER_INFO table. Each column has one position shared by three places.
 * It is the ordinal in Properties and the cursor column read in readEntity. The statement parameter in
 * bindValues is that number plus one. For example, dep_longitude is ordinal 15, cursor column 15
 * and parameter 16. Adding, removing or reordering a column means changing createTable, both
 * bindValues overloads, readEntity and Properties together.
 */
public class OrderInfoDao extends AbstractDao<CachedOrder, Long> {
    /**
     * Used by createTable, dropTable and greenDAO's generated SQL. A database created under
     * another name keeps that table, and this DAO does not read it.
     */
    public static final String TABLENAME = "ORDER_INFO";

    @Override
    public final Long getKey(CachedOrder obj) {
        CachedOrder cachedOrder = (CachedOrder) obj;
        // Returns null both for a null entity and for one not yet inserted. A non-null result is
        // the _id row key.
        return cachedOrder != null ? cachedOrder.id : null;
    }

    @Override
    public final Long updateKeyAfterInsert(CachedOrder paramObject, long paramLong) {
        ((CachedOrder) paramObject).id = Long.valueOf(paramLong);
        return ((CachedOrder) paramObject).id;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CachedOrder entity) {
        CachedOrder entitySource = (CachedOrder) entity;
        // Prepared statements can be reused, and SQLite keeps earlier bindings until they are
        // cleared. Clearing first makes every null that is skipped below bind as NULL instead of
        // carrying the previous entity's value.
        stmt.clearBindings();

        Long id = ((CachedOrder) entity).id;
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key assigns a fresh id. A set id
        // targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a check because their columns are NOT NULL. An int
        // such as city is widened to long here and narrowed back by getInt when read.
        stmt.bindLong(2, entitySource.city);

        // String columns have no NOT NULL constraint, so a null string stays unbound and is stored
        // as SQL NULL. readEntity turns that NULL back into null through isNull.
        String order_num = entitySource.orderNum;
        if (order_num != null) {
            stmt.bindString(3, order_num);
        }

        // orderTime is read back with getLong at cursor column 3, like the O_ID and CURR_TIME
        // columns. The other integer columns are read back with getInt.
        stmt.bindLong(4, entitySource.orderTime);
        stmt.bindLong(5, entitySource.serviceType);
        stmt.bindLong(6, entitySource.publishType);
        stmt.bindLong(7, entitySource.takeId);
        // state sits at parameter 8, and Properties.State carries ordinal 7, one less, which is
        // also its cursor column.
        stmt.bindLong(8, entitySource.state);
        stmt.bindLong(9, entitySource.passengerId);

        String passenger_tid = entitySource.passengerTid;
        if (passenger_tid != null) {
            stmt.bindString(10, passenger_tid);
        }

        String passenger_note = entitySource.passengerNote;
        if (passenger_note != null) {
            stmt.bindString(11, passenger_note);
        }

        String driver_id = entitySource.driverId;
        if (driver_id != null) {
            stmt.bindString(12, driver_id);
        }

        String driver_tid = entitySource.driverTid;
        if (driver_tid != null) {
            stmt.bindString(13, driver_tid);
        }

        String dep_name = entitySource.depName;
        if (dep_name != null) {
            stmt.bindString(14, dep_name);
        }

        String dep_addr = entitySource.depAddr;
        if (dep_addr != null) {
            stmt.bindString(15, dep_addr);
        }

        // Coordinates go into REAL columns through bindDouble. They come back through getDouble at
        // cursor columns 15 and 16.
        stmt.bindDouble(16, entitySource.depLongitude);
        stmt.bindDouble(17, entitySource.depLatitude);

        String destination = entitySource.destination;
        if (destination != null) {
            stmt.bindString(18, destination);
        }

        String dest_addr = entitySource.destAddr;
        if (dest_addr != null) {
            stmt.bindString(19, dest_addr);
        }

        // The destination pair follows the same rule at parameters 20 and 21, which are cursor
        // columns 19 and 20.
        stmt.bindDouble(20, entitySource.destLongitude);
        stmt.bindDouble(21, entitySource.destLatitude);
        stmt.bindLong(22, entitySource.distance);
        stmt.bindLong(23, entitySource.gratuity);
        stmt.bindLong(24, entitySource.sysGratuity);
        stmt.bindLong(25, entitySource.itemType);
        stmt.bindLong(26, entitySource.itemTypeSize);
        stmt.bindLong(27, entitySource.noteNum);
        // The orderId field fills the O_ID column at ordinal 27. It stays a long in both
        // directions: bindLong here and getLong when read.
        stmt.bindLong(28, entitySource.orderId);
        stmt.bindLong(29, entitySource.sendTime);
        stmt.bindLong(30, entitySource.currTime);
        stmt.bindLong(31, entitySource.arriveTime);
        stmt.bindLong(32, entitySource.num);
        stmt.bindLong(33, entitySource.overtime);
        stmt.bindLong(34, entitySource.overAmount);
        stmt.bindLong(35, entitySource.avoidCharges);
        stmt.bindLong(36, entitySource.noHighSpeed);
        stmt.bindLong(37, entitySource.evadeCongestion);
        stmt.bindLong(38, entitySource.priorityHighSpeed);
        // Parameter 39 is the last one, so the 39 parameters match the 39 columns of createTable
        // one to one.
        stmt.bindLong(39, entitySource.strategy);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CachedOrder entity) {
        CachedOrder entitySource = (CachedOrder) entity;
        stmt.clearBindings();

        Long id = ((CachedOrder) entity).id;
        if (id != null) {
            // id is unboxed explicitly, and the null check above keeps the unboxing from throwing.
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, entitySource.city);

        String order_num = entitySource.orderNum;
        if (order_num != null) {
            stmt.bindString(3, order_num);
        }

        stmt.bindLong(4, entitySource.orderTime);
        stmt.bindLong(5, entitySource.serviceType);
        stmt.bindLong(6, entitySource.publishType);
        stmt.bindLong(7, entitySource.takeId);
        stmt.bindLong(8, entitySource.state);
        stmt.bindLong(9, entitySource.passengerId);

        String passenger_tid = entitySource.passengerTid;
        if (passenger_tid != null) {
            stmt.bindString(10, passenger_tid);
        }

        String passenger_note = entitySource.passengerNote;
        if (passenger_note != null) {
            stmt.bindString(11, passenger_note);
        }

        String driver_id = entitySource.driverId;
        if (driver_id != null) {
            stmt.bindString(12, driver_id);
        }

        String driver_tid = entitySource.driverTid;
        if (driver_tid != null) {
            stmt.bindString(13, driver_tid);
        }

        String dep_name = entitySource.depName;
        if (dep_name != null) {
            stmt.bindString(14, dep_name);
        }

        String dep_addr = entitySource.depAddr;
        if (dep_addr != null) {
            stmt.bindString(15, dep_addr);
        }

        stmt.bindDouble(16, entitySource.depLongitude);
        stmt.bindDouble(17, entitySource.depLatitude);

        String destination = entitySource.destination;
        if (destination != null) {
            stmt.bindString(18, destination);
        }

        String dest_addr = entitySource.destAddr;
        if (dest_addr != null) {
            stmt.bindString(19, dest_addr);
        }

        stmt.bindDouble(20, entitySource.destLongitude);
        stmt.bindDouble(21, entitySource.destLatitude);
        stmt.bindLong(22, entitySource.distance);
        stmt.bindLong(23, entitySource.gratuity);
        stmt.bindLong(24, entitySource.sysGratuity);
        stmt.bindLong(25, entitySource.itemType);
        stmt.bindLong(26, entitySource.itemTypeSize);
        stmt.bindLong(27, entitySource.noteNum);
        stmt.bindLong(28, entitySource.orderId);
        stmt.bindLong(29, entitySource.sendTime);
        stmt.bindLong(30, entitySource.currTime);
        stmt.bindLong(31, entitySource.arriveTime);
        stmt.bindLong(32, entitySource.num);
        stmt.bindLong(33, entitySource.overtime);
        stmt.bindLong(34, entitySource.overAmount);
        stmt.bindLong(35, entitySource.avoidCharges);
        stmt.bindLong(36, entitySource.noHighSpeed);
        stmt.bindLong(37, entitySource.evadeCongestion);
        stmt.bindLong(38, entitySource.priorityHighSpeed);
        stmt.bindLong(39, entitySource.strategy);
    }

    /**
     * There is no IF NOT EXISTS, so this throws if ORDER_INFO already exists. DaoMaster runs it
     * from onCreate and after dropping all tables. The column order here fixes the indexes used by
     * bindValues and readEntity.
     */
    public static void createTable(Database db) {
        // With AUTOINCREMENT, SQLite never reuses an id once handed out, even after that row is
        // deleted. Columns marked NOT NULL line up with primitive entity fields, and the other
        // TEXT columns line up with String fields.
        db.execSQL("CREATE TABLE " + "" + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CITY\" INTEGER NOT NULL ," +
                "\"ORDER_NUM\" TEXT," +
                "\"ORDER_TIME\" INTEGER NOT NULL ," +
                "\"SERVICE_TYPE\" INTEGER NOT NULL ," +
                "\"PUBLISH_TYPE\" INTEGER NOT NULL ," +
                "\"TAKE_ID\" INTEGER NOT NULL ," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"PASSENGER_ID\" INTEGER NOT NULL ," +
                "\"PASSENGER_TID\" TEXT," +
                "\"PASSENGER_NOTE\" TEXT," +
                "\"DRIVER_ID\" TEXT," +
                "\"DRIVER_TID\" TEXT," +
                "\"DEP_NAME\" TEXT," +
                "\"DEP_ADDR\" TEXT," +
                "\"DEP_LONGITUDE\" REAL NOT NULL ," +
                "\"DEP_LATITUDE\" REAL NOT NULL ," +
                "\"DESTINATION\" TEXT," +
                "\"DEST_ADDR\" TEXT," +
                "\"DEST_LONGITUDE\" REAL NOT NULL ," +
                "\"DEST_LATITUDE\" REAL NOT NULL ," +
                "\"DISTANCE\" INTEGER NOT NULL ," +
                "\"GRATUITY\" INTEGER NOT NULL ," +
                "\"SYS_GRATUITY\" INTEGER NOT NULL ," +
                "\"ITEM_TYPE\" INTEGER NOT NULL ," +
                "\"ITEM_TYPE_SIZE\" INTEGER NOT NULL ," +
                "\"NOTE_NUM\" INTEGER NOT NULL ," +
                "\"O_ID\" INTEGER NOT NULL ," +
                "\"SEND_TIME\" INTEGER NOT NULL ," +
                "\"CURR_TIME\" INTEGER NOT NULL ," +
                "\"ARRIVE_TIME\" INTEGER NOT NULL ," +
                "\"NUM\" INTEGER NOT NULL ," +
                "\"OVERTIME\" INTEGER NOT NULL ," +
                "\"OVER_AMOUNT\" INTEGER NOT NULL ," +
                "\"AVOID_CHARGES\" INTEGER NOT NULL ," +
                "\"NO_HIGH_SPEED\" INTEGER NOT NULL ," +
                "\"EVADE_CONGESTION\" INTEGER NOT NULL ," +
                "\"PRIORITY_HIGH_SPEED\" INTEGER NOT NULL ," +
                "\"STRATEGY\" INTEGER NOT NULL );");
    }

    /**
     * IF EXISTS makes this a no-op when the table is absent, so DevOpenHelper can call it on any
     * older schema.
     */
    public static void dropTable(Database db) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS \"").append(TABLENAME).append("\"");
        db.execSQL(sb.toString());
    }

    public OrderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id. isNull turns a NULL there into null instead of the 0 that a plain
        // number read would give.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final CachedOrder readEntity(Cursor cursor, int offset) {
        // Passes the 39 column values in table order to the CachedOrder constructor. Each text
        // column and the id is checked with isNull, so SQL NULL becomes null. The NOT NULL numeric
        // columns are read directly with getInt, getLong or getDouble.
        return new CachedOrder(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11), cursor.isNull(12) ? null : cursor.getString(12), cursor.isNull(13) ? null : cursor.getString(13), cursor.isNull(14) ? null : cursor.getString(14), cursor.getDouble(15), cursor.getDouble(16), cursor.isNull(17) ? null : cursor.getString(17), cursor.isNull(18) ? null : cursor.getString(18), cursor.getDouble(19), cursor.getDouble(20), cursor.getInt(21), cursor.getInt(22), cursor.getInt(23), cursor.getInt(24), cursor.getInt(25), cursor.getInt(26), cursor.getLong(27), cursor.getInt(28), cursor.getLong(29), cursor.getInt(30), cursor.getInt(31), cursor.getInt(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35), cursor.getInt(36), cursor.getInt(37), cursor.getInt(38));
    }

    /**
     * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a column
     * name, and greenDAO query conditions are built from these. For example,
     * Properties.State.eq(2) compares the STATE column. Declaration order in this class does not
     * matter; only the ordinals must match column positions.
     */
    public static class Properties {
        public static final Property Avoid_charges = new Property(34, Integer.TYPE, "avoid_charges", false, "AVOID_CHARGES");
        public static final Property City = new Property(1, Integer.TYPE, "city", false, "CITY");
        public static final Property Curr_time = new Property(29, Long.TYPE, "curr_time", false, "CURR_TIME");
        public static final Property Dep_latitude = new Property(16, Double.TYPE, "dep_latitude", false, "DEP_LATITUDE");
        public static final Property Dep_longitude = new Property(15, Double.TYPE, "dep_longitude", false, "DEP_LONGITUDE");
        public static final Property Dep_name = new Property(13, String.class, "dep_name", false, "DEP_NAME");
        public static final Property Dep_addr = new Property(14, String.class, "dep_addr", false, "DEP_ADDR");
        public static final Property Destination = new Property(17, String.class, "destination", false, "DESTINATION");
        public static final Property Dest_addr = new Property(18, String.class, "dest_addr", false, "DEST_ADDR");
        public static final Property Dest_latitude = new Property(20, Double.TYPE, "dest_latitude", false, "DEST_LATITUDE");
        public static final Property Dest_longitude = new Property(19, Double.TYPE, "dest_longitude", false, "DEST_LONGITUDE");
        public static final Property Distance = new Property(21, Integer.TYPE, "distance", false, "DISTANCE");
        public static final Property Driver_id = new Property(11, String.class, "driver_id", false, "DRIVER_ID");
        public static final Property Driver_tid = new Property(12, String.class, "driver_tid", false, "DRIVER_TID");
        public static final Property Evade_congestion = new Property(36, Integer.TYPE, "evade_congestion", false, "EVADE_CONGESTION");
        public static final Property Gratuity = new Property(22, Integer.TYPE, "gratuity", false, "GRATUITY");
        /**
         * This is the only property with the primary-key flag set, and its column is _id rather
         * than ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Arrive_time = new Property(30, Integer.TYPE, "arrive_time", false, "ARRIVE_TIME");
        public static final Property Item_type = new Property(24, Integer.TYPE, "item_type", false, "ITEM_TYPE");
        public static final Property Item_type_size = new Property(25, Integer.TYPE, "item_type_size", false, "ITEM_TYPE_SIZE");
        public static final Property No_high_speed = new Property(35, Integer.TYPE, "no_high_speed", false, "NO_HIGH_SPEED");
        public static final Property Note_num = new Property(26, Integer.TYPE, "note_num", false, "NOTE_NUM");
        public static final Property Num = new Property(31, Integer.TYPE, "num", false, "NUM");
        /**
         * Ordinal 27 is the O_ID column, which bindValues fills from orderId.
         */
        public static final Property OId = new Property(27, Long.TYPE, "oId", false, "O_ID");
        public static final Property Order_num = new Property(2, String.class, "order_num", false, "ORDER_NUM");
        public static final Property Order_time = new Property(3, Long.TYPE, "order_time", false, "ORDER_TIME");
        public static final Property Over_amount = new Property(33, Integer.TYPE, "over_amount", false, "OVER_AMOUNT");
        public static final Property Overtime = new Property(32, Integer.TYPE, "overtime", false, "OVERTIME");
        public static final Property Passenger_id = new Property(8, Integer.TYPE, "passenger_id", false, "PASSENGER_ID");
        public static final Property Passenger_note = new Property(10, String.class, "passenger_note", false, "PASSENGER_NOTE");
        public static final Property Passenger_tid = new Property(9, String.class, "passenger_tid", false, "PASSENGER_TID");
        public static final Property Priority_high_speed = new Property(37, Integer.TYPE, "priority_high_speed", false, "PRIORITY_HIGH_SPEED");
        public static final Property Publish_type = new Property(5, Integer.TYPE, "publish_type", false, "PUBLISH_TYPE");
        /**
         * Send_time is typed Integer and Curr_time is typed Long. This matches getInt at cursor
         * column 28 and getLong at column 29.
         */
        public static final Property Send_time = new Property(28, Integer.TYPE, "send_time", false, "SEND_TIME");
        public static final Property Service_type = new Property(4, Integer.TYPE, "service_type", false, "SERVICE_TYPE");
        public static final Property State = new Property(7, Integer.TYPE, "state", false, "STATE");
        public static final Property Strategy = new Property(38, Integer.TYPE, "strategy", false, "STRATEGY");
        public static final Property Sys_gratuity = new Property(23, Integer.TYPE, "sys_gratuity", false, "SYS_GRATUITY");
        public static final Property Take_id = new Property(6, Integer.TYPE, "take_id", false, "TAKE_ID");
    }

    @Override
    public final void readEntity(Cursor cursor, CachedOrder entity, int offset) {
        // A NULL _id becomes null, which makes hasKey report the entity as not yet stored.
        entity.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        entity.city = cursor.getInt(offset + 1);
        entity.orderNum = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.orderTime = cursor.getLong(offset + 3);
        entity.serviceType = cursor.getInt(offset + 4);
        entity.publishType = cursor.getInt(offset + 5);
        entity.takeId = cursor.getInt(offset + 6);
        entity.state = cursor.getInt(offset + 7);
        entity.passengerId = cursor.getInt(offset + 8);
        entity.passengerTid = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.passengerNote = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.driverId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.driverTid = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.depName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.depAddr = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.depLongitude = cursor.getDouble(offset + 15);
        entity.depLatitude = cursor.getDouble(offset + 16);
        entity.destination = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.destAddr = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.destLongitude = cursor.getDouble(offset + 19);
        entity.destLatitude = cursor.getDouble(offset + 20);
        entity.distance = cursor.getInt(offset + 21);
        entity.gratuity = cursor.getInt(offset + 22);
        entity.sysGratuity = cursor.getInt(offset + 23);
        entity.itemType = cursor.getInt(offset + 24);
        entity.itemTypeSize = cursor.getInt(offset + 25);
        entity.noteNum = cursor.getInt(offset + 26);
        entity.orderId = cursor.getLong(offset + 27);
        entity.sendTime = cursor.getInt(offset + 28);
        entity.currTime = cursor.getLong(offset + 29);
        entity.arriveTime = cursor.getInt(offset + 30);
        entity.num = cursor.getInt(offset + 31);
        entity.overtime = cursor.getInt(offset + 32);
        entity.overAmount = cursor.getInt(offset + 33);
        entity.avoidCharges = cursor.getInt(offset + 34);
        entity.noHighSpeed = cursor.getInt(offset + 35);
        entity.evadeCongestion = cursor.getInt(offset + 36);
        entity.priorityHighSpeed = cursor.getInt(offset + 37);
        entity.strategy = cursor.getInt(offset + 38);
    }

    @Override
    public final boolean hasKey(CachedOrder entity) {
        // greenDAO's save() uses this test to choose an update for a set id and an insert for a
        // null one.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
