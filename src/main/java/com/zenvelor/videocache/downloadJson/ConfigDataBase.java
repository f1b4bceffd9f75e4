package com.zenvelor.videocache.downloadJson;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The database of the cached byte ranges, one table per cached file.
 */
public class ConfigDataBase extends SQLiteOpenHelper {

    private static ConfigDataBase instance;

    public static synchronized ConfigDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigDataBase(context.getApplicationContext());
        }
        return instance;
    }

    private ConfigDataBase(Context context) {
        super(context, "VideoCacheRanges.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Drops every range table, as when the cache files are cleared.
     */
    public synchronized void cleanAllTables() {
        SQLiteDatabase db = getWritableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
        }
    }
}
