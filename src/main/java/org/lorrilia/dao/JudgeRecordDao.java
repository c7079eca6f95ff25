package org.lorrilia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps JudgeRecord to JUDGE_RECORD with nine columns in the order _id, XING, MING, SEX, BIRTHDAY,
 * HOUR, MINUTE, ORDERNO, STATUS. The reads, binds and createTable share that order.
 */
public class JudgeRecordDao extends a.a.a.a_2 {
    /**
     * DB
     */
    public static final String TABLENAME = "JUDGE_RECORD";

    /**
     * Stores the new row id as the record id and returns it as the key.
     */
    @Override
    protected final Object a(Object judgeRecordData, long rowId) {
        JudgeRecord judgeRecord = (JudgeRecord) judgeRecordData;
        judgeRecord.setRecordId(rowId);
        return rowId;
    }

    @Override
    public final Object c(Object judgeRecord) {
        // A null entity yields a null key instead of throwing.
        return judgeRecord != null ? ((JudgeRecord) judgeRecord).getRecordId() : null;
    }

    @Override
    public final Object b(Cursor cursor) {
        // Column 1 is read without a null check because XING is NOT NULL, while the other columns
        // may be null. STATUS is the only integer column after the key.
        return new JudgeRecord(cursor.isNull(0) ? null : cursor.getLong(0), cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5),
                cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7),
                cursor.isNull(8) ? null : cursor.getInt(8));
    }

    @Override
    protected final void a(SQLiteStatement stmt, Object judgeRecordData) {
        JudgeRecord judgeRecord = (JudgeRecord) judgeRecordData;
        // Clearing first leaves every null field unbound, so SQLite stores NULL for it instead of
        // a value left over from an earlier row.
        stmt.clearBindings();
        Long id = judgeRecord.getRecordId();
        // With no record id, _id stays NULL and SQLite assigns a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index 2 is the NOT NULL XING column. bindString rejects null, so getName() must return a
        // value here.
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
        Integer status = judgeRecord.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
    }

    @Override
    public final Object c(Cursor cursor) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    public JudgeRecordDao(a.a.a.b.a_2 config, DaoSession daoSession) {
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
        db.execSQL("DROP TABLE IF EXISTS '" + TABLENAME + "'");
    }

}
