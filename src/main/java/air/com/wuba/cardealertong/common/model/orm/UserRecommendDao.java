package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_RECOMMEND.
*/
public class UserRecommendDao extends AbstractDao<UserRecommend, Long> {

    public static final String TABLENAME = "USER_RECOMMEND";

    /**
     * Properties of entity UserRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fromuid = new Property(1, Long.class, "fromuid", false, "FROMUID");
        public final static Property Showname = new Property(2, String.class, "showname", false, "SHOWNAME");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property CatentryName = new Property(5, String.class, "catentryName", false, "CATENTRY_NAME");
        public final static Property Localname = new Property(6, String.class, "localname", false, "LOCALNAME");
        public final static Property Regionname = new Property(7, String.class, "regionname", false, "REGIONNAME");
        public final static Property Xiaoqu = new Property(8, String.class, "xiaoqu", false, "XIAOQU");
        public final static Property Price = new Property(9, String.class, "price", false, "PRICE");
        public final static Property Time = new Property(10, Long.class, "time", false, "TIME");
        public final static Property Unread = new Property(11, Integer.class, "unread", false, "UNREAD");
        public final static Property Reserve1 = new Property(12, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(13, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(14, String.class, "reserve3", false, "RESERVE3");
    };

    public UserRecommendDao(DaoConfig config) {
        super(config);
    }

    public UserRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_RECOMMEND' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'FROMUID' INTEGER," + // 1: fromuid
                "'SHOWNAME' TEXT," + // 2: showname
                "'MESSAGE' TEXT," + // 3: message
                "'TYPE' TEXT," + // 4: type
                "'CATENTRY_NAME' TEXT," + // 5: catentryName
                "'LOCALNAME' TEXT," + // 6: localname
                "'REGIONNAME' TEXT," + // 7: regionname
                "'XIAOQU' TEXT," + // 8: xiaoqu
                "'PRICE' TEXT," + // 9: price
                "'TIME' INTEGER," + // 10: time
                "'UNREAD' INTEGER," + // 11: unread
                "'RESERVE1' TEXT," + // 12: reserve1
                "'RESERVE2' TEXT," + // 13: reserve2
                "'RESERVE3' TEXT);"); // 14: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_RECOMMEND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserRecommend entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long fromuid = entity.getFromuid();
        if (fromuid != null) {
            stmt.bindLong(2, fromuid);
        }

        String showname = entity.getShowname();
        if (showname != null) {
            stmt.bindString(3, showname);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String catentryName = entity.getCatentryName();
        if (catentryName != null) {
            stmt.bindString(6, catentryName);
        }

        String localname = entity.getLocalname();
        if (localname != null) {
            stmt.bindString(7, localname);
        }

        String regionname = entity.getRegionname();
        if (regionname != null) {
            stmt.bindString(8, regionname);
        }

        String xiaoqu = entity.getXiaoqu();
        if (xiaoqu != null) {
            stmt.bindString(9, xiaoqu);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(12, unread);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(13, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(14, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(15, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRecommend readEntity(Cursor cursor, int offset) {
        UserRecommend entity = new UserRecommend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRecommend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromuid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setShowname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCatentryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegionname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setXiaoqu(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUnread(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setReserve1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReserve2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReserve3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(UserRecommend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRecommend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
