package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table JOB_RESUME_ITEM.
*/
public class JobResumeItemDao extends AbstractDao<JobResumeItem, Long> {

    public static final String TABLENAME = "JOB_RESUME_ITEM";

    /**
     * Properties of entity JobResumeItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Reserve1 = new Property(3, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(4, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(5, String.class, "reserve3", false, "RESERVE3");
    };

    public JobResumeItemDao(DaoConfig config) {
        super(config);
    }

    public JobResumeItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'JOB_RESUME_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CONTENT' TEXT," + // 1: content
                "'TIME' INTEGER," + // 2: time
                "'RESERVE1' TEXT," + // 3: reserve1
                "'RESERVE2' TEXT," + // 4: reserve2
                "'RESERVE3' TEXT);"); // 5: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'JOB_RESUME_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JobResumeItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(4, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(5, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(6, reserve3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JobResumeItem readEntity(Cursor cursor, int offset) {
        JobResumeItem entity = new JobResumeItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JobResumeItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setReserve1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReserve2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReserve3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(JobResumeItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JobResumeItem entity) {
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
