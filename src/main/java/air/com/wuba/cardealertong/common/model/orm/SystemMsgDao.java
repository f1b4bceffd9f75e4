package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SYSTEM_MSG.
*/
public class SystemMsgDao extends AbstractDao<SystemMsg, Long> {

    public static final String TABLENAME = "SYSTEM_MSG";

    /**
     * Properties of entity SystemMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Msgid = new Property(0, Long.class, "msgid", true, "MSGID");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Htmlmsg = new Property(5, String.class, "htmlmsg", false, "HTMLMSG");
        public final static Property Time = new Property(6, Long.class, "time", false, "TIME");
        public final static Property Unread = new Property(7, Integer.class, "unread", false, "UNREAD");
        public final static Property Reserve1 = new Property(8, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(9, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(10, String.class, "reserve3", false, "RESERVE3");
    };

    public SystemMsgDao(DaoConfig config) {
        super(config);
    }

    public SystemMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYSTEM_MSG' (" + //
                "'MSGID' INTEGER PRIMARY KEY," + // 0: msgid
                "'TID' TEXT," + // 1: tid
                "'TYPE' INTEGER," + // 2: type
                "'TITLE' TEXT," + // 3: title
                "'CONTENT' TEXT," + // 4: content
                "'HTMLMSG' TEXT," + // 5: htmlmsg
                "'TIME' INTEGER," + // 6: time
                "'UNREAD' INTEGER," + // 7: unread
                "'RESERVE1' TEXT," + // 8: reserve1
                "'RESERVE2' TEXT," + // 9: reserve2
                "'RESERVE3' TEXT);"); // 10: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYSTEM_MSG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SystemMsg entity) {
        stmt.clearBindings();

        Long msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindLong(1, msgid);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String htmlmsg = entity.getHtmlmsg();
        if (htmlmsg != null) {
            stmt.bindString(6, htmlmsg);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(7, time);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(8, unread);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(9, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(10, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(11, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemMsg readEntity(Cursor cursor, int offset) {
        SystemMsg entity = new SystemMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMsg entity, int offset) {
        entity.setMsgid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHtmlmsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUnread(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setReserve1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserve2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReserve3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(SystemMsg entity, long rowId) {
        entity.setMsgid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMsg entity) {
        if(entity != null) {
            return entity.getMsgid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
