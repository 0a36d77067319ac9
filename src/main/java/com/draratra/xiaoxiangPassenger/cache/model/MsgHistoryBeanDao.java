/*
 * Persists MsgHistoryBean entities in the seven-column MSG_HISTORY_BEAN table through greenDAO's
 * AbstractDao. createTable defines the schema. bindValues copies entity fields into 1-based
 * statement slots and leaves null Long and String fields unbound, while the readEntity overloads
 * rebuild entities from cursor rows at the same positions. Nullable fields round-trip as SQL NULL,
 * and the int and long fields map to NOT NULL columns. The primary key is id, which SQLite assigns
 * on insert and updateKeyAfterInsert writes back.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MsgHistoryBeanDao extends AbstractDao<MsgHistoryBean, Long> {

    /**
     * Used inside quotes by both createTable and dropTable, so both statements always target the
     * same table.
     */
    public static final String TABLENAME = "MSG_HISTORY_BEAN";

    /**
     * Properties of entity MsgHistoryBean.
     */
    public static class Properties {
        /**
         * Ordinals match the createTable column order and the cursor indexes in readEntity. The binding
         * slot is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property SendUser = new Property(2, int.class, "sendUser", false, "SEND_USER");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property MsgValue = new Property(4, String.class, "msgValue", false, "MSG_VALUE");
        public final static Property UnReaded = new Property(5, int.class, "unReaded", false, "UN_READED");
        public final static Property MsgTitle = new Property(6, String.class, "msgTitle", false, "MSG_TITLE");
    }


    public MsgHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // ORDER_ID, MSG_VALUE and MSG_TITLE are the only nullable data columns, which matches the
        // fields that bindValues skips when they are null; the rest are NOT NULL and are bound
        // from primitives. Without IF NOT EXISTS, this fails if the table already exists.
        db.execSQL("CREATE TABLE \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"SEND_USER\" INTEGER NOT NULL ," + // 2: sendUser
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 3: timestamp
                "\"MSG_VALUE\" TEXT," + // 4: msgValue
                "\"UN_READED\" INTEGER NOT NULL ," + // 5: unReaded
                "\"MSG_TITLE\" TEXT);"); // 6: msgTitle
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // IF EXISTS turns dropping a missing table into a no-op.
        String sql = "DROP TABLE IF EXISTS \"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MsgHistoryBean entity) {
        // Three data fields may be skipped when null, so clearing the reused statement is what
        // makes their slots NULL instead of holding the previous entity's values.
        stmt.clearBindings();

        // Leaving slot 1 unbound for a null id lets AUTOINCREMENT pick the key on insert.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null orderId leaves slot 2 NULL, which readEntity reads back as null through isNull(1).
        Long orderId = entity.orderId;
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
        // senderType fills SEND_USER, time fills TIMESTAMP, and readStatus fills UN_READED in slot
        // 6; bindLong widens the int values to long.
        stmt.bindLong(3, entity.senderType);
        stmt.bindLong(4, entity.time);

        // content is stored in MSG_VALUE at slot 5, and title is stored in MSG_TITLE at slot 7; a
        // null in either leaves its column NULL.
        String msgValue = entity.content;
        if (msgValue != null) {
            stmt.bindString(5, msgValue);
        }
        stmt.bindLong(6, entity.readStatus);

        String msgTitle = entity.title;
        if (msgTitle != null) {
            stmt.bindString(7, msgTitle);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's Database wrapper; any change to slots or
     * fields must be made in both.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MsgHistoryBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long orderId = entity.orderId;
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
        stmt.bindLong(3, entity.senderType);
        stmt.bindLong(4, entity.time);

        String msgValue = entity.content;
        if (msgValue != null) {
            stmt.bindString(5, msgValue);
        }
        stmt.bindLong(6, entity.readStatus);

        String msgTitle = entity.title;
        if (msgTitle != null) {
            stmt.bindString(7, msgTitle);
        }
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
    public final MsgHistoryBean readEntity(Cursor cursor, int offset) {
        // isNull guards the nullable columns, so SQL NULL becomes Java null instead of whatever
        // getLong returns for a NULL column. Arguments follow column order 0 to 6.
        MsgHistoryBean entity = new MsgHistoryBean(
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getLong(1), // orderId
                cursor.getInt(2), // sendUser
                cursor.getLong(3), // timestamp
                cursor.isNull(4) ? null : cursor.getString(4), // msgValue
                cursor.getInt(5), // unReaded
                cursor.isNull(6) ? null : cursor.getString(6) // msgTitle
        );
        return entity;
    }

    /**
     * Returns the entity's primary key, or null for a null entity.
     */
    @Override
    public final Long getKey(MsgHistoryBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final Long updateKeyAfterInsert(MsgHistoryBean entity, long generatedId) {
        // Stores the row id SQLite generated for the insert, so that a later save through hasKey
        // updates this row rather than inserting a new one.
        entity.id = generatedId;
        return generatedId;
    }

    @Override
    public final void readEntity(Cursor cursor, MsgHistoryBean entity, int offset) {
        // offset shifts every index for cursors where this entity's columns do not start at 0.
        // With offset 2, orderId is read from column 3 and title from column 8.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.orderId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.senderType = cursor.getInt(offset + 2);
        entity.time = cursor.getLong(offset + 3);
        entity.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.readStatus = cursor.getInt(offset + 5);
        entity.title = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    public final boolean hasKey(MsgHistoryBean entity) {
        // save relies on this check: a null id means the entity is inserted, and a non-null id
        // means it is updated.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to set fields on an existing MsgHistoryBean, which updateKeyAfterInsert
        // and the three-argument readEntity require.
        return true;
    }
}
