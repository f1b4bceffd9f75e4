package com.solrino.buyerphone.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Emission rows to the EMISSION table; the column order matches the cursor offsets in
 * readEntity and the bind indexes in bindValues.
 */
public class EmissionDao extends AbstractDao<Emission, Long> {

    public static final String TABLENAME = "EMISSION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property CarTrimID = new Property(3, String.class, "carTrimID", false, "CAR_TRIM_ID");
        public final static Property CarTitle = new Property(4, String.class, "carTitle", false, "CAR_TITLE");
    }

    public EmissionDao(DaoConfig config) {
        super(config);
    }

    public EmissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'EMISSION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'CODE' TEXT," + // 2: code
                "'CAR_TRIM_ID' TEXT," + // 3: carTrimID
                "'CAR_TITLE' TEXT);"); // 4: carTitle
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Emission entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] texts = {entity.getUserid(), entity.getCode(), entity.getCarTrimID(), entity.getCarTitle()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Emission readEntity(Cursor cursor, int offset) {
        Emission entity = new Emission();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Emission entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCarTrimID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Emission entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Emission entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
