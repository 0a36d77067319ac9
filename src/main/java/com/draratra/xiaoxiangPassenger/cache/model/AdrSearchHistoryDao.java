/*
 * Maps CachedAddress entities to the ADR_SEARCH_HISTORY SQLite table for greenDAO. Writing goes
 * through bindValues, which fills statement parameters 1 to 6. Reading goes through readEntity,
 * which takes cursor columns 0 to 5. createTable declares the same six columns in the same order,
 * so these and Properties must change together. The autoincrement _id key is copied into the
 * entity after insert, and hasKey checks it.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class AdrSearchHistoryDao extends AbstractDao<CachedAddress, Long> {

    public static final String TABLENAME = "ADR_SEARCH_HISTORY";

    @Override
    public final Long getKey(CachedAddress entity) {
        CachedAddress cachedAddress = (CachedAddress)entity;
        return cachedAddress != null ? cachedAddress.id : null;
    }

    @Override
    public final Long updateKeyAfterInsert(CachedAddress entity, long rowId) {
        ((CachedAddress)entity).id = rowId;
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CachedAddress entity) {
        CachedAddress cachedAddress = (CachedAddress)entity;
        // The statement is reused, so clearing comes first: a null title, address or snippet is
        // skipped below and must bind as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = cachedAddress.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The title field is stored in the NAME column, and snippet is stored in DETAIL.
        String Name = cachedAddress.title;
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        String Address = cachedAddress.address;
        if (Address != null) {
            stmt.bindString(3, Address);
        }
        String Detail = cachedAddress.snippet;
        if (Detail != null) {
            stmt.bindString(4, Detail);
        }
        // Latitude and longitude are primitives and are always bound, which matches their NOT NULL
        // columns.
        stmt.bindDouble(5, cachedAddress.latitude);
        stmt.bindDouble(6, cachedAddress.longitude);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CachedAddress entity) {
        CachedAddress cachedAddress = (CachedAddress)entity;
        stmt.clearBindings();
        Long id = cachedAddress.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String Name = cachedAddress.title;
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        String Address = cachedAddress.address;
        if (Address != null) {
            stmt.bindString(3, Address);
        }
        String Detail = cachedAddress.snippet;
        if (Detail != null) {
            stmt.bindString(4, Detail);
        }
        stmt.bindDouble(5, cachedAddress.latitude);
        stmt.bindDouble(6, cachedAddress.longitude);
    }

    public AdrSearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db) {
        StringBuilder ddl = new StringBuilder();
        ddl.append("CREATE TABLE ").append("");
        ddl.append("\"ADR_SEARCH_HISTORY\" (");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        ddl.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        ddl.append("\"NAME\" TEXT,");
        ddl.append("\"ADDRESS\" TEXT,");
        ddl.append("\"DETAIL\" TEXT,");
        ddl.append("\"LATITUDE\" REAL NOT NULL ,");
        ddl.append("\"LONGITUDE\" REAL NOT NULL );");
        db.execSQL(ddl.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        StringBuilder ddl = new StringBuilder();
        // IF EXISTS lets this run on a database where the table was never created.
        ddl.append("DROP TABLE IF EXISTS ");
        ddl.append("\"ADR_SEARCH_HISTORY\"");
        db.execSQL(ddl.toString());
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final CachedAddress readEntity(Cursor cursor, int offset) {
        // Nullable text columns become null, while the two coordinates use getDouble directly
        // because their columns are NOT NULL.
        CachedAddress cachedAddress = new CachedAddress(
                cursor.isNull(0) ? null : cursor.getLong(0),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.getDouble(4),
                cursor.getDouble(5)
        );
        return cachedAddress;
    }

    /**
     * Ordinals here must equal the cursor indexes used in readEntity and the column order in createTable.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * Name queries the NAME column, which holds the entity's title field.
         */
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property Address = new org.greenrobot.greendao.Property(2, String.class, "address", false, "ADDRESS");
        /**
         * Detail queries the DETAIL column, which holds the entity's snippet field.
         */
        public final static org.greenrobot.greendao.Property Detail = new org.greenrobot.greendao.Property(3, String.class, "detail", false, "DETAIL");
        public final static org.greenrobot.greendao.Property Latitude = new org.greenrobot.greendao.Property(4, double.class, "latitude", false, "LATITUDE");
        public final static org.greenrobot.greendao.Property Longitude = new org.greenrobot.greendao.Property(5, double.class, "longitude", false, "LONGITUDE");
    }

    @Override
    public final void readEntity(Cursor cursor, CachedAddress entity, int offset) {
        // Refills an existing entity in place, reading each column at its index shifted by offset.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.address = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.snippet = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.latitude = cursor.getDouble(offset + 4);
        entity.longitude = cursor.getDouble(offset + 5);
    }

    @Override
    public final boolean hasKey(CachedAddress entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity.
        return true;
    }
}
