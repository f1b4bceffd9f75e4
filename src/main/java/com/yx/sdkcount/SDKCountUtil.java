/*
 * Static helpers that write, read and clear rows of the count table in the SQLite database opened
 * through DBHelper. Each call builds its own DBHelper, opens the database, does one insert, query
 * or delete, and closes both before returning, so no connection is kept between calls. The three
 * insert overloads fill different columns: timed entries, key-value entries stamped with the
 * current time, and entries carrying device id, PV and SDK version. query turns every row into
 * SDKCount content inside a JSONArray, and delete empties the table.
 */
package com.yx.sdkcount;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.utils.USDKUtil;

import java.util.Date;

import org.json.JSONArray;

/**
 * SdK 使用情况收集工具类
 * @function 收集sdk使用情况
 *
 */
public class SDKCountUtil {
	private static final String TAG = "SDKCountUtil";
	public static final int VERSION = 1;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public interface BookTableMetaData extends BaseColumns {
		public static final String TABLE_NAME = "count";
		public static final String KEY = "key";
		public static final String VALUE = "value";
	}

	public SDKCountUtil() {

	}

	/**
	 * 向count插入数据，传入参数context, key(统计标识), st(开始时间)，et(结束时间)
	 */
	public static long insert(Context context, String key, long startTime, long endTime) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(ISDKCountMetaData.BookTableMetaData.KEY, key);
		cv.put(ISDKCountMetaData.BookTableMetaData.STARTTIME, String.valueOf(startTime));
		cv.put(ISDKCountMetaData.BookTableMetaData.ENDTTIME, String.valueOf(endTime));
		// VALUE is passed as the null-column hack, so SQLite can still insert a row if the
		// ContentValues were empty; the result is the new row id, or -1 on error.
		long row = db.insert(ISDKCountMetaData.BookTableMetaData.TABLE_NAME, ISDKCountMetaData.BookTableMetaData.VALUE, cv);
		db.close();
		dbHelper.close();
		return row;
	}

	/**
	 * 向count插入数据，传入参数context, key(统计标识), value(统计值)
	 */
	public static long insert(Context context, String key, String value) {
		DBHelper dbHelper = new DBHelper(context);
		Date date = new Date();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(ISDKCountMetaData.BookTableMetaData.KEY, key);
		cv.put(ISDKCountMetaData.BookTableMetaData.VALUE, value);
		// st gets the current time in milliseconds since the epoch, and et is left unset.
		cv.put(ISDKCountMetaData.BookTableMetaData.STARTTIME, date.getTime());
		long row = db.insert(ISDKCountMetaData.BookTableMetaData.TABLE_NAME, ISDKCountMetaData.BookTableMetaData.VALUE, cv);
		db.close();
		dbHelper.close();
		return row;
	}

	/**
	 * 向count插入数据，传入参数context, key(统计标识)
	 */
	public static long insert(Context context, String key) {
		DBHelper dbHelper = new DBHelper(context);
		Date date = new Date();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// This row carries no value or time columns; DID holds what USDKUtil.getIMEI returns.
		cv.put(ISDKCountMetaData.BookTableMetaData.DID, USDKUtil.getIMEI(context));//获取移动设备ID
		cv.put(ISDKCountMetaData.BookTableMetaData.KEY, key);
		cv.put(ISDKCountMetaData.BookTableMetaData.PV, USDKGlobalDfineParam.UXIN_CALL_SDK_PV);
		cv.put(ISDKCountMetaData.BookTableMetaData.VERSION, USDKGlobalDfineParam.UXIN_CALL_SDK_VERSION);
		long row = db.insert(ISDKCountMetaData.BookTableMetaData.TABLE_NAME, ISDKCountMetaData.BookTableMetaData.VALUE, cv);
		db.close();
		dbHelper.close();
		return row;
	}

	/**
	 * 查询count表中所有的数据（查询全部参数）
	 */
	public static JSONArray query(Context context) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// All-null arguments select every column of every row, in no set order.
		Cursor cursor = db.query(ISDKCountMetaData.BookTableMetaData.TABLE_NAME, null, null,
		                         null, null, null, null);
		JSONArray list = new JSONArray();
		while (cursor.moveToNext()) {
			SDKCount sp = new SDKCount();
			sp.setKey(cursor.getString(cursor.getColumnIndex(ISDKCountMetaData.BookTableMetaData.KEY)));
			sp.setValue(cursor.getString(cursor.getColumnIndex(ISDKCountMetaData.BookTableMetaData.VALUE)));
			sp.setStartTime(cursor.getString(cursor.getColumnIndex(ISDKCountMetaData.BookTableMetaData.STARTTIME)));
			sp.setEndTime(cursor.getString(cursor.getColumnIndex(ISDKCountMetaData.BookTableMetaData.ENDTTIME)));
			// Each row adds one entry from getContent, so an empty table gives an empty JSONArray.
			list.put(sp.getContent());
		}
		cursor.close();
		db.close();
		dbHelper.close();
		return list;
	}

	/**
	 * 删除count内所有数据（清零功能）
	 */
	public static int delete(Context context) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where-clause removes every row, and the return value is the number of rows
		// deleted.
		int cv = db.delete(ISDKCountMetaData.BookTableMetaData.TABLE_NAME, null, null);
		db.close();
		dbHelper.close();
		return cv;
	}


}
