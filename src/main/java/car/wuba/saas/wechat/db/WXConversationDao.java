package car.wuba.saas.wechat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import car.wuba.saas.db.greendao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of {@link WXConversation}, table WX_CONVERSATION: the columns follow the entity's fields in order.
 */
public class WXConversationDao extends AbstractDao<WXConversation, Long> {

    public static final String TABLENAME = "WX_CONVERSATION";

    public WXConversationDao(DaoConfig config) {
        super(config);
    }

    public WXConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'WX_CONVERSATION' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'U_ID' INTEGER," + // 1: uId
                "'UNREAD' INTEGER," + // 2: unread
                "'TIME' INTEGER," + // 3: time
                "'NICK_NAME' TEXT," + // 4: nickName
                "'CONTENT' TEXT," + // 5: content
                "'HEAD_PIC' TEXT," + // 6: headPic
                "'RESERVE1' TEXT," + // 7: reserve1
                "'RESERVE2' TEXT," + // 8: reserve2
                "'RESERVE3' TEXT);"); // 9: reserve3
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WX_CONVERSATION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WXConversation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(2, uId);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(3, unread);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(7, headPic);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(8, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(9, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(10, reserve3);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WXConversation readEntity(Cursor cursor, int offset) {
        return new WXConversation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // unread
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headPic
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reserve1
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reserve2
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)// reserve3
        );
    }

    @Override
    public void readEntity(Cursor cursor, WXConversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUnread(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserve1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReserve2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserve3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(WXConversation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WXConversation entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity WXConversation, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UId = new Property(1, Long.class, "uId", false, "U_ID");
        public final static Property Unread = new Property(2, Integer.class, "unread", false, "UNREAD");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property HeadPic = new Property(6, String.class, "headPic", false, "HEAD_PIC");
        public final static Property Reserve1 = new Property(7, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(8, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(9, String.class, "reserve3", false, "RESERVE3");
    }
}
