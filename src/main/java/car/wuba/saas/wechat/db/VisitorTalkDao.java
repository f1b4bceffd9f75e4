/*
 * Maps VisitorTalk records to the 22-column VISITOR_TALK table for the greenDAO base class. The
 * key cId and the fields userId, talkType and time are primitives stored in NOT NULL columns, so
 * they are always bound and read without null checks, while every other field is an object type
 * that becomes SQL NULL when null and comes back as null. Column order is fixed once and repeated
 * everywhere: createTable declares it, Properties numbers it, bindValues writes index plus one,
 * and both readEntity forms read offset plus index. readStatus is the only boolean, stored as 1 or
 * 0. CommonDaoInterface migrates this table when upgrading from a version below 8.
 */
package car.wuba.saas.wechat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import car.wuba.saas.db.greendao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * @description: 客户数据表
 */
public class VisitorTalkDao extends AbstractDao<VisitorTalk, Long> {

    /**
     * Must match the literal in createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "VISITOR_TALK";

    public VisitorTalkDao(DaoConfig config) {
        super(config);
    }

    public VisitorTalkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only true tolerates an existing table, and an existing table keeps its old columns, so
        // new columns reach existing installs only through the upgrade path.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // C_ID is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's rowid and the
        // value bound in bindValues is stored as given.
        db.execSQL("CREATE TABLE " + constraint + "'VISITOR_TALK' (" +
                "'C_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: cId
                "'USER_ID' INTEGER NOT NULL ," + // 1: userId
                "'C_NAME' TEXT," + // 2: cName
                "'C_HEADER' TEXT," + // 3: cHeader
                "'C_PHONE' TEXT," + // 4: cPhone
                "'TALK_TYPE' INTEGER NOT NULL ," + // 5: talkType
                "'TIME' INTEGER NOT NULL ," + // 6: time
                "'POST_ID' TEXT," + // 7: postId
                "'POST_URL' TEXT," + // 8: postUrl
                "'POST_TITLE' TEXT," + // 9: postTitle
                "'READ_STATUS' INTEGER," + // 10: readStatus
                "'REPLY_STATUS' INTEGER," + // 11: replyStatus
                "'COMM_COUNT' INTEGER," + // 12: communicationCount
                "'CLIENT' INTEGER," + // 13: client
                "'LOCATION' TEXT," + // 14: location
                "'RESERVE1' TEXT," + // 15: reserve1
                "'RESERVE2' TEXT," + // 16: reserve2
                "'RESERVE3' TEXT," + // 17: reserve3
                "'REFER' TEXT," + // 18: refer
                "'PRICE' TEXT," + // 19: price
                "'CAR_URL' TEXT," + // 20: carUrl
                "'VISITOR_TYPE' INTEGER);"); // 21: visitorType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VISITOR_TALK'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VisitorTalk entity) {
        // The base class reuses the statement across rows; clearing keeps a null field from
        // carrying the previous row's value, and unbound parameters become NULL.
        stmt.clearBindings();
        // cId is a primitive long, so it is always bound, even when 0; SQLite then stores 0 as the
        // key instead of choosing one, and a second row with the same cId breaks the primary key
        // constraint.
        stmt.bindLong(1, entity.getCId());
        // Parameter numbers are the column index plus one: userId is column 1, parameter 2.
        stmt.bindLong(2, entity.getUserId());

        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(3, cName);
        }

        String cHeader = entity.getCHeader();
        if (cHeader != null) {
            stmt.bindString(4, cHeader);
        }

        String cPhone = entity.getCPhone();
        if (cPhone != null) {
            stmt.bindString(5, cPhone);
        }
        // talkType and time are primitives for NOT NULL columns and are bound unconditionally, at
        // parameters 6 and 7 for columns 5 and 6.
        stmt.bindLong(6, entity.getTalkType());
        stmt.bindLong(7, entity.getTime());

        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(8, postId);
        }

        String postUrl = entity.getPostUrl();
        if (postUrl != null) {
            stmt.bindString(9, postUrl);
        }

        String postTitle = entity.getPostTitle();
        if (postTitle != null) {
            stmt.bindString(10, postTitle);
        }

        // true is stored as 1 and false as 0, while null leaves the column NULL, so the column
        // holds three states.
        Boolean readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(11, readStatus ? 1L : 0L);
        }

        // A null Integer stays NULL instead of becoming 0, so a stored 0 and a missing value
        // remain distinct.
        Integer replyStatus = entity.getReplyStatus();
        if (replyStatus != null) {
            stmt.bindLong(12, replyStatus);
        }

        // This field is stored in the COMM_COUNT column, the one place where field and column
        // names differ beyond case and underscores.
        Integer communicationCount = entity.getCommunicationCount();
        if (communicationCount != null) {
            stmt.bindLong(13, communicationCount);
        }

        Integer client = entity.getClient();
        if (client != null) {
            stmt.bindLong(14, client);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(15, location);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(16, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(17, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(18, reserve3);
        }

        String refer = entity.getRefer();
        if (refer != null) {
            stmt.bindString(19, refer);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(20, price);
        }

        String carUrl = entity.getCarUrl();
        if (carUrl != null) {
            stmt.bindString(21, carUrl);
        }

        // Column 21 is the last, so parameter 22 matches the 22 columns declared in createTable.
        Integer visitorType = entity.getVisitorType();
        if (visitorType != null) {
            stmt.bindLong(22, visitorType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because C_ID is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public VisitorTalk readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // primitive fields read getInt or getLong directly, object fields map NULL to null.
        VisitorTalk entity = new VisitorTalk(
                cursor.getLong(offset + 0), // cId
                cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cHeader
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cPhone
                cursor.getInt(offset + 5), // talkType
                cursor.getLong(offset + 6), // time
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // postId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // postUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // postTitle
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // readStatus
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // replyStatus
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // communicationCount
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // client
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // location
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // reserve1
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reserve2
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // reserve3
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // refer
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // price
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // carUrl
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // visitorType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VisitorTalk entity, int offset) {
        // Refills an existing instance through setters, using the same column mapping as the
        // constructor form.
        entity.setCId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setCName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCHeader(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTalkType(cursor.getInt(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setPostId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPostUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPostTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero value reads as true: a stored 2 gives true, 0 gives false, NULL gives null.
        entity.setReadStatus(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setReplyStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCommunicationCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setClient(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLocation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReserve1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReserve2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReserve3(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRefer(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPrice(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCarUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVisitorType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    }

    @Override
    protected Long updateKeyAfterInsert(VisitorTalk entity, long rowId) {
        // Because C_ID is the rowid, rowId equals the bound cId (inserting cId 42 returns 42), so
        // this write leaves the key as it was.
        entity.setCId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VisitorTalk entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getCId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class this entity has setters, which the in-place
        // readEntity relies on.
        return true;
    }

    /**
     * Properties of entity VisitorTalk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primitive classes (long.class, int.class) mark the four NOT NULL fields and wrapper
         * classes the nullable ones; true marks C_ID as the primary key.
         */
        public final static Property CId = new Property(0, long.class, "cId", true, "C_ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property CName = new Property(2, String.class, "cName", false, "C_NAME");
        public final static Property CHeader = new Property(3, String.class, "cHeader", false, "C_HEADER");
        public final static Property CPhone = new Property(4, String.class, "cPhone", false, "C_PHONE");
        public final static Property TalkType = new Property(5, int.class, "talkType", false, "TALK_TYPE");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property PostId = new Property(7, String.class, "postId", false, "POST_ID");
        public final static Property PostUrl = new Property(8, String.class, "postUrl", false, "POST_URL");
        public final static Property PostTitle = new Property(9, String.class, "postTitle", false, "POST_TITLE");
        /**
         * Declared Boolean while the column is INTEGER; the 1/0 conversion happens in bindValues
         * and readEntity.
         */
        public final static Property ReadStatus = new Property(10, Boolean.class, "readStatus", false, "READ_STATUS");
        public final static Property ReplyStatus = new Property(11, Integer.class, "replyStatus", false, "REPLY_STATUS");
        /**
         * Property name and column name differ here, and queries built from this Property use
         * COMM_COUNT.
         */
        public final static Property CommunicationCount = new Property(12, Integer.class, "communicationCount", false, "COMM_COUNT");
        public final static Property Client = new Property(13, Integer.class, "client", false, "CLIENT");
        public final static Property Location = new Property(14, String.class, "location", false, "LOCATION");
        public final static Property Reserve1 = new Property(15, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(16, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(17, String.class, "reserve3", false, "RESERVE3");
        public final static Property Refer = new Property(18, String.class, "refer", false, "REFER");
        public final static Property Price = new Property(19, String.class, "price", false, "PRICE");
        public final static Property CarUrl = new Property(20, String.class, "carUrl", false, "CAR_URL");
        /**
         * Index 21 is the last column; a new field needs the next index here and in every method
         * above.
         */
        public final static Property VisitorType = new Property(21, Integer.class, "visitorType", false, "VISITOR_TYPE");
    }
}
