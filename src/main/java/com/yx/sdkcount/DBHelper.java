package com.yx.sdkcount;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The usage count database (ISDKCountMetaData names it and its columns).
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, ISDKCountMetaData.DB_NAME, null, ISDKCountMetaData.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + ISDKCountMetaData.BookTableMetaData.TABLE_NAME + " ("
				+ ISDKCountMetaData.BookTableMetaData._ID + " integer primary key autoincrement,"
				+ ISDKCountMetaData.BookTableMetaData.DID + " text,"
				+ ISDKCountMetaData.BookTableMetaData.KEY + " text,"
				+ ISDKCountMetaData.BookTableMetaData.VALUE + " text,"
				+ ISDKCountMetaData.BookTableMetaData.PV + " text,"
				+ ISDKCountMetaData.BookTableMetaData.VERSION + " text,"
				+ ISDKCountMetaData.BookTableMetaData.STARTTIME + " text,"
				+ ISDKCountMetaData.BookTableMetaData.ENDTTIME + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
