/*
 * Registers four tables with the shared database layer: it maps each entity class to its DAO
 * class, creates or drops the tables in a fixed order through each DAO's static methods, registers
 * the DAO classes on a DaoMaster, and migrates one table on upgrade.
 */
package car.wuba.saas.wechat.db;

import android.database.sqlite.SQLiteDatabase;

import car.wuba.saas.db.greendao.DaoMaster;
import car.wuba.saas.db.greendao.MigrationHelper;
import car.wuba.saas.db.interfaces.DaoInterface;

import de.greenrobot.dao.AbstractDao;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 公共数据库操作接口
 */
public class CommonDaoInterface implements DaoInterface {

    @Override
    public Map<Class, Class<? extends AbstractDao>> registerDaos() {
        Map<Class, Class<? extends AbstractDao>> map = new HashMap<>();
        map.put(ChatFastReply.class, ChatFastReplyDao.class);
        map.put(VisitorTalk.class, VisitorTalkDao.class);
        map.put(WXConversation.class, WXConversationDao.class);
        map.put(WXMessage.class, WXMessageDao.class);
        return map;
    }

    @Override
    public void createAllTables(SQLiteDatabase sqLiteDatabase, boolean isDebug) {
        // isDebug is passed on as the ifNotExists flag, so only true tolerates tables that already
        // exist.
        ChatFastReplyDao.createTable(sqLiteDatabase, isDebug);
        VisitorTalkDao.createTable(sqLiteDatabase, isDebug);
        WXConversationDao.createTable(sqLiteDatabase, isDebug);
        WXMessageDao.createTable(sqLiteDatabase, isDebug);
    }

    @Override
    public void dropAllTables(SQLiteDatabase sqLiteDatabase, boolean isDebug) {
        // Here the same flag becomes ifExists; with false a missing table throws and the remaining
        // drops do not run.
        ChatFastReplyDao.dropTable(sqLiteDatabase, isDebug);
        VisitorTalkDao.dropTable(sqLiteDatabase, isDebug);
        WXConversationDao.dropTable(sqLiteDatabase, isDebug);
        WXMessageDao.dropTable(sqLiteDatabase, isDebug);
    }

    @Override
    public void registerDaoClass(DaoMaster daoMaster) {
        daoMaster.newRegisterDaoClass(ChatFastReplyDao.class);
        daoMaster.newRegisterDaoClass(VisitorTalkDao.class);
        daoMaster.newRegisterDaoClass(WXConversationDao.class);
        daoMaster.newRegisterDaoClass(WXMessageDao.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only VisitorTalk is migrated, and only when the old version is below 8: going from 7 to
        // 9 migrates it, from 8 to 9 does nothing.
        if (oldVersion < 8) {
            MigrationHelper.newInstance().migrate(sqLiteDatabase, VisitorTalkDao.class);
        }
    }
}
