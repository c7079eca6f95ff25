/*
 * Maps Action objects to and from the ACTION table for greenDAO. bindValues writes an entity into
 * an insert or update statement, the two readEntity methods and readKey turn cursor rows back into
 * objects, and updateKeyAfterInsert stores the generated row id. Column positions follow the
 * Properties ordinals and the createTable layout, so all three must change together. DaoSession
 * builds one instance per session, while createTable and dropTable are static and are called from
 * the open helpers.
 */
package org.lorrilia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class ActionDao extends AbstractDao<Action, Long> {
    /**
     * DB
     */
    public static final String TABLENAME = "ACTION";

    /**
     * Properties of entity 'Action'.
     */
    public static class Properties {
        /**
         * Primary Key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Type uses int.class to match the NOT NULL TYPE column and the primitive field in Action. The
         * other columns are boxed and may be null.
         */
        public static final Property Type = new Property(1, int.class, "type", false, "TYPE");
        public static final Property Count = new Property(2, Integer.class, "count", false, "COUNT");
        public static final Property Date = new Property(3, Date.class, "date", false, "DATE");
    }

    /**
     * After an insert, writes the SQLite row id back into the entity so later updates and deletes
     * can find it by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Action action, long rowId) {
        action.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(Action action) {
        return action != null ? action.getId() : null;
    }

    /**
     * Builds a new Action from the current row using the fixed column indexes 0 to 3. Nullable
     * columns are checked with isNull first, so a NULL count or date comes back as null rather
     * than a number. DATE holds epoch milliseconds, so a stored 1000 becomes a Date one second
     * after the epoch.
     */
    @Override
    public final Action readEntity(Cursor cursor, int offset) {
        return new Action(cursor.isNull(0) ? null : cursor.getLong(0), cursor.getInt(1),
                cursor.isNull(2) ? null : cursor.getInt(2), cursor.isNull(3) ? null : new Date(cursor.getLong(3)));

    }

    /**
     * Clears earlier bindings first because the statement is reused, and a skipped bind then
     * leaves its parameter NULL. For a null id this lets SQLite assign the key. Bind indexes are
     * 1-based, one above the Properties ordinals.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Action action) {
        stmt.clearBindings();
        Long id = action.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, action.getType());
        Integer count = action.getCount();
        if (count != null) {
            stmt.bindLong(3, count);
        }
        Date date = action.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
    }

    /**
     * Reads only the primary key from column 0, and gives null when that column is NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /**
     * Refills an existing Action in place from the current row, using the same column mapping as
     * the constructor-based readEntity above; keep the two in step.
     */
    @Override
    protected final void readEntity(Cursor cursor, Action action, int offset) {
        action.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        action.setType(cursor.getInt(1));
        action.setCount(cursor.isNull(2) ? null : cursor.getInt(2));
        action.setDate(cursor.isNull(3) ? null : new Date(cursor.getLong(3)));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public ActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(SQLiteDatabase db) {
        // @formatter:off
        String sb = "CREATE TABLE " + "" + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' INTEGER NOT NULL ," + // 1: type
                "'COUNT' INTEGER," + // 2: count
                "'DATE' INTEGER);";
        // @formatter:on
        db.execSQL(sb);
    }

    /**
     * 删除表
     */
    public static void dropTable(SQLiteDatabase db) {
        // IF EXISTS keeps the drop from failing when the table was never created, so the upgrade
        // path can run against any older schema.
        db.execSQL("DROP TABLE IF EXISTS '" + TABLENAME + "'");
    }

}
