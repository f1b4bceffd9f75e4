package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CLIENT_FOOTPRINT.
*/
public class ClientFootprintDao extends AbstractDao<ClientFootprint, Long> {

    public static final String TABLENAME = "CLIENT_FOOTPRINT";

    /**
     * Properties of entity ClientFootprint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Fromuid = new Property(2, Long.class, "fromuid", false, "FROMUID");
        public final static Property Showname = new Property(3, String.class, "showname", false, "SHOWNAME");
        public final static Property Anonym = new Property(4, Boolean.class, "anonym", false, "ANONYM");
        public final static Property Postid = new Property(5, String.class, "postid", false, "POSTID");
        public final static Property Posttime = new Property(6, String.class, "posttime", false, "POSTTIME");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property Source = new Property(9, String.class, "source", false, "SOURCE");
        public final static Property Views = new Property(10, String.class, "views", false, "VIEWS");
        public final static Property Visit = new Property(11, String.class, "visit", false, "VISIT");
        public final static Property Data = new Property(12, String.class, "data", false, "DATA");
        public final static Property Searchkey = new Property(13, String.class, "searchkey", false, "SEARCHKEY");
        public final static Property FilterParams = new Property(14, String.class, "filterParams", false, "FILTER_PARAMS");
        public final static Property Time = new Property(15, Long.class, "time", false, "TIME");
        public final static Property Unread = new Property(16, Integer.class, "unread", false, "UNREAD");
        public final static Property Reserve1 = new Property(17, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(18, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(19, String.class, "reserve3", false, "RESERVE3");
    };

    public ClientFootprintDao(DaoConfig config) {
        super(config);
    }

    public ClientFootprintDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CLIENT_FOOTPRINT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'TID' TEXT," + // 1: tid
                "'FROMUID' INTEGER," + // 2: fromuid
                "'SHOWNAME' TEXT," + // 3: showname
                "'ANONYM' INTEGER," + // 4: anonym
                "'POSTID' TEXT," + // 5: postid
                "'POSTTIME' TEXT," + // 6: posttime
                "'TITLE' TEXT," + // 7: title
                "'URL' TEXT," + // 8: url
                "'SOURCE' TEXT," + // 9: source
                "'VIEWS' TEXT," + // 10: views
                "'VISIT' TEXT," + // 11: visit
                "'DATA' TEXT," + // 12: data
                "'SEARCHKEY' TEXT," + // 13: searchkey
                "'FILTER_PARAMS' TEXT," + // 14: filterParams
                "'TIME' INTEGER," + // 15: time
                "'UNREAD' INTEGER," + // 16: unread
                "'RESERVE1' TEXT," + // 17: reserve1
                "'RESERVE2' TEXT," + // 18: reserve2
                "'RESERVE3' TEXT);"); // 19: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLIENT_FOOTPRINT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClientFootprint entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }

        Long fromuid = entity.getFromuid();
        if (fromuid != null) {
            stmt.bindLong(3, fromuid);
        }

        String showname = entity.getShowname();
        if (showname != null) {
            stmt.bindString(4, showname);
        }

        Boolean anonym = entity.getAnonym();
        if (anonym != null) {
            stmt.bindLong(5, anonym ? 1L: 0L);
        }

        String postid = entity.getPostid();
        if (postid != null) {
            stmt.bindString(6, postid);
        }

        String posttime = entity.getPosttime();
        if (posttime != null) {
            stmt.bindString(7, posttime);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(10, source);
        }

        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(11, views);
        }

        String visit = entity.getVisit();
        if (visit != null) {
            stmt.bindString(12, visit);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }

        String searchkey = entity.getSearchkey();
        if (searchkey != null) {
            stmt.bindString(14, searchkey);
        }

        String filterParams = entity.getFilterParams();
        if (filterParams != null) {
            stmt.bindString(15, filterParams);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(16, time);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(17, unread);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(18, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(19, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(20, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientFootprint readEntity(Cursor cursor, int offset) {
        ClientFootprint entity = new ClientFootprint();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientFootprint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromuid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setShowname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnonym(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPostid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPosttime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setViews(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVisit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSearchkey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFilterParams(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setUnread(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setReserve1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReserve2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReserve3(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(ClientFootprint entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientFootprint entity) {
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
