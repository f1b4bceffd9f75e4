package com.solrino.buyerphone.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Assessment rows to the ASSESSMENT table; the column order matches the cursor offsets in
 * readEntity and the bind indexes in bindValues.
 */
public class AssessmentDao extends AbstractDao<Assessment, Long> {

    public static final String TABLENAME = "ASSESSMENT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Carname = new Property(2, String.class, "carname", false, "CARNAME");
        public final static Property Cartrimid = new Property(3, String.class, "cartrimid", false, "CARTRIMID");
        public final static Property Provincename = new Property(4, String.class, "provincename", false, "PROVINCENAME");
        public final static Property Cityname = new Property(5, String.class, "cityname", false, "CITYNAME");
        public final static Property Cityid = new Property(6, String.class, "cityid", false, "CITYID");
        public final static Property Buycardate = new Property(7, String.class, "buycardate", false, "BUYCARDATE");
        public final static Property Mileage = new Property(8, String.class, "mileage", false, "MILEAGE");
        public final static Property Carcondition = new Property(9, String.class, "carcondition", false, "CARCONDITION");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
    }

    public AssessmentDao(DaoConfig config) {
        super(config);
    }

    public AssessmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ASSESSMENT' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'CARNAME' TEXT," + // 2: carname
                "'CARTRIMID' TEXT," + // 3: cartrimid
                "'PROVINCENAME' TEXT," + // 4: provincename
                "'CITYNAME' TEXT," + // 5: cityname
                "'CITYID' TEXT," + // 6: cityid
                "'BUYCARDATE' TEXT," + // 7: buycardate
                "'MILEAGE' TEXT," + // 8: mileage
                "'CARCONDITION' TEXT," + // 9: carcondition
                "'TIME' TEXT);"); // 10: time
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Assessment entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] texts = {entity.getUserid(), entity.getCarname(), entity.getCartrimid(), entity.getProvincename(),
                entity.getCityname(), entity.getCityid(), entity.getBuycardate(), entity.getMileage(),
                entity.getCarcondition(), entity.getTime()};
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
    public Assessment readEntity(Cursor cursor, int offset) {
        Assessment entity = new Assessment();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Assessment entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserid(text(cursor, offset + 1));
        entity.setCarname(text(cursor, offset + 2));
        entity.setCartrimid(text(cursor, offset + 3));
        entity.setProvincename(text(cursor, offset + 4));
        entity.setCityname(text(cursor, offset + 5));
        entity.setCityid(text(cursor, offset + 6));
        entity.setBuycardate(text(cursor, offset + 7));
        entity.setMileage(text(cursor, offset + 8));
        entity.setCarcondition(text(cursor, offset + 9));
        entity.setTime(text(cursor, offset + 10));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected Long updateKeyAfterInsert(Assessment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Assessment entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
