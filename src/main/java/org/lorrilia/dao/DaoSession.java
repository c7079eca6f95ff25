/*
 * Holds one JudgeRecordDao and one ActionDao that share a database and an identity scope. Each
 * config taken from DaoMaster is cloned before initIdentityScope runs, so every session gets its
 * own entity cache and the shared templates stay unchanged. The DAOs are then built from the
 * clones and registered by entity class.
 */
package org.lorrilia.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig judgeRecordConfig;
    private final DaoConfig actionConfig;

    private final JudgeRecordDao judgeRecordDao;
    private final ActionDao actionDao;

    /**
     * daoConfigMap must contain entries for both DAO classes, as DaoMaster registers them. A
     * missing entry makes get return null, and the clone call then throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        this.judgeRecordConfig = daoConfigMap.get(JudgeRecordDao.class).clone();
        this.judgeRecordConfig.initIdentityScope(type);


        this.actionConfig = daoConfigMap.get(ActionDao.class).clone();
        this.actionConfig.initIdentityScope(type);

        this.judgeRecordDao = new JudgeRecordDao(this.judgeRecordConfig, this);
        this.actionDao = new ActionDao(this.actionConfig, this);

        this.registerDao(JudgeRecord.class, this.judgeRecordDao);
        this.registerDao(Action.class, this.actionDao);
    }

    public final JudgeRecordDao getJudgeRecordDao() {
        return judgeRecordDao;
    }

    public final ActionDao getActionDao() {
        return actionDao;
    }
}
