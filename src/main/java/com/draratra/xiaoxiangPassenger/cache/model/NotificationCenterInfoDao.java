/*
 * Maps NotificationCenterInfo entities to the seventeen-column NOTIFICATION_CENTER_INFO table for
 * greenDAO's AbstractDao. The primary key is the Long field sort, stored in _id. The field named
 * id is an ordinary nullable TEXT column and plays no part in identity. bindValues writes each
 * field into the statement slot one past its Properties ordinal, skipping a null sort and null
 * Strings, and the readEntity overloads read the same positions back. When a column changes,
 * createTable, the ordinals, the bind slots and the cursor indexes must be edited together.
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
 * 通知中心信息dao
 */

public class NotificationCenterInfoDao extends AbstractDao<NotificationCenterInfo, Long> {

    /**
     * Shared by the CREATE and DROP statements; both quote it, so the name is used exactly as
     * written.
     */
    public static final String TABLENAME = "NOTIFICATION_CENTER_INFO";

    /**
     * Properties of entity NotificationCenterInfo.
     */
    public static class Properties {
        /**
         * Sort is the only property with the key flag set and is backed by _id. Id at ordinal 16
         * is a plain TEXT column, so key lookups and deletes by key go through Sort.
         */
        public final static Property Sort = new Property(0, Long.class, "sort", true, "_id");
        public final static Property From_type = new Property(1, int.class, "from_type", false, "FROM_TYPE");
        public final static Property Send_type = new Property(2, int.class, "send_type", false, "SEND_TYPE");
        public final static Property To_object_id = new Property(3, int.class, "to_object_id", false, "TO_OBJECT_ID");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Insert_time = new Property(5, long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Equipment_type = new Property(6, String.class, "equipment_type", false, "EQUIPMENT_TYPE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property To_type = new Property(8, int.class, "to_type", false, "TO_TYPE");
        public final static Property From_object_id = new Property(9, int.class, "from_object_id", false, "FROM_OBJECT_ID");
        public final static Property Qos = new Property(10, int.class, "qos", false, "QOS");
        public final static Property Auto_time = new Property(11, int.class, "auto_time", false, "AUTO_TIME");
        public final static Property Msg_type = new Property(12, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Image = new Property(13, String.class, "image", false, "IMAGE");
        public final static Property Uri = new Property(14, String.class, "uri", false, "URI");
        public final static Property Content = new Property(15, String.class, "content", false, "CONTENT");
        public final static Property Id = new Property(16, String.class, "id", false, "ID");
    }


    public NotificationCenterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Column order must follow the Properties ordinals 0 to 16, because bindValues and readEntity
        // address columns by position. Text columns are nullable and all int and long columns are
        // NOT NULL. Without IF NOT EXISTS, creating over an existing table fails.
        db.execSQL("CREATE TABLE \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sort
                "\"FROM_TYPE\" INTEGER NOT NULL ," + // 1: from_type
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 2: send_type
                "\"TO_OBJECT_ID\" INTEGER NOT NULL ," + // 3: to_object_id
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"INSERT_TIME\" INTEGER NOT NULL ," + // 5: insert_time
                "\"EQUIPMENT_TYPE\" TEXT," + // 6: equipment_type
                "\"TITLE\" TEXT," + // 7: title
                "\"TO_TYPE\" INTEGER NOT NULL ," + // 8: to_type
                "\"FROM_OBJECT_ID\" INTEGER NOT NULL ," + // 9: from_object_id
                "\"QOS\" INTEGER NOT NULL ," + // 10: qos
                "\"AUTO_TIME\" INTEGER NOT NULL ," + // 11: auto_time
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 12: msg_type
                "\"IMAGE\" TEXT," + // 13: image
                "\"URI\" TEXT," + // 14: uri
                "\"CONTENT\" TEXT," + // 15: content
                "\"ID\" TEXT);"); // 16: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // IF EXISTS lets this run safely before createTable on a database where the table may be
        // missing.
        String sql = "DROP TABLE IF EXISTS \"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NotificationCenterInfo entity) {
        // Seven String slots and the key slot can be skipped, so clearing the reused statement is
        // what leaves them NULL instead of carrying the previous entity's values.
        stmt.clearBindings();

        // A null sort leaves slot 1 NULL, so AUTOINCREMENT chooses the key on insert.
        Long sort = entity.sort;
        if (sort != null) {
            stmt.bindLong(1, sort);
        }
        // fromType, sendType and toObjectId are primitives bound to the NOT NULL slots 2 to 4;
        // bindLong widens the int values to long.
        stmt.bindLong(2, entity.fromType);
        stmt.bindLong(3, entity.sendType);
        stmt.bindLong(4, entity.toObjectId);

        // A null description leaves slot 5 NULL, which the nullable DESCRIPTION column accepts and
        // readEntity returns as null.
        String description = entity.description;
        if (description != null) {
            stmt.bindString(5, description);
        }
        // insertTime is a long, so it goes into the INTEGER column at slot 6 without narrowing.
        stmt.bindLong(6, entity.insertTime);

        // equipmentType at slot 7 and title at slot 8 follow the same rule: each is bound only
        // when non-null.
        String equipmentType = entity.equipmentType;
        if (equipmentType != null) {
            stmt.bindString(7, equipmentType);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(8, title);
        }
        // Slots 9 to 13 take toType, fromObjectId, qos, autoTime and msgType, in the order of
        // ordinals 8 to 12. All five are integers, so swapping two of these lines would store
        // values in the wrong columns without any error.
        stmt.bindLong(9, entity.toType);
        stmt.bindLong(10, entity.fromObjectId);
        stmt.bindLong(11, entity.qos);
        stmt.bindLong(12, entity.autoTime);
        stmt.bindLong(13, entity.msgType);

        // image, uri and content fill slots 14 to 16, and each stays NULL when its field is null.
        String image = entity.image;
        if (image != null) {
            stmt.bindString(14, image);
        }

        String uri = entity.uri;
        if (uri != null) {
            stmt.bindString(15, uri);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(16, content);
        }

        // The String id goes to slot 17, the last column, ID. It is stored as data only and is not
        // used as the row key.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(17, id);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NotificationCenterInfo entity) {
        // Duplicates the SQLiteStatement overload for greenDAO's Database wrapper; the slot
        // numbers in the two must stay identical.
        stmt.clearBindings();

        Long sort = entity.sort;
        if (sort != null) {
            stmt.bindLong(1, sort);
        }
        stmt.bindLong(2, entity.fromType);
        stmt.bindLong(3, entity.sendType);
        stmt.bindLong(4, entity.toObjectId);

        String description = entity.description;
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.insertTime);

        String equipmentType = entity.equipmentType;
        if (equipmentType != null) {
            stmt.bindString(7, equipmentType);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(8, title);
        }
        stmt.bindLong(9, entity.toType);
        stmt.bindLong(10, entity.fromObjectId);
        stmt.bindLong(11, entity.qos);
        stmt.bindLong(12, entity.autoTime);
        stmt.bindLong(13, entity.msgType);

        String image = entity.image;
        if (image != null) {
            stmt.bindString(14, image);
        }

        String uri = entity.uri;
        if (uri != null) {
            stmt.bindString(15, uri);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(16, content);
        }

        String id = entity.id;
        if (id != null) {
            stmt.bindString(17, id);
        }
    }

