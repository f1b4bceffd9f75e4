package car.wuba.saas.wechat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import car.wuba.saas.db.greendao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of {@link WXMessage}, table WX_MESSAGE: the columns follow the entity's fields in order.
 */
public class WXMessageDao extends AbstractDao<WXMessage, Long> {

    public static final String TABLENAME = "WX_MESSAGE";

    public WXMessageDao(DaoConfig config) {
        super(config);
    }

    public WXMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'WX_MESSAGE' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'IS_RECEIVED' INTEGER," + // 1: isReceived
                "'CONTENT' TEXT," + // 2: content
                "'TYPE' INTEGER," + // 3: type
                "'AUDIOTIME' INTEGER," + // 4: audiotime
                "'FILE_LOCAL_PATH' TEXT," + // 5: fileLocalPath
                "'FILE_SERVER_PATH' TEXT," + // 6: fileServerPath
                "'DETAIL_URL' TEXT," + // 7: detailUrl
                "'RESERVE1' TEXT," + // 8: reserve1
                "'RESERVE2' TEXT," + // 9: reserve2
                "'RESERVE3' TEXT," + // 10: reserve3
                "'TIME' INTEGER," + // 11: time
                "'SESSION_ID' INTEGER);"); // 12: sessionId
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WX_MESSAGE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WXMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean isReceived = entity.getIsReceived();
        if (isReceived != null) {
            stmt.bindLong(2, isReceived ? 1L : 0L);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Short type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        Integer audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindLong(5, audiotime);
        }

        String fileLocalPath = entity.getFileLocalPath();
        if (fileLocalPath != null) {
            stmt.bindString(6, fileLocalPath);
        }

        String fileServerPath = entity.getFileServerPath();
        if (fileServerPath != null) {
            stmt.bindString(7, fileServerPath);
        }

        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(8, detailUrl);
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

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(12, time);
        }

        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(13, sessionId);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WXMessage readEntity(Cursor cursor, int offset) {
        return new WXMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isReceived
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // audiotime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileLocalPath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileServerPath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detailUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reserve1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reserve2
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reserve3
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // time
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12)// sessionId
        );
    }

    @Override
    public void readEntity(Cursor cursor, WXMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsReceived(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3));
        entity.setAudiotime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFileLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileServerPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetailUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReserve1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserve2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReserve3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSessionId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(WXMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WXMessage entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity WXMessage, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property IsReceived = new Property(1, Boolean.class, "isReceived", false, "IS_RECEIVED");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(3, Short.class, "type", false, "TYPE");
        public final static Property Audiotime = new Property(4, Integer.class, "audiotime", false, "AUDIOTIME");
        public final static Property FileLocalPath = new Property(5, String.class, "fileLocalPath", false, "FILE_LOCAL_PATH");
        public final static Property FileServerPath = new Property(6, String.class, "fileServerPath", false, "FILE_SERVER_PATH");
        public final static Property DetailUrl = new Property(7, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property Reserve1 = new Property(8, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(9, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(10, String.class, "reserve3", false, "RESERVE3");
        public final static Property Time = new Property(11, Long.class, "time", false, "TIME");
        public final static Property SessionId = new Property(12, Long.class, "sessionId", false, "SESSION_ID");
    }
}
