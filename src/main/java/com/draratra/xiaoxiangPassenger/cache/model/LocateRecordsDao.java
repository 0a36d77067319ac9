/*
 * Maps LocateRecord objects to rows of the LOCATE_RECORDS SQLite table for greenDAO's AbstractDao,
 * which owns the statements and cursors and calls these hooks. createTable and dropTable manage
 * the schema. bindValues writes an entity's fields into an insert or update statement by 1-based
 * slot, and the readEntity overloads and readKey turn cursor rows back into entities. Columns are
 * linked only by position, so the Properties ordinals, the CREATE TABLE column order, the bind
 * slots and the cursor indexes must change together. The key is the nullable recordId, which
 * updateKeyAfterInsert fills in after an insert.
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
 * 位置记录dao
 */

public class LocateRecordsDao extends AbstractDao<LocateRecord, Long> {

    /**
     * Quoted into both the CREATE and DROP statements below; renaming it points the DAO at a
     * different table, and a table already created under the old name would no longer be found.
     */
    public static final String TABLENAME = "LOCATE_RECORDS";


    /**
     * Properties of entity LocateRecord.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and the cursor index read
         * in readEntity. The statement slot is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Region_code = new Property(3, int.class, "region_code", false, "REGION_CODE");
        public final static Property Elevation = new Property(4, int.class, "elevation", false, "ELEVATION");
        public final static Property Speed = new Property(5, int.class, "speed", false, "SPEED");
        public final static Property Direction = new Property(6, int.class, "direction", false, "DIRECTION");
        public final static Property Position_time = new Property(7, long.class, "position_time", false, "POSITION_TIME");
        public final static Property Uid = new Property(8, long.class, "uid", false, "UID");
    }

    public LocateRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Every column except _id is NOT NULL, which matches the primitive fields that bindValues
        // binds unconditionally. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that
        // leaves slot 1 unbound gets a fresh row id. Without IF NOT EXISTS this throws on an
        // existing table, so call it only on a fresh database or after dropTable.
        db.execSQL("CREATE TABLE \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"REGION_CODE\" INTEGER NOT NULL ," + // 3: regionCode
                "\"ELEVATION\" INTEGER NOT NULL ," + // 4: elevation
                "\"SPEED\" INTEGER NOT NULL ," + // 5: speed
                "\"DIRECTION\" INTEGER NOT NULL ," + // 6: direction
                "\"POSITION_TIME\" INTEGER NOT NULL ," + // 7: positionTime
                "\"UID\" INTEGER NOT NULL );"); // 8: uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // IF EXISTS makes dropping a table that was never created a no-op instead of an error.
        String sql = "DROP TABLE IF EXISTS \"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LocateRecord entity) {
        // greenDAO reuses compiled statements across entities, so clearing first makes a skipped
        // slot NULL rather than a value left over from the previous entity.
        stmt.clearBindings();

        // A null recordId leaves slot 1 NULL, so the AUTOINCREMENT key assigns the id on insert; a
        // non-null id writes that exact key.
        Long id = entity.recordId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are the Properties ordinal plus one: latitude has ordinal 1 and goes to slot 2,
        // sourceType goes to slot 4 under REGION_CODE, and uploadTime goes to slot 9 under UID.
        // bindLong widens the int fields to long.
        stmt.bindDouble(2, entity.latitude);
        stmt.bindDouble(3, entity.longitude);
        stmt.bindLong(4, entity.sourceType);
        stmt.bindLong(5, entity.satelliteCount);
        stmt.bindLong(6, entity.accuracy);
        stmt.bindLong(7, entity.bearing);
        stmt.bindLong(8, entity.createTime);
        stmt.bindLong(9, entity.uploadTime);
    }

    /**
     * Same binding as the SQLiteStatement overload, but through greenDAO's Database abstraction;
     * both bodies must stay identical, or rows written through the two paths would differ.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LocateRecord entity) {
        stmt.clearBindings();

        Long id = entity.recordId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.latitude);
        stmt.bindDouble(3, entity.longitude);
        stmt.bindLong(4, entity.sourceType);
        stmt.bindLong(5, entity.satelliteCount);
        stmt.bindLong(6, entity.accuracy);
        stmt.bindLong(7, entity.bearing);
        stmt.bindLong(8, entity.createTime);
        stmt.bindLong(9, entity.uploadTime);
    }

    /**
     * Reads the primary key from the current cursor row.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /**
     * Builds an entity from the current cursor row.
     */
    @Override
    public final LocateRecord readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read without isNull checks. Only the key column can hold NULL,
        // and it becomes a null id.
        LocateRecord entity = new LocateRecord(
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.getDouble(1), // latitude
                cursor.getDouble(2), // longitude
                cursor.getInt(3), // regionCode
                cursor.getInt(4), // elevation
                cursor.getInt(5), // speed
                cursor.getInt(6), // direction
                cursor.getLong(7), // positionTime
                cursor.getLong(8) // uid
        );
        return entity;
    }

    /**
     * Returns the entity's primary key, or null for a null entity.
     */
    @Override
    public final Long getKey(LocateRecord entity) {
        if (entity != null) {
            return entity.recordId;
        } else {
            return null;
        }
    }

    @Override
    public final Long updateKeyAfterInsert(LocateRecord entity, long generatedId) {
        // generatedId is the row id SQLite assigned to the insert. Storing it on the entity lets
        // later getKey and hasKey calls see the entity as keyed.
        entity.recordId = generatedId;
        return generatedId;
    }

    @Override
    public final void readEntity(Cursor cursor, LocateRecord entity, int offset) {
        // offset is the cursor index of this entity's first column. With offset 3, latitude is
        // read from column 4 and uploadTime from column 11.
        entity.recordId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.latitude = cursor.getDouble(offset + 1);
        entity.longitude = cursor.getDouble(offset + 2);
        entity.sourceType = cursor.getInt(offset + 3);
        entity.satelliteCount = cursor.getInt(offset + 4);
        entity.accuracy = cursor.getInt(offset + 5);
        entity.bearing = cursor.getInt(offset + 6);
        entity.createTime = cursor.getLong(offset + 7);
        entity.uploadTime = cursor.getLong(offset + 8);
    }

    @Override
    public final boolean hasKey(LocateRecord entity) {
        // A non-null recordId marks the entity as already keyed; greenDAO's save uses this to
        // choose an update over an insert.
        return entity.recordId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into an existing instance, which
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }
}
