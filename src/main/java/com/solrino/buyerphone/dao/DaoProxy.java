package com.solrino.buyerphone.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * The auction module's local store: the car reports the detail pages cache, one row an auction and buyer; and the
 * buyer's query histories (the greenDAO tables of DaoSession: violation, emission and price queries), a buyer's rows by
 * their "userid".
 */
public class DaoProxy {
    private static final String DB_NAME = "auction_cache.db";
    private static final String TABLE = "CAR_REPORT_INFO";
    private static DaoProxy sInstance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DaoProxy(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 4) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, AUCTION_ID TEXT,"
                        + " USER_KEY TEXT, DATA TEXT, CACHE_TIME TEXT, REPORT_TYPE TEXT, UNIQUE (AUCTION_ID, USER_KEY))");
                onUpgrade(db, 4, 4);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (oldVersion < 4) {
                    db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN REPORT_TYPE TEXT");
                }
                LllegalNew.createTable(db, true);
                EmissionDao.createTable(db, true);
                AssessmentDao.createTable(db, true);
            }
        };
    }

    public static synchronized DaoProxy getInstance(Context context) {
        // one store an application: a new one (a test's) opens its own
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new DaoProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Keeps the report, in place of the one kept for the same auction and buyer (the row id is the store's own). */
    public void insertOrCarReportInfo(CarReportInfo info) {
        ContentValues values = new ContentValues();
        values.put("AUCTION_ID", info.getAuctionId());
        values.put("USER_KEY", info.getUserKey());
        values.put("DATA", info.getData());
        values.put("CACHE_TIME", info.getCacheTime());
        values.put("REPORT_TYPE", info.getReportType());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The report-3 page's report kept for the auction (its rows have no buyer key), or null. */
    public CarReportInfo queryCarReportInfoByAuctionId(String auctionId) {
        try (android.database.Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "AUCTION_ID", "USER_KEY", "DATA", "CACHE_TIME", "REPORT_TYPE"},
                "AUCTION_ID = ? AND USER_KEY = ''", new String[]{auctionId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CarReportInfo info = new CarReportInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4));
            info.setReportType(cursor.getString(5));
            return info;
        }
    }

    private DaoSession session;

    private AbstractDao dao(Class<?> entityClass) {
        if (session == null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(LllegalNew.class, new DaoConfig(db, LllegalNew.class));
            configs.put(EmissionDao.class, new DaoConfig(db, EmissionDao.class));
            configs.put(AssessmentDao.class, new DaoConfig(db, AssessmentDao.class));
            session = new DaoSession(db, IdentityScopeType.None, configs);
        }
        return session.getDao(entityClass);
    }

    private static Property userProperty(AbstractDao dao) {
        for (Property property : dao.getProperties()) {
            if ("userid".equals(property.name)) {
                return property;
            }
        }
        throw new IllegalArgumentException(dao.getTablename() + " has no userid");
    }

    /** The buyer's rows, the latest first. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAllDatas(Class<T> entityClass, String userId) {
        AbstractDao dao = dao(entityClass);
        return dao.queryBuilder().where(userProperty(dao).eq(userId)).orderDesc(dao.getPkProperty()).list();
    }

    /** Deletes the rows whose property holds the value. */
    public void deleteAll(Class<?> entityClass, Property property, String value) {
        dao(entityClass).queryBuilder().where(property.eq(value)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Deletes the rows of these ids. */
    @SuppressWarnings("unchecked")
    public void deleteSelected(Class<?> entityClass, Long[] ids) {
        dao(entityClass).deleteByKeyInTx((Object[]) ids);
    }

    /**
     * Keeps the entity as the buyer's latest row: a row of his with the same values of the given properties goes,
     * and beyond max rows his oldest go.
     */
    @SuppressWarnings("unchecked")
    public void insert(Object entity, int max, Property[] properties, String[] values, String userId) {
        AbstractDao dao = dao(entity.getClass());
        Property user = userProperty(dao);
        QueryBuilder same = dao.queryBuilder().where(user.eq(userId));
        for (int i = 0; i < properties.length; i++) {
            same.where(properties[i].eq(values[i]));
        }
        same.buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(entity);
        List<?> kept = getAllDatas(entity.getClass(), userId);
        for (int i = max; i < kept.size(); i++) {
            dao.delete(kept.get(i));
        }
    }
}
