/*
 * Entry point for the data layer. It wraps an open database, registers both DAO classes so their
 * configs land in daoConfigMap, and hands out DaoSession objects built from those configs. The
 * no-argument newSession uses a session-wide identity scope.
 */
package org.lorrilia.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {
    public DaoMaster(SQLiteDatabase db) {
        super(db, DatabaseHelper.DATABASE_VERSION);
        registerDaoClass(JudgeRecordDao.class);
        registerDaoClass(ActionDao.class);
    }

    public final DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
