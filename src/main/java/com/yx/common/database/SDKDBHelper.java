/*
 * Opens a SQLite database at schema version 1 and, on first creation, builds one table whose rows
 * pair an event name with a value. The column names come from the TABLE_EVENT_UPLOAD constants, so
 * other code can refer to the same table and columns.
 */
package com.yx.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yx.utils.USDKCustomLog;

public class SDKDBHelper extends SQLiteOpenHelper{

	private static final String TAG=SDKDBHelper.class.getSimpleName();
	private static final int DBVERSION=1;// 数据库版本
	private static final String DBNAME = "UXIN_SDK_DB";

	public SDKDBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		USDKCustomLog.d(TAG, "oncreate database");
		String TABLESQL_EVENT = "create table if not exists "+ TABLE_EVENT_UPLOAD.TABLE_NAME +" ("
				+ TABLE_EVENT_UPLOAD.EVENT + " varchar,"
				+ TABLE_EVENT_UPLOAD.VALUE + " interger" + ")";
		db.execSQL(TABLESQL_EVENT);
	}

	/**
	 * This method is empty, so raising DBVERSION changes no schema; any new column or table has to
	 * be created here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public interface TABLE_EVENT_UPLOAD {
		String TABLE_NAME = "TABLE_EVENT_UPLOAD";
		String EVENT = "event";
		String VALUE = "value";
	}

}
