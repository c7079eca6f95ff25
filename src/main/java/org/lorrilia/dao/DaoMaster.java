package org.lorrilia.dao;

import android.database.sqlite.SQLiteDatabase;

public final class DaoMaster extends a.a.a.b_2 {
    public DaoMaster(SQLiteDatabase db) {
        super(db);
        // Keep this list in step with the lookups in the DaoSession constructor, which dereference
        // each class's map entry without a null check.
        a(JudgeRecordDao.class);
        a(ActionDao.class);
    }

    public final DaoSession newSession() {
        return new DaoSession(a_3, a.a.a.a.d.Session, c);
    }
}
