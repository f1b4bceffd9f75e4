package car.wuba.saas.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A session over the DAOs registered in the DaoMaster: one DAO of each entity, made with its
 * (DaoConfig, DaoSession) constructor and reachable by getDao(entityClass).
 */
public class DaoSession extends AbstractDaoSession {

    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                      Map<Class, Class<? extends AbstractDao>> entityDaos) {
        super(db);
        if (entityDaos == null) {
            return;
        }
        for (Map.Entry<Class, Class<? extends AbstractDao>> entry : entityDaos.entrySet()) {
            DaoConfig registered = daoConfigMap.get(entry.getValue());
            if (registered == null) {
                throw new DaoException(entry.getValue() + " is not registered in the DaoMaster");
            }
            DaoConfig config = registered.clone();
            config.initIdentityScope(type);
            daoConfigs.add(config);
            try {
                AbstractDao dao = entry.getValue().getConstructor(DaoConfig.class, DaoSession.class)
                        .newInstance(config, this);
                registerDao(entry.getKey(), dao);
            } catch (Exception e) {
                throw new DaoException("Could not create " + entry.getValue(), e);
            }
        }
    }

    /** Empties the identity scopes, so the next loads read the rows again. */
    public void clear() {
        for (DaoConfig config : daoConfigs) {
            if (config.getIdentityScope() != null) {
                config.getIdentityScope().clear();
            }
        }
    }
}
