package com.solrino.buyerphone.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO session over the auction module's database: each DAO with its own configuration and identity
 * scope, reachable through getDao(entity class).
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig lllegalConfig = daoConfigMap.get(LllegalNew.class).clone();
        lllegalConfig.initIdentityScope(type);
        registerDao(Lllegal.class, new LllegalNew(lllegalConfig, this));
        DaoConfig emissionConfig = daoConfigMap.get(EmissionDao.class).clone();
        emissionConfig.initIdentityScope(type);
        registerDao(Emission.class, new EmissionDao(emissionConfig, this));
        DaoConfig assessmentConfig = daoConfigMap.get(AssessmentDao.class).clone();
        assessmentConfig.initIdentityScope(type);
        registerDao(Assessment.class, new AssessmentDao(assessmentConfig, this));
    }
}
