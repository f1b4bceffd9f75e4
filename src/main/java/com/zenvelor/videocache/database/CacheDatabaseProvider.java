package com.zenvelor.videocache.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite CacheDatabase of the proxy.
 */
public final class CacheDatabaseProvider {

    private static CacheDatabase database;

    private CacheDatabaseProvider() {
    }

    public static synchronized CacheDatabase getDatabase(Context context) {
        if (database == null) {
            database = new SqliteCacheDatabase(context.getApplicationContext());
        }
        return database;
    }

    private static final class SqliteCacheDatabase extends SQLiteOpenHelper implements CacheDatabase {

        private static final String TABLE = "SourceInfo";
        private int deleteRowCount;

        SqliteCacheDatabase(Context context) {
            super(context, "VideoCache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, length INTEGER, mime TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public synchronized SourceInfo get(String url) {
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"length", "mime"}, "url=?",
                    new String[]{url}, null, null, null);
            try {
                return cursor.moveToFirst() ? new SourceInfo(url, cursor.getLong(0), cursor.getString(1)) : null;
            } finally {
                cursor.close();
            }
        }

        @Override
        public synchronized void put(String url, SourceInfo sourceInfo) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("length", sourceInfo.length);
            values.put("mime", sourceInfo.mime);
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        @Override
        public synchronized void clear() {
            deleteRowCount = getWritableDatabase().delete(TABLE, "1", null);
        }

        @Override
        public int getDeleteRowCount() {
            return deleteRowCount;
        }

        @Override
        public void release() {
            close();
        }
    }
}
