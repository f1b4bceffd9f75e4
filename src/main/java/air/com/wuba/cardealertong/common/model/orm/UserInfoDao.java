/*
 * Maps UserInfo objects to the SQLite table USER_INFO for greenDAO's AbstractDao, which calls the
 * overrides here to write and read rows. The column position is the shared contract: the
 * Properties ordinal, the column order in createTable, the bind index in bindValues (ordinal plus
 * one) and the cursor index in readEntity (offset plus ordinal) must all agree, so adding or
 * moving a column means changing all four together. Rows are keyed by the account string rather
 * than by SQLite's row id, null fields are stored as SQL NULL, and Boolean fields are stored as
 * INTEGER 1 or 0.
 */
package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * Table name as the library sees it; createTable and dropTable spell 'USER_INFO' out
     * separately, so a rename must change all three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Account is the only property flagged as primary key, and each ordinal must match that
         * column's position in createTable and the cursor offsets in readEntity.
         */
        public final static Property Account = new Property(0, String.class, "account", true, "ACCOUNT");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Isrememberpassword = new Property(3, Boolean.class, "isrememberpassword", false, "ISREMEMBERPASSWORD");
        public final static Property Isautologin = new Property(4, Boolean.class, "isautologin", false, "ISAUTOLOGIN");
        public final static Property Industryid = new Property(5, String.class, "industryid", false, "INDUSTRYID");
        public final static Property Reserve1 = new Property(6, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(7, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(8, String.class, "reserve3", false, "RESERVE3");
        public final static Property Reserve4 = new Property(9, String.class, "reserve4", false, "RESERVE4");
        public final static Property Reserve5 = new Property(10, String.class, "reserve5", false, "RESERVE5");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing; with false, SQLite raises an error if the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT is TEXT PRIMARY KEY NOT NULL, so an entity whose account is null reaches the
        // table as NULL (bindValues skips it) and the insert fails on the NOT NULL constraint; a
        // second row with the same account violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" + //
                "'ACCOUNT' TEXT PRIMARY KEY NOT NULL ," + // 0: account
                "'PASSWORD' TEXT," + // 1: password
                "'TIME' INTEGER," + // 2: time
                "'ISREMEMBERPASSWORD' INTEGER," + // 3: isrememberpassword
                "'ISAUTOLOGIN' INTEGER," + // 4: isautologin
                "'INDUSTRYID' TEXT," + // 5: industryid
                "'RESERVE1' TEXT," + // 6: reserve1
                "'RESERVE2' TEXT," + // 7: reserve2
                "'RESERVE3' TEXT," + // 8: reserve3
                "'RESERVE4' TEXT," + // 9: reserve4
                "'RESERVE5' TEXT);"); // 10: reserve5
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present is an SQLite error; with true
        // it is skipped without error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Bindings stay on a statement between executions, and every field below is bound only
        // when non-null, so without this clear a null field would inherit the previous entity's
        // value instead of being written as NULL.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            // Bind indexes are one-based, so each is the Property ordinal plus one: account,
            // ordinal 0, binds at 1.
            stmt.bindString(1, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        Boolean isrememberpassword = entity.getIsrememberpassword();
        if (isrememberpassword != null) {
            // Booleans go in as 1 for true and 0 for false; readEntity turns them back with
            // getShort(...) != 0, so any non-zero stored value reads as true.
            stmt.bindLong(4, isrememberpassword ? 1l: 0l);
        }
 
        Boolean isautologin = entity.getIsautologin();
        if (isautologin != null) {
            stmt.bindLong(5, isautologin ? 1l: 0l);
        }
 
        String industryid = entity.getIndustryid();
        if (industryid != null) {
            stmt.bindString(6, industryid);
        }
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(7, reserve1);
        }
 
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(8, reserve2);
        }
 
        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(9, reserve3);
        }
 
        String reserve4 = entity.getReserve4();
        if (reserve4 != null) {
            stmt.bindString(10, reserve4);
        }
 
        String reserve5 = entity.getReserve5();
        if (reserve5 != null) {
            stmt.bindString(11, reserve5);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the account column at the first position of this entity's columns, or null if
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so each field is read at
        // offset plus its ordinal; with offset 3, account comes from column 3 and reserve5 from
        // column 13. A NULL column becomes a null field, never a zero or false.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isrememberpassword
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isautologin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // industryid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reserve1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reserve2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reserve3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reserve4
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // reserve5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of the given entity in place, reading the same positions as the
        // constructing form, including the account key.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsrememberpassword(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsautologin(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIndustryid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReserve1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserve2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReserve3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserve4(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReserve5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The key is the account the caller already set, so the SQLite row id passed in is not
        // used as the key.
        return entity.getAccount();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAccount();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on stored UserInfo rows.
        return true;
    }
    
}
