/*
 * Schema entry point for the greenDAO database. It creates or drops all 18 tables through their
 * DAOs, in one fixed order. It registers the same 18 DAO classes so their configurations are
 * shared by every session it opens. It also supplies SQLiteOpenHelper subclasses that build the
 * schema when a database is first created and rebuild it when the stored version differs.
 */
package air.com.wuba.cardealertong.common.model.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. When a device's database carries a lower version, opening it
     * triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserInfoDao.createTable(db, ifNotExists);
        ServerListDao.createTable(db, ifNotExists);
        GuideInfoDao.createTable(db, ifNotExists);
        LocalUserDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SystemMsgDao.createTable(db, ifNotExists);
        ContactsDao.createTable(db, ifNotExists);
        ClientFootprintDao.createTable(db, ifNotExists);
        ChatFastReplyDao.createTable(db, ifNotExists);
        ImageAssistantDao.createTable(db, ifNotExists);
        CustomersDao.createTable(db, ifNotExists);
        BangbangTeamMsgsDao.createTable(db, ifNotExists);
        JobResumeItemDao.createTable(db, ifNotExists);
        UserRecommendDao.createTable(db, ifNotExists);
        ClientRecommendDao.createTable(db, ifNotExists);
        JobMessageFlowDao.createTable(db, ifNotExists);
        JobAssistantDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserInfoDao.dropTable(db, ifExists);
        ServerListDao.dropTable(db, ifExists);
        GuideInfoDao.dropTable(db, ifExists);
        LocalUserDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SystemMsgDao.dropTable(db, ifExists);
        ContactsDao.dropTable(db, ifExists);
        ClientFootprintDao.dropTable(db, ifExists);
        ChatFastReplyDao.dropTable(db, ifExists);
        ImageAssistantDao.dropTable(db, ifExists);
        CustomersDao.dropTable(db, ifExists);
        BangbangTeamMsgsDao.dropTable(db, ifExists);
        JobResumeItemDao.dropTable(db, ifExists);
        UserRecommendDao.dropTable(db, ifExists);
        ClientRecommendDao.dropTable(db, ifExists);
        JobMessageFlowDao.dropTable(db, ifExists);
        JobAssistantDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract so each subclass decides how version changes are handled in onUpgrade.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Upgrading from version 1 to 2 only adds the JobAssistant table; any other upgrade drops and recreates all tables. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            if(oldVersion == 1 && newVersion == 2){
            	 // Creates only the one table, without IF NOT EXISTS, so it expects that table to
            	 // be absent in the old database.
            	 JobAssistantDao.createTable(db, false);
            }else{
            	// Every other version pair discards all stored rows before recreating the schema.
            	// Upgrading from 3 to 4, for example, empties contacts and every other table.
            	dropAllTables(db, true);
                onCreate(db);
            }
           
        }
    }

    /**
     * Registering builds one DaoConfig per DAO class in daoConfigMap. Each session created below
     * shares these configs.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(ServerListDao.class);
        registerDaoClass(GuideInfoDao.class);
        registerDaoClass(LocalUserDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(SystemMsgDao.class);
        registerDaoClass(ContactsDao.class);
        registerDaoClass(ClientFootprintDao.class);
        registerDaoClass(ChatFastReplyDao.class);
        registerDaoClass(ImageAssistantDao.class);
        registerDaoClass(CustomersDao.class);
        registerDaoClass(BangbangTeamMsgsDao.class);
        registerDaoClass(JobResumeItemDao.class);
        registerDaoClass(UserRecommendDao.class);
        registerDaoClass(ClientRecommendDao.class);
        registerDaoClass(JobMessageFlowDao.class);
        registerDaoClass(JobAssistantDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to disable
        // that caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
