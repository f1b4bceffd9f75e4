/*
 * Singleton that opens the "common-db" database through the generated DaoMaster and exposes its
 * user-info DAO. init must succeed before getmUserInfoDao returns non-null; a skipped or failed
 * init leaves it null, and the getter then logs the process and instance.
 */
package air.com.wuba.cardealertong.common.model;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.orm.DaoMaster;
import air.com.wuba.cardealertong.common.model.orm.DaoSession;
import air.com.wuba.cardealertong.common.model.orm.UserInfoDao;
import air.com.wuba.cardealertong.common.utils.ProcessUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;

public class IMCommonDaoMgr {

	private Context mContext;

	private final String mDBname = "common-db";
	private DaoSession mDaoSession;
	private DaoMaster mDaoMaster;
	private UserInfoDao mUserInfoDao;
	
	private IMCommonDaoMgr() {
	}
	
	/**
	 * The holder class is initialized on first call, so the instance is created lazily and only
	 * once per process.
	 */
	public static IMCommonDaoMgr getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	
	/**
	 * Returns true only if the database opened; a null context falls back to the application
	 * context, and each call replaces the earlier session and DAO.
	 */
	public synchronized boolean init(Context context) {
		boolean flag = false;
		if (context == null) {
			context = App.getApp().getApplicationContext();
		}
		if (context != null) {
			mContext = context;
			
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
					mContext, mDBname, null);
			
			try {
				mDaoMaster = new DaoMaster(helper.getWritableDatabase());
				mDaoSession = mDaoMaster.newSession();
				
				mUserInfoDao = mDaoSession.getUserInfoDao();
				
				flag = true;
			} catch (Exception e) {
				
				// On failure the fields keep their previous values, which are null on a first
				// call, and false is returned.
				Logger.trace(Logger.getStackTraceString(e));
			}
		}
		
		return flag;
	}
	
	public UserInfoDao getmUserInfoDao() {
		//为空指针添加get的时候的报警
		if (mUserInfoDao == null) {
			String temp = "get dao is null";
			// The process name is logged because each process has its own instance, so a DAO set
			// up in one process stays null in another.
			String logtip = "mUserInfoDao IS NULL process name = " + ProcessUtils.getProcessName(android.os.Process.myPid()) + " instance = " + InstanceHolder.INSTANCE.toString();
			Logger.trace(temp, logtip);
		}
		return mUserInfoDao;
	}

	private static class InstanceHolder {
		private static final IMCommonDaoMgr INSTANCE = new IMCommonDaoMgr();
	}
}
