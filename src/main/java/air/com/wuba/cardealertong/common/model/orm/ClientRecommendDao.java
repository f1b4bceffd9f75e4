package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CLIENT_RECOMMEND.
*/
public class ClientRecommendDao extends AbstractDao<ClientRecommend, Long> {

    public static final String TABLENAME = "CLIENT_RECOMMEND";

    /**
     * Properties of entity ClientRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fromuid = new Property(1, Long.class, "fromuid", false, "FROMUID");
        public final static Property Showname = new Property(2, String.class, "showname", false, "SHOWNAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        public final static Property Unread = new Property(5, Integer.class, "unread", false, "UNREAD");
        public final static Property Reserve1 = new Property(6, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(7, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(8, String.class, "reserve3", false, "RESERVE3");
    };

    public ClientRecommendDao(DaoConfig config) {
        super(config);
    }

    public ClientRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CLIENT_RECOMMEND' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'FROMUID' INTEGER," + // 1: fromuid
                "'SHOWNAME' TEXT," + // 2: showname
                "'TITLE' TEXT," + // 3: title
                "'TIME' INTEGER," + // 4: time
                "'UNREAD' INTEGER," + // 5: unread
                "'RESERVE1' TEXT," + // 6: reserve1
                "'RESERVE2' TEXT," + // 7: reserve2
                "'RESERVE3' TEXT);"); // 8: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLIENT_RECOMMEND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClientRecommend entity) {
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

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(6, unread);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(7, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(8, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(9, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientRecommend readEntity(Cursor cursor, int offset) {
        ClientRecommend entity = new ClientRecommend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientRecommend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromuid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setShowname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUnread(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setReserve1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserve2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReserve3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(ClientRecommend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientRecommend entity) {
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
