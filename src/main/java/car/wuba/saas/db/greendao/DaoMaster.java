package car.wuba.saas.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of the modules' DAOs: each module's DaoInterface registers its DAO classes here
 * (newRegisterDaoClass), and a session is made over them.
 */
public class DaoMaster extends AbstractDaoMaster {

    public DaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(db, schemaVersion);
    }

    public void newRegisterDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        registerDaoClass(daoClass);
    }

    /**
     * @param entityDaos entity class to DAO class, as the modules' DaoInterface.registerDaos give it
     */
    public DaoSession newSession(Map<Class, Class<? extends AbstractDao>> entityDaos) {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap, entityDaos);
    }

    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap, null);
    }
}
