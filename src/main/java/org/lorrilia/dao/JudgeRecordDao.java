/*
 * Maps JudgeRecord objects to and from the JUDGE_RECORD table. bindValues copies an entity's
 * fields into insert and update statements, the two readEntity methods and readKey rebuild objects
 * from cursor rows, and updateKeyAfterInsert stores the generated id. Positions line up by index
 * across the Properties ordinals, the createTable column list, the bind calls and the cursor
 * reads, so a new column needs a matching change in each of them. Only XING is declared NOT NULL;
 * every other non-key column may hold NULL.
 */
package org.lorrilia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class JudgeRecordDao extends AbstractDao<JudgeRecord, Long> {
    /**
     * DB
     */
    public static final String TABLENAME = "JUDGE_RECORD";

    /**
     * Properties of entity 'JudgeRecord'.
     */
    public static class Properties {
        /**
         * Primary Key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties 1 to 7 are TEXT columns and Status is INTEGER. Each ordinal is the cursor
         * index and is one less than the bind index.
         */
        public static final Property Xing = new Property(1, String.class, "xing", false, "XING");
        public static final Property Ming = new Property(2, String.class, "ming", false, "MING");
        public static final Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public static final Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public static final Property Hour = new Property(5, String.class, "hour", false, "HOUR");
        public static final Property Minute = new Property(6, String.class, "minute", false, "MINUTE");
        public static final Property OrderNo = new Property(7, String.class, "orderno", false, "ORDERNO");
        public static final Property Status = new Property(8, Integer.class, "status", false, "STATUS");
    }

    /**
     * Copies the SQLite row id into recordId so the entity can later be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(JudgeRecord judgeRecord, long rowId) {
        judgeRecord.setRecordId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not yet been inserted.
     */
    @Override
    public final Long getKey(JudgeRecord judgeRecord) {
        return judgeRecord != null ? judgeRecord.getRecordId() : null;
    }

    /**
     * Creates a JudgeRecord from the current row using the fixed indexes 0 to 8, passed to the
     * constructor in column order. Column 1 is read without an isNull check because XING is NOT
     * NULL. The other columns map NULL to null, and STATUS comes back as an Integer.
     */
    @Override
    public final JudgeRecord readEntity(Cursor cursor, int offset) {
        return new JudgeRecord(cursor.isNull(0) ? null : cursor.getLong(0), cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5),
                cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7),
                cursor.isNull(8) ? null : cursor.getInt(8));
    }

    /**
     * Clears old bindings so a reused statement carries no values from the previous entity, and
     * any null field is then left unbound and stored as NULL. Bind index n fills column n-1 of the
     * createTable list. So getName lands in XING, getCode in MING, and so on up to getNote in
     * ORDERNO.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JudgeRecord judgeRecord) {
        stmt.clearBindings();
        Long id = judgeRecord.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because XING is NOT NULL. Android's bindString rejects null,
        // so the name must be set before an insert or update.
        stmt.bindString(2, judgeRecord.getName());
        String code = judgeRecord.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
        String category = judgeRecord.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
        String type = judgeRecord.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String level = judgeRecord.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
        String score = judgeRecord.getScore();
        if (score != null) {
            stmt.bindString(7, score);
        }
        String note = judgeRecord.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        // STATUS is bound as a long, so an Integer of 2 is stored as the integer 2 rather than as
        // text.
        Integer status = judgeRecord.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
    }

    /**
     * Reads just the key column, giving null if the row's id is NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /**
     * Overwrites every field of an existing entity from the current row, mirroring the
     * constructor-based readEntity; the setters run in column order 0 to 8.
     */
    @Override
    protected final void readEntity(Cursor cursor, JudgeRecord judgeRecord, int offset) {
        judgeRecord.setRecordId(cursor.isNull(0) ? null : cursor.getLong(0));
        judgeRecord.setName(cursor.getString(1));
        judgeRecord.setCode(cursor.isNull(2) ? null : cursor.getString(2));
        judgeRecord.setCategory(cursor.isNull(3) ? null : cursor.getString(3));
        judgeRecord.setType(cursor.isNull(4) ? null : cursor.getString(4));
        judgeRecord.setLevel(cursor.isNull(5) ? null : cursor.getString(5));
        judgeRecord.setScore(cursor.isNull(6) ? null : cursor.getString(6));
        judgeRecord.setNote(cursor.isNull(7) ? null : cursor.getString(7));
        judgeRecord.setStatus(cursor.isNull(8) ? null : cursor.getInt(8));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built by DaoSession with its session-scoped config.
     */
    public JudgeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(SQLiteDatabase db) {
        // @formatter:off
        String sb = "CREATE TABLE " + "" + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'XING' TEXT NOT NULL ," + // 1: xing
                "'MING' TEXT," + // 2: ming
                "'SEX' TEXT," + // 3: sex
                "'BIRTHDAY' TEXT," + // 4: birthday
                "'HOUR' TEXT," + // 5: hour
                "'MINUTE' TEXT," + // 6: minute
                "'ORDERNO' TEXT," + // 7: orderNo
                "'STATUS' INTEGER);";
        // @formatter:on
        db.execSQL(sb);
    }

    /**
     * 删除表
     */
    public static void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets the upgrade path drop this table even on a database where it was never
        // created.
        db.execSQL("DROP TABLE IF EXISTS '" + TABLENAME + "'");
    }

}