    /**
     * Reads the primary key from the current cursor row.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The value returned here is sort, taken from _id, not the String id field.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /**
     * Builds an entity from the current cursor row.
     */
    @Override
    public final NotificationCenterInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow columns 0 to 16. The nine int and long columns are NOT NULL and are
        // read directly, while the key and all seven TEXT columns go through isNull, so that NULL
        // becomes null.
        NotificationCenterInfo entity = new NotificationCenterInfo(
                cursor.isNull(0) ? null : cursor.getLong(0), // sort
                cursor.getInt(1), // from_type
                cursor.getInt(2), // send_type
                cursor.getInt(3), // to_object_id
                cursor.isNull(4) ? null : cursor.getString(4), // description
                cursor.getLong(5), // insert_time
                cursor.isNull(6) ? null : cursor.getString(6), // equipment_type
                cursor.isNull(7) ? null : cursor.getString(7), // title
                cursor.getInt(8), // to_type
                cursor.getInt(9), // from_object_id
                cursor.getInt(10), // qos
                cursor.getInt(11), // auto_time
                cursor.getInt(12), // msg_type
                cursor.isNull(13) ? null : cursor.getString(13), // image
                cursor.isNull(14) ? null : cursor.getString(14), // uri
                cursor.isNull(15) ? null : cursor.getString(15), // content
                cursor.isNull(16) ? null : cursor.getString(16) // id
        );
        return entity;
    }

    /**
     * Returns the entity's primary key, or null for a null entity.
     */
    @Override
    public final Long getKey(NotificationCenterInfo entity) {
        if (entity != null) {
            // Returns sort, so two entities with the same String id but different sort values are
            // treated as different rows.
            return entity.sort;
        } else {
            return null;
        }
    }

    @Override
    public final Long updateKeyAfterInsert(NotificationCenterInfo entity, long generatedId) {
        // For example, inserting an entity with a null sort might make SQLite assign 42.
        // entity.sort becomes 42, and the String id field is left as it was.
        entity.sort = generatedId;
        return generatedId;
    }

    @Override
    public final void readEntity(Cursor cursor, NotificationCenterInfo entity, int offset) {
        // Indexes are relative to offset. With offset 5, fromType is read from column 6 and id
        // from column 21.
        entity.sort = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.fromType = cursor.getInt(offset + 1);
        entity.sendType = cursor.getInt(offset + 2);
        entity.toObjectId = cursor.getInt(offset + 3);
        entity.description = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.insertTime = cursor.getLong(offset + 5);
        entity.equipmentType = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.title = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.toType = cursor.getInt(offset + 8);
        entity.fromObjectId = cursor.getInt(offset + 9);
        entity.qos = cursor.getInt(offset + 10);
        entity.autoTime = cursor.getInt(offset + 11);
        entity.msgType = cursor.getInt(offset + 12);
        entity.image = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.uri = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.content = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.id = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
    }

    @Override
    public final boolean hasKey(NotificationCenterInfo entity) {
        // Only sort counts here. An entity with a non-null String id but a null sort reports no
        // key, so save inserts it as a new row.
        return entity.sort != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits in-place writes to sort and the other fields, which
        // updateKeyAfterInsert and the three-argument readEntity perform.
        return true;
    }
}
