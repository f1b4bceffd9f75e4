/*
 * Contract for a database module that registers its DAO classes with a greenDAO DaoMaster, maps
 * classes to AbstractDao subclasses, and creates, drops or upgrades tables on a SQLiteDatabase.
 */
package car.wuba.saas.db.interfaces;

import android.database.sqlite.SQLiteDatabase;

import car.wuba.saas.db.greendao.DaoMaster;

import de.greenrobot.dao.AbstractDao;

import java.util.Map;

public interface DaoInterface {

    public void registerDaoClass(DaoMaster daoMaster);

    public Map<Class, Class<? extends AbstractDao>> registerDaos();

    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion);

    void dropAllTables(SQLiteDatabase db, boolean ifExists);

    void createAllTables(SQLiteDatabase db, boolean ifNotExists);
}
