package com.dortefen.mobile.crm.bussiness.car.sdkcore.db;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.dao.DaoMaster;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.dao.DaoSession;

/**
 * The one session on the CRM SDK's database.
 */
public class DaoManager {

	private static final String DB_NAME = "crm_sdk.db";
	private static DaoSession sDaoSession;

	public static synchronized DaoSession getDaoSession(Context context) {
		if (sDaoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
			sDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return sDaoSession;
	}
}
