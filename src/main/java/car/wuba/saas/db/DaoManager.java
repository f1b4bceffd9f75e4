package car.wuba.saas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import car.wuba.saas.db.greendao.DaoMaster;
import car.wuba.saas.db.greendao.DaoSession;
import car.wuba.saas.db.interfaces.DaoInterface;
import car.wuba.saas.spi.loader.SPILoader;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * The signed-in user's database: one file a user id, whose tables are those of every module's
 * DaoInterface (listed in META-INF/services). init opens it (that of the new user when the user
 * changes); getDao gives the DAO of an entity class.
 */
public class DaoManager implements SPILoader<DaoInterface> {

    public static final int SCHEMA_VERSION = 8;

    private static final DaoManager INSTANCE = new DaoManager();

    private final List<DaoInterface> modules = new ArrayList<>();
    private String uid;
    private DaoSession session;
    private OpenHelper helper;

    private DaoManager() {
        for (DaoInterface module : getServiceLoader()) {
            modules.add(module);
        }
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    @Override
    public ServiceLoader<DaoInterface> getServiceLoader() {
        return ServiceLoader.load(DaoInterface.class, getClass().getClassLoader());
    }

    public synchronized void init(Context context, String uid) {
        if (session != null && uid.equals(this.uid)) {
            return;
        }
        OpenHelper helper = new OpenHelper(context.getApplicationContext(), "user_" + uid + ".db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db, SCHEMA_VERSION);
        Map<Class, Class<? extends AbstractDao>> entityDaos = new HashMap<>();
        for (DaoInterface module : modules) {
            module.registerDaoClass(master);
            entityDaos.putAll(module.registerDaos());
        }
        session = master.newSession(entityDaos);
        if (this.helper != null) {
            this.helper.close();
        }
        this.helper = helper;
        this.uid = uid;
    }

    public synchronized DaoSession getSession() {
        return session;
    }

    /** The DAO of the entity class, or null before init. */
    public synchronized AbstractDao getDao(Class entityClass) {
        return session == null ? null : session.getDao(entityClass);
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (DaoInterface module : modules) {
                module.createAllTables(db, false);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (DaoInterface module : modules) {
                module.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
