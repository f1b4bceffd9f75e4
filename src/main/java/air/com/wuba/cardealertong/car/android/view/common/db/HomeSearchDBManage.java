package air.com.wuba.cardealertong.car.android.view.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The home search's keyword history: one row (_id, name) a keyword, newest first.
 */
public class HomeSearchDBManage {
    private static final String DB_NAME = "home_search_history.db";
    private static final String TABLE = "records";
    /** the text of the row that clears the history */
    private static final String CLEAN = "清除搜索历史";

    private final SQLiteOpenHelper mHelper;

    public HomeSearchDBManage(Context context) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public boolean hasData(String name) {
        Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT _id FROM " + TABLE + " WHERE name = ?", new String[]{name});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps the history's "clear" row, which the lists show last (newest first) as the button that
     * clears the history: added once, before the first keyword.
     */
    public void addClean() {
        if (!hasData(CLEAN)) {
            insertData(CLEAN);
        }
    }

    public void insertData(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteData(String name) {
        mHelper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }

    public void deleteData() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    /** the keywords that contain the text, newest first */
    public Cursor getCursor(String text) {
        return mHelper.getReadableDatabase().rawQuery("SELECT _id, name FROM " + TABLE
                + " WHERE name LIKE ? ORDER BY _id DESC", new String[]{"%" + (text == null ? "" : text) + "%"});
    }
}
