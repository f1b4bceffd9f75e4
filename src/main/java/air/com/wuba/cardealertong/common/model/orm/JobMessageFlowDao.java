package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table JOB_MESSAGE_FLOW.
*/
public class JobMessageFlowDao extends AbstractDao<JobMessageFlow, Long> {

    public static final String TABLENAME = "JOB_MESSAGE_FLOW";

    /**
     * Properties of entity JobMessageFlow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, long.class, "msgId", true, "MSG_ID");
        public final static Property MsgType = new Property(1, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgTitle = new Property(2, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property MsgTimestamp = new Property(3, Long.class, "msgTimestamp", false, "MSG_TIMESTAMP");
        public final static Property MsgTime = new Property(4, String.class, "msgTime", false, "MSG_TIME");
        public final static Property MsgImageUrl = new Property(5, String.class, "msgImageUrl", false, "MSG_IMAGE_URL");
        public final static Property MsgTextContent = new Property(6, String.class, "msgTextContent", false, "MSG_TEXT_CONTENT");
        public final static Property MsgUrl = new Property(7, String.class, "msgUrl", false, "MSG_URL");
        public final static Property Unread = new Property(8, Integer.class, "unread", false, "UNREAD");
        public final static Property Reserve1 = new Property(9, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(10, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(11, String.class, "reserve3", false, "RESERVE3");
    };

    public JobMessageFlowDao(DaoConfig config) {
        super(config);
    }

    public JobMessageFlowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'JOB_MESSAGE_FLOW' (" + //
                "'MSG_ID' INTEGER PRIMARY KEY NOT NULL," + // 0: msgId
                "'MSG_TYPE' INTEGER," + // 1: msgType
                "'MSG_TITLE' TEXT," + // 2: msgTitle
                "'MSG_TIMESTAMP' INTEGER," + // 3: msgTimestamp
                "'MSG_TIME' TEXT," + // 4: msgTime
                "'MSG_IMAGE_URL' TEXT," + // 5: msgImageUrl
                "'MSG_TEXT_CONTENT' TEXT," + // 6: msgTextContent
                "'MSG_URL' TEXT," + // 7: msgUrl
                "'UNREAD' INTEGER," + // 8: unread
                "'RESERVE1' TEXT," + // 9: reserve1
                "'RESERVE2' TEXT," + // 10: reserve2
                "'RESERVE3' TEXT);"); // 11: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'JOB_MESSAGE_FLOW'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JobMessageFlow entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgId());

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(2, msgType);
        }

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }

        Long msgTimestamp = entity.getMsgTimestamp();
        if (msgTimestamp != null) {
            stmt.bindLong(4, msgTimestamp);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(5, msgTime);
        }

        String msgImageUrl = entity.getMsgImageUrl();
        if (msgImageUrl != null) {
            stmt.bindString(6, msgImageUrl);
        }

        String msgTextContent = entity.getMsgTextContent();
        if (msgTextContent != null) {
            stmt.bindString(7, msgTextContent);
        }

        String msgUrl = entity.getMsgUrl();
        if (msgUrl != null) {
            stmt.bindString(8, msgUrl);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(9, unread);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(10, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(11, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(12, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public JobMessageFlow readEntity(Cursor cursor, int offset) {
        JobMessageFlow entity = new JobMessageFlow();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JobMessageFlow entity, int offset) {
        entity.setMsgId(cursor.getLong(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMsgTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMsgTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgTextContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnread(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setReserve1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReserve2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReserve3(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(JobMessageFlow entity, long rowId) {
        entity.setMsgId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JobMessageFlow entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
