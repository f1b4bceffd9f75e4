package com.solrino.buyerphone.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The auction module's local store: the car reports the detail pages cache, one row an auction and buyer.
 */
public class DaoProxy {
    private static final String DB_NAME = "auction_cache.db";
    private static final String TABLE = "CAR_REPORT_INFO";
    private static DaoProxy sInstance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DaoProxy(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, AUCTION_ID TEXT,"
                        + " USER_KEY TEXT, DATA TEXT, CACHE_TIME TEXT, UNIQUE (AUCTION_ID, USER_KEY))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DaoProxy getInstance(Context context) {
        // one store an application: a new one (a test's) opens its own
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new DaoProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Keeps the report, in place of the one kept for the same auction and buyer (the row id is the store's own). */
    public void insertOrCarReportInfo(CarReportInfo info) {
        ContentValues values = new ContentValues();
        values.put("AUCTION_ID", info.getAuctionId());
        values.put("USER_KEY", info.getUserKey());
        values.put("DATA", info.getData());
        values.put("CACHE_TIME", info.getCacheTime());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
