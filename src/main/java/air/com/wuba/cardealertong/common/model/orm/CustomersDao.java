package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CUSTOMERS.
*/
public class CustomersDao extends AbstractDao<Customers, String> {

    public static final String TABLENAME = "CUSTOMERS";

    /**
     * Properties of entity Customers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", false, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", true, "PHONE");
        public final static Property Demand = new Property(3, String.class, "demand", false, "DEMAND");
        public final static Property Source = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
        public final static Property Modfytime = new Property(7, Long.class, "modfytime", false, "MODFYTIME");
        public final static Property Reserve1 = new Property(8, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(9, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(10, String.class, "reserve3", false, "RESERVE3");
    };

    public CustomersDao(DaoConfig config) {
        super(config);
    }

    public CustomersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMERS' (" + //
                "'_id' INTEGER," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PHONE' TEXT PRIMARY KEY NOT NULL," + // 2: phone (the key: one card a phone number)
                "'DEMAND' TEXT," + // 3: demand
                "'SOURCE' TEXT," + // 4: source
                "'REMARK' TEXT," + // 5: remark
                "'DATA' TEXT," + // 6: data
                "'MODFYTIME' INTEGER," + // 7: modfytime
                "'RESERVE1' TEXT," + // 8: reserve1
                "'RESERVE2' TEXT," + // 9: reserve2
                "'RESERVE3' TEXT);"); // 10: reserve3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMERS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Customers entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String demand = entity.getDemand();
        if (demand != null) {
            stmt.bindString(4, demand);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }

        Long modfytime = entity.getModfytime();
        if (modfytime != null) {
            stmt.bindLong(8, modfytime);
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
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 2);
    }

    @Override
    public Customers readEntity(Cursor cursor, int offset) {
        Customers entity = new Customers();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Customers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDemand(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModfytime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setReserve1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserve2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReserve3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected String updateKeyAfterInsert(Customers entity, long rowId) {
        return entity.getPhone();
    }

    @Override
    public String getKey(Customers entity) {
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
