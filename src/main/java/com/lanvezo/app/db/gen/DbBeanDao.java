/*
 * Maps DbBean objects to the DB_BEAN table, with columns _id, SELECTNAME and JSON. Column order is
 * the same in Properties, createTable, the bind indexes and the cursor offsets, so adding or
 * moving a column means changing all four together. greenDAO calls bindValues to write an entity,
 * readEntity and readKey to build one from a cursor row, and updateKeyAfterInsert to copy the
 * generated id back.
 */
package com.lanvezo.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvezo.app.model.bean.DbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DbBeanDao extends AbstractDao<DbBean, Long> {

    public static final String TABLENAME = "DB_BEAN";

    public static class Properties {
        /**
         * The first argument is the column's position: bind index is that position plus one, and
         * cursor index is offset plus that position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Selectname = new Property(1, String.class, "selectname", false, "SELECTNAME");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }


    public DbBeanDao(DaoConfig config) {
        super(config);
    }

    public DbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; DaoMaster's onCreate passes
        // false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELECTNAME\" TEXT," + // 1: selectname
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbBean entity) {
        // Clearing first makes a null field bind as NULL, rather than keeping a value left from an
        // earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so AUTOINCREMENT picks the key on insert.
            stmt.bindLong(1, id);
        }

        String selectname = entity.getSelectname();
        if (selectname != null) {
            stmt.bindString(2, selectname);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbBean entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String selectname = entity.getSelectname();
        if (selectname != null) {
            stmt.bindString(2, selectname);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is added to each column index, so the reader works from any starting column in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbBean readEntity(Cursor cursor, int offset) {
        DbBean entity = new DbBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selectname
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelectname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(DbBean entity, long rowId) {
        // Writes the new row id into the entity, so later update or delete calls can find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBean entity) {
        // A null id marks an entity that has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update() on DbBean rows, which DaoManager.insert relies on.
        return true;
    }

}
