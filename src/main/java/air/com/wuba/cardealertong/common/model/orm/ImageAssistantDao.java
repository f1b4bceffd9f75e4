package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table IMAGE_ASSISTANT.
*/
public class ImageAssistantDao extends AbstractDao<ImageAssistant, Long> {

    public static final String TABLENAME = "IMAGE_ASSISTANT";

    /**
     * Properties of entity ImageAssistant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
    };

    public ImageAssistantDao(DaoConfig config) {
        super(config);
    }

    public ImageAssistantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'IMAGE_ASSISTANT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'UID' INTEGER," + // 1: uid
                "'IMG' TEXT," + // 2: img
                "'MD5' TEXT," + // 3: md5
                "'STATUS' TEXT," + // 4: status
                "'TIME' INTEGER);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMAGE_ASSISTANT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageAssistant entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageAssistant readEntity(Cursor cursor, int offset) {
        ImageAssistant entity = new ImageAssistant();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageAssistant entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(ImageAssistant entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageAssistant entity) {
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
