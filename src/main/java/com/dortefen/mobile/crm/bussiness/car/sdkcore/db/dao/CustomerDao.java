package com.dortefen.mobile.crm.bussiness.car.sdkcore.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CUSTOMER.
 */
public class CustomerDao extends AbstractDao<Customer, Long> {

    public static final String TABLENAME = "CUSTOMER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property CustomerName = new Property(2, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property Telephone = new Property(3, String.class, "telephone", false, "TELEPHONE");
        public final static Property Source = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property Requires = new Property(5, String.class, "requires", false, "REQUIRES");
        public final static Property Intention = new Property(6, String.class, "intention", false, "INTENTION");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property ContactId = new Property(8, String.class, "contactId", false, "CONTACT_ID");
        public final static Property AddDate = new Property(9, String.class, "addDate", false, "ADD_DATE");
    }

    public CustomerDao(DaoConfig config) {
        super(config);
    }

    public CustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'USER_ID' TEXT," +
                "'CUSTOMER_NAME' TEXT," +
                "'TELEPHONE' TEXT," +
                "'SOURCE' TEXT," +
                "'REQUIRES' TEXT," +
                "'INTENTION' TEXT," +
                "'REMARK' TEXT," +
                "'CONTACT_ID' TEXT," +
                "'ADD_DATE' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Customer entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = {entity.getUserID(), entity.getCustomerName(), entity.getTelephone(), entity.getSource(),
                entity.getRequires(), entity.getIntention(), entity.getRemark(), entity.getContactId(),
                entity.getAddDate()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Customer readEntity(Cursor cursor, int offset) {
        Customer entity = new Customer();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Customer entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserID(string(cursor, offset + 1));
        entity.setCustomerName(string(cursor, offset + 2));
        entity.setTelephone(string(cursor, offset + 3));
        entity.setSource(string(cursor, offset + 4));
        entity.setRequires(string(cursor, offset + 5));
        entity.setIntention(string(cursor, offset + 6));
        entity.setRemark(string(cursor, offset + 7));
        entity.setContactId(string(cursor, offset + 8));
        entity.setAddDate(string(cursor, offset + 9));
    }

    private static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected Long updateKeyAfterInsert(Customer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Customer entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
