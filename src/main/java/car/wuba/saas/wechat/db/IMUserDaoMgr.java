/*
 * Holds one set of the four chat DAOs per process for a given uid. init opens that uid's database
 * through DaoManager, caches the DAOs and, on the first run for the user, seeds six fixed
 * ChatFastReply rows from string resources. The getters then hand out the cached DAOs and log when
 * one is missing, naming the process. Since the singleton lives per JVM, every process that calls
 * the getters needs its own successful init first.
 */
package car.wuba.saas.wechat.db;

import android.content.Context;
import android.content.res.Resources;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.db.DaoManager;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.utils.ProcessUtils;

/**
 * @description: im的数据操作类
 */

public class IMUserDaoMgr {

    /**
     * Used for resource lookup while seeding and for the process name in getter logs.
     */
    private Context mContext;

    private ChatFastReplyDao mChatFastReplyDao;
    private WXConversationDao mWxConversationDao;
    private WXMessageDao mWxMessageDao;
    private VisitorTalkDao mVisitorDao;

    private IMUserDaoMgr() {
    }

    private static class InstanceHolder {
        /**
         * The holder class loads only on the first getInstance call, and class initialisation
         * makes that single construction thread-safe.
         */
        private static final IMUserDaoMgr INSTANCE = new IMUserDaoMgr();
    }

    public static IMUserDaoMgr getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns false when opening the DAOs throws; the DAO fields may then stay null, which the
     * getters log.
     */
    public synchronized boolean init(Context context, String uid) {
        // Stored before the null check, so a call with a null context also clears any earlier
        // context.
        mContext = context;

        if (context == null) {
            return false;
        }

        // An empty uid returns false without opening the database; a null uid throws here, outside
        // the try.
        if (0 == uid.length()) {
            return false;
        }

        try {
            // Any exception here, including a ClassCastException from the casts below, returns
            // false and leaves the later DAO fields unassigned.
            DaoManager.getInstance().init(context, uid);
            mChatFastReplyDao = (ChatFastReplyDao) DaoManager.getInstance().getDao(ChatFastReply.class);
            mWxConversationDao = (WXConversationDao) DaoManager.getInstance().getDao(WXConversation.class);
            mWxMessageDao = (WXMessageDao) DaoManager.getInstance().getDao(WXMessage.class);
            mVisitorDao = (VisitorTalkDao) DaoManager.getInstance().getDao(VisitorTalk.class);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.trace("user db init error");
            return false;
        }

        // Runs only after all four DAOs were fetched, and relies on mContext set above.
        initData();
        return true;
    }

    public synchronized void clearSession() {
        try {
            if (DaoManager.getInstance().getSession() == null) return;
            // Clears the session's cached entities; exceptions are printed and swallowed, so
            // callers cannot tell whether it worked.
            DaoManager.getInstance().getSession().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        initChatFastReplyData();
    }

    private void initChatFastReplyData() {
        User user = User.getInstance();
        // The first-init flag is keyed on the uid held by User, not on the uid passed to init.
        boolean isFirstInit = SharedPreferencesUtil.appIsFirstInit(mContext, user.getUid());

        if (isFirstInit) {
            ChatFastReplyDao dao = getmChatFastReplyDao();
            if (dao == null) {
                // Returning before the flag is set means seeding is tried again on the next init.
                return;
            }
            Resources res = mContext.getResources();
            ChatFastReply reply_1 = new ChatFastReply();
            reply_1.setContent(res.getString(R.string.common_chat_reply_1));
            reply_1.setType("normal");
            ChatFastReply reply_2 = new ChatFastReply();
            reply_2.setContent(res.getString(R.string.common_chat_reply_2));
            reply_2.setType("normal");
            ChatFastReply reply_3 = new ChatFastReply();
            reply_3.setContent(res.getString(R.string.common_chat_reply_3));
            reply_3.setType("normal");

            ChatFastReply reply_job_1 = new ChatFastReply();
            reply_job_1.setContent(res.getString(R.string.common_chat_job_reply_1));
            reply_job_1.setType("job");
            ChatFastReply reply_job_2 = new ChatFastReply();
            reply_job_2.setContent(res.getString(R.string.common_chat_job_reply_2));
            reply_job_2.setType("job");
            ChatFastReply reply_job_3 = new ChatFastReply();
            reply_job_3.setContent(res.getString(R.string.common_chat_job_reply_3));
            reply_job_3.setType("job");

            // Ids are left null, so each insert gets a new autoincrement id; three rows are typed
            // "normal" and three "job".
            dao.insert(reply_1);
            dao.insert(reply_2);
            dao.insert(reply_3);
            dao.insert(reply_job_1);
            dao.insert(reply_job_2);
            dao.insert(reply_job_3);

            // Set only after all six inserts return; an insert that throws propagates out of init
            // and leaves the flag unset.
            SharedPreferencesUtil.setAppIsFirstInit(mContext, user.getUid());

        }
    }

    public ChatFastReplyDao getmChatFastReplyDao() {
        // Null when init was not called, was given an empty uid, or threw in this process; the log
        // names the process and instance to tell these apart.
        if (mChatFastReplyDao == null)
            Logger.trace("get dao is null", "mChatFastReplyDAO IS NULL process name = " + ProcessUtils
                    .getProcessName(mContext) + " instance = " + InstanceHolder.INSTANCE.toString());
        return mChatFastReplyDao;
    }

    public WXConversationDao getmWxConversationDao() {
        if (mWxConversationDao == null)
            Logger.trace("get dao is null", "mWxConversationDao IS NULL process name = " + ProcessUtils
                    .getProcessName(mContext) + " instance = " + InstanceHolder.INSTANCE.toString());
        return mWxConversationDao;
    }

    public WXMessageDao getmWxMessageDao() {
        if (mWxMessageDao == null)
            Logger.trace("get dao is null", "mWxMessageDao IS NULL process name = " + ProcessUtils
                    .getProcessName(mContext) + " instance = " + InstanceHolder.INSTANCE.toString());
        return mWxMessageDao;
    }

    public VisitorTalkDao getVisitorDao(){
        if (mVisitorDao == null){
            Logger.trace("get dao is null", "mWxMessageDao IS NULL process name = " + ProcessUtils
                    .getProcessName(mContext) + " instance = " + InstanceHolder.INSTANCE.toString());
        }

        return mVisitorDao;
    }
}
