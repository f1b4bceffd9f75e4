package air.com.wuba.cardealertong.common.model;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgsDao;
import air.com.wuba.cardealertong.common.model.orm.ChatFastReplyDao;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprintDao;
import air.com.wuba.cardealertong.common.model.orm.ClientRecommendDao;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.model.orm.CustomersDao;
import air.com.wuba.cardealertong.common.model.orm.DaoMaster;
import air.com.wuba.cardealertong.common.model.orm.DaoSession;
import air.com.wuba.cardealertong.common.model.orm.ImageAssistantDao;
import air.com.wuba.cardealertong.common.model.orm.JobAssistantDao;
import air.com.wuba.cardealertong.common.model.orm.JobResumeItemDao;
import air.com.wuba.cardealertong.common.model.orm.MessageDao;
import air.com.wuba.cardealertong.common.model.orm.SystemMsgDao;
import air.com.wuba.cardealertong.common.model.orm.UserRecommendDao;
import air.com.wuba.cardealertong.common.utils.log.Logger;

/**
 * Process-wide holder of the signed-in user's greenDAO session: one database a user, named by
 * init (e.g. "123-db"), opened again when another user signs in.
 */
public class IMUserDaoMgr {

	private String mDBname;
	private DaoSession mDaoSession;

	private IMUserDaoMgr() {
	}

	public static IMUserDaoMgr getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Opens the user's database; returns false when the name is empty or the database fails to
	 * open, and the DAOs then stay null.
	 */
	public synchronized boolean init(String dbName) {
		if (dbName == null || dbName.length() == 0) {
			return false;
		}
		if (dbName.equals(mDBname) && mDaoSession != null) {
			return true;
		}
		try {
			if (mDaoSession != null) {
				DaoSession old = mDaoSession;
				mDaoSession = null;
				mDBname = null;
				old.getDatabase().close();
			}
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
					App.getApp().getApplicationContext(), dbName, null);
			mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
			mDBname = dbName;
			return true;
		} catch (Exception e) {
			mDaoSession = null;
			Logger.trace(Logger.getStackTraceString(e));
			return false;
		}
	}

	/** Drops the entities the session has cached, so the next reads come from the database. */
	public synchronized void clearSession() {
		if (mDaoSession != null) {
			mDaoSession.clear();
		}
	}

	private DaoSession session() {
		if (mDaoSession == null) {
			Logger.trace("get dao is null", "IMUserDaoMgr is not initialised");
		}
		return mDaoSession;
	}

	public ConversationDao getConversationDao() {
		return session() == null ? null : mDaoSession.getConversationDao();
	}

	public MessageDao getmMessageDao() {
		return session() == null ? null : mDaoSession.getMessageDao();
	}

	public SystemMsgDao getmSystemMsgDao() {
		return session() == null ? null : mDaoSession.getSystemMsgDao();
	}

	public ClientFootprintDao getmClientFootprintDao() {
		return session() == null ? null : mDaoSession.getClientFootprintDao();
	}

	public ChatFastReplyDao getmChatFastReplyDao() {
		return session() == null ? null : mDaoSession.getChatFastReplyDao();
	}

	public ImageAssistantDao getmImageAssistantDao() {
		return session() == null ? null : mDaoSession.getImageAssistantDao();
	}

	public CustomersDao getmCustomersDao() {
		return session() == null ? null : mDaoSession.getCustomersDao();
	}

	public BangbangTeamMsgsDao getmBangbangTeamMsgsDao() {
		return session() == null ? null : mDaoSession.getBangbangTeamMsgsDao();
	}

	public JobResumeItemDao getmJobResumeItemDao() {
		return session() == null ? null : mDaoSession.getJobResumeItemDao();
	}

	public UserRecommendDao getmUserRecommendDao() {
		return session() == null ? null : mDaoSession.getUserRecommendDao();
	}

	public ClientRecommendDao getmClientRecommendDao() {
		return session() == null ? null : mDaoSession.getClientRecommendDao();
	}

	public JobAssistantDao getJobAssistantDao() {
		return session() == null ? null : mDaoSession.getJobAssistantDao();
	}

	private static class InstanceHolder {
		private static final IMUserDaoMgr INSTANCE = new IMUserDaoMgr();
	}
}
