package org.lorrilia.dao;

import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class DaoSession extends c_2 {

    private final a.a.a.b.a_2 judgeRecordConfig;
    private final a.a.a.b.a_2 actionConfig;

    private final JudgeRecordDao judgeRecordDao;
    private final ActionDao actionDao;

    public DaoSession(SQLiteDatabase db, a.a.a.a.d type, Map<Class<? extends a.a.a.a_2<?, ?>>, a.a.a.b.a_2> daoConfigMap) {
        super(db);
        // If a DAO class is missing from the map, get() returns null and this line throws
        // NullPointerException.
        this.judgeRecordConfig = daoConfigMap.get(JudgeRecordDao.class).a();
        this.judgeRecordConfig.a(type);


        this.actionConfig = daoConfigMap.get(ActionDao.class).a();
        this.actionConfig.a(type);

        // The DAOs are built only after both configs are prepared, because each DAO receives its
        // config.
        this.judgeRecordDao = new JudgeRecordDao(this.judgeRecordConfig, this);
        this.actionDao = new ActionDao(this.actionConfig, this);

        this.a(JudgeRecord.class, this.judgeRecordDao);
        this.a(Action.class, this.actionDao);
    }

    /**
     * Backed by a final field, so this returns the same DAO for the life of the session.
     */
    public final JudgeRecordDao getJudgeRecordDao() {
        return judgeRecordDao;
    }

    public final ActionDao getActionDao() {
        return actionDao;
    }
}
