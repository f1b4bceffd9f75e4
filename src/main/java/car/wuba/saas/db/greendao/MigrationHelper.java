package car.wuba.saas.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves a DAO's table to its current schema on upgrade: the old table is renamed, the table is
 * made again by the DAO's createTable, the columns both have are copied over, the old one dropped.
 */
public class MigrationHelper {

    public static MigrationHelper newInstance() {
        return new MigrationHelper();
    }

    @SafeVarargs
    public final void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String oldTable = table + "_TEMP";
            List<String> oldColumns = columnsOf(db, table);
            if (oldColumns.isEmpty()) {
                createTable(daoClass, db);
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + oldTable + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + oldTable + "\"");
            createTable(daoClass, db);
            List<String> kept = new ArrayList<>(Arrays.asList(config.allColumns));
            kept.retainAll(oldColumns);
            if (!kept.isEmpty()) {
                String columns = "\"" + TextUtils.join("\",\"", kept) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns + " FROM \"" + oldTable + "\"");
            }
            db.execSQL("DROP TABLE \"" + oldTable + "\"");
        }
    }

    private static List<String> columnsOf(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void createTable(Class<? extends AbstractDao<?, ?>> daoClass, SQLiteDatabase db) {
        try {
            daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, false);
        } catch (Exception e) {
            throw new DaoException("Could not create the table of " + daoClass, e);
        }
    }
}
