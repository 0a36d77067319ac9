/*
 * Stores user addresses in a four-column table: a generated _id key and three nullable text
 * columns for area, detail and tag. The bindValues overloads write these fields as statement
 * parameters 1 to 4, and the readEntity methods read cursor columns 0 to 3 back. The column order
 * of createTable, the ordinals in Properties and both of these directions must therefore stay the
 * same. After an insert greenDAO stores the new row id through updateKeyAfterInsert, and getKey
 * and hasKey report it.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserAddressDao extends AbstractDao<UserAddress, Long> {
    public static final String TABLENAME = "USER_ADDRESS";

    @Override
    public final Long getKey(UserAddress obj) {
        UserAddress userAddress = (UserAddress) obj;
        // Returns null for a null entity or for one whose row has not been inserted yet.
        return userAddress != null ? userAddress.id : null;
    }

    @Override
    public final Long updateKeyAfterInsert(UserAddress paramObject, long paramLong) {
        ((UserAddress) paramObject).id = Long.valueOf(paramLong);
        return ((UserAddress) paramObject).id;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserAddress entity) {
        UserAddress entitySource = (UserAddress) entity;
        // Every column is nullable and only non-null fields are bound, so without this clear a
        // reused statement would keep the previous address's text where this address has null.
        stmt.clearBindings();

        Long id = ((UserAddress) entity).id;
        // A null id leaves _id NULL, so SQLite assigns one.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String area = entitySource.area;
        if (area != null) {
            stmt.bindString(2, area);
        }

        String detail = entitySource.detail;
        if (detail != null) {
            stmt.bindString(3, detail);
        }

        String tag = entitySource.tag;
        if (tag != null) {
            stmt.bindString(4, tag);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserAddress entity) {
        UserAddress entitySource = (UserAddress) entity;
        stmt.clearBindings();

        Long id = ((UserAddress) entity).id;
        if (id != null) {
            // id is unboxed explicitly, and the null check above keeps the unboxing from throwing.
            stmt.bindLong(1, id.longValue());
        }

        String area = entitySource.area;
        if (area != null) {
            stmt.bindString(2, area);
        }

        String detail = entitySource.detail;
        if (detail != null) {
            stmt.bindString(3, detail);
        }

        String tag = entitySource.tag;
        if (tag != null) {
            stmt.bindString(4, tag);
        }
    }

    /**
     * Throws if USER_ADDRESS already exists. The column order here fixes the indexes used by
     * bindValues and readEntity.
     */
    public static void createTable(Database db) {
        // No text column is NOT NULL. An address with only a tag set therefore stores NULL for
        // area and detail.
        db.execSQL("CREATE TABLE " + "" + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"AREA\" TEXT," +
                "\"DETAIL\" TEXT," +
                "\"TAG\" TEXT);");
    }

    public static void dropTable(Database db) {
        StringBuilder sb = new StringBuilder();
        // IF EXISTS keeps DevOpenHelper's drop from failing when the table is absent.
        sb.append("DROP TABLE IF EXISTS \"").append(TABLENAME).append("\"");
        db.execSQL(sb.toString());
    }

    public UserAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final UserAddress readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: id, area, detail, tag. Each isNull check
        // turns SQL NULL into null rather than reading it as text.
        return new UserAddress(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3));
    }

    public static class Properties {
        public static final Property Area = new Property(1, String.class, "area", false, "AREA");
        public static final Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        /**
         * This is the only primary-key property, mapped to the _id column. Ordinals 0 to 3 equal
         * the table's column positions.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Tag = new Property(3, String.class, "tag", false, "TAG");
    }

    @Override
    public final void readEntity(Cursor cursor, UserAddress entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        entity.area = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.detail = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.tag = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    public final boolean hasKey(UserAddress entity) {
        // greenDAO's save() inserts when this is false and updates when it is true.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
