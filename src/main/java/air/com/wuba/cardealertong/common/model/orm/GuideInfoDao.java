/*
 * Maps GuideInfo objects to rows of the GUIDE_INFO table, keyed by the text column TYPE rather
 * than a numeric row id. The static createTable and dropTable build and remove the table.
 * bindValues writes an entity's five strings into a statement at positions 1 to 5, and the two
 * readEntity methods read the same five columns back from a cursor starting at an offset. Column
 * order in Properties, the CREATE statement, the bind positions and the cursor offsets all match,
 * so a change to one has to be made in all four.
 */
package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table GUIDE_INFO.
*/
public class GuideInfoDao extends AbstractDao<GuideInfo, String> {

    public static final String TABLENAME = "GUIDE_INFO";

    /**
     * Properties of entity GuideInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument, 0 to 4, is the column's index within the row and matches the cursor
         * offsets used below; Type is the only property whose primary-key flag, the fourth
         * argument, is true.
         */
        public final static Property Type = new Property(0, String.class, "type", true, "TYPE");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property Reserve1 = new Property(2, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(3, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(4, String.class, "reserve3", false, "RESERVE3");
    };


    /**
     * Builds the DAO without a session; DaoSession itself uses the two-argument form.
     */
    public GuideInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GuideInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS 'GUIDE_INFO', so
        // running it against an existing table does nothing; with false SQLite reports an error
        // when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE is TEXT PRIMARY KEY NOT NULL, so saving a GuideInfo whose type is null fails in the
        // database; the other four columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'GUIDE_INFO' (" + //
                "'TYPE' TEXT PRIMARY KEY NOT NULL ," + // 0: type
                "'VERSION' TEXT," + // 1: version
                "'RESERVE1' TEXT," + // 2: reserve1
                "'RESERVE2' TEXT," + // 3: reserve2
                "'RESERVE3' TEXT);"); // 4: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GUIDE_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GuideInfo entity) {
        // The clear is needed because the statement is reused: a null field is simply not bound
        // below, and only this reset makes it go in as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one above the Property ordinal: type goes to 1 and reserve3
        // to 5.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(3, reserve1);
        }
 
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(4, reserve2);
        }
 
        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(5, reserve3);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is TYPE at offset+0; the offset lets a caller read an entity whose columns start
        // partway along a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GuideInfo readEntity(Cursor cursor, int offset) {
        // Creates a new object; a NULL column becomes a null field, not an empty string.
        GuideInfo entity = new GuideInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reserve1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reserve2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // reserve3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GuideInfo entity, int offset) {
        // Overwrites every field of an existing object from the same five columns, the key
        // included.
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReserve1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReserve2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReserve3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(GuideInfo entity, long rowId) {
        // The key is the type the caller supplied, not the SQLite row id, so rowId is ignored and
        // the entity keeps its own key.
        return entity.getType();
    }
    
    @Override
    public String getKey(GuideInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getType();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh GuideInfo rows in place.
        return true;
    }
    
}
