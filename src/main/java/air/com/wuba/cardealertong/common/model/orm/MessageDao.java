package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MESSAGE.
*/
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Msgid = new Property(0, Long.class, "msgid", true, "MSGID");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Fromuid = new Property(2, Long.class, "fromuid", false, "FROMUID");
        public final static Property Frmosourcetype = new Property(3, Integer.class, "frmosourcetype", false, "FRMOSOURCETYPE");
        public final static Property Touid = new Property(4, Long.class, "touid", false, "TOUID");
        public final static Property Isrecrived = new Property(5, Boolean.class, "isrecrived", false, "ISRECRIVED");
        public final static Property FromName = new Property(6, String.class, "fromName", false, "FROM_NAME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Text = new Property(8, String.class, "text", false, "TEXT");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property Audiotime = new Property(10, Integer.class, "audiotime", false, "AUDIOTIME");
        public final static Property Md5 = new Property(11, String.class, "md5", false, "MD5");
        public final static Property Path = new Property(12, String.class, "path", false, "PATH");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Searchkey = new Property(14, String.class, "searchkey", false, "SEARCHKEY");
        public final static Property Filterparams = new Property(15, String.class, "filterparams", false, "FILTERPARAMS");
        public final static Property Reserve1 = new Property(16, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(17, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(18, String.class, "reserve3", false, "RESERVE3");
    };

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'MSGID' INTEGER PRIMARY KEY," + // 0: msgid
                "'TIME' INTEGER," + // 1: time
                "'FROMUID' INTEGER," + // 2: fromuid
                "'FRMOSOURCETYPE' INTEGER," + // 3: frmosourcetype
                "'TOUID' INTEGER," + // 4: touid
                "'ISRECRIVED' INTEGER," + // 5: isrecrived
                "'FROM_NAME' TEXT," + // 6: fromName
                "'CONTENT' TEXT," + // 7: content
                "'TEXT' TEXT," + // 8: text
                "'TYPE' INTEGER," + // 9: type
                "'AUDIOTIME' INTEGER," + // 10: audiotime
                "'MD5' TEXT," + // 11: md5
                "'PATH' TEXT," + // 12: path
                "'STATUS' INTEGER," + // 13: status
                "'SEARCHKEY' TEXT," + // 14: searchkey
                "'FILTERPARAMS' TEXT," + // 15: filterparams
                "'RESERVE1' TEXT," + // 16: reserve1
                "'RESERVE2' TEXT," + // 17: reserve2
                "'RESERVE3' TEXT);"); // 18: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();

        Long msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindLong(1, msgid);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        Long fromuid = entity.getFromuid();
        if (fromuid != null) {
            stmt.bindLong(3, fromuid);
        }

        Integer frmosourcetype = entity.getFrmosourcetype();
        if (frmosourcetype != null) {
            stmt.bindLong(4, frmosourcetype);
        }

        Long touid = entity.getTouid();
        if (touid != null) {
            stmt.bindLong(5, touid);
        }

        Boolean isrecrived = entity.getIsrecrived();
        if (isrecrived != null) {
            stmt.bindLong(6, isrecrived ? 1L: 0L);
        }

        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(7, fromName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }

        Integer audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindLong(11, audiotime);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(12, md5);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        String searchkey = entity.getSearchkey();
        if (searchkey != null) {
            stmt.bindString(15, searchkey);
        }

        String filterparams = entity.getFilterparams();
        if (filterparams != null) {
            stmt.bindString(16, filterparams);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(17, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(18, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(19, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setMsgid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFromuid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFrmosourcetype(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTouid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsrecrived(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setFromName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAudiotime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMd5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSearchkey(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFilterparams(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReserve1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReserve2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReserve3(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setMsgid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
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
