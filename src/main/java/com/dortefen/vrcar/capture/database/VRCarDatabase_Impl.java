/*
 * Implements the Room database over two tables, capture and anchor, at schema version 2.
 * createOpenHelper wraps a delegate that creates, drops and validates those tables and forwards
 * create, open and destructive-migration events to the registered callbacks; Room opens the file
 * through the helper it returns. The invalidation tracker watches both tables so that observers
 * learn of writes. getPointDao lazily builds one CaptureDaoImpl that every caller then shares, and
 * clearAllTables empties both tables and then compacts the file.
 */
package com.dortefen.vrcar.capture.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VRCarDatabase_Impl extends VRCarDatabase {
   /**
    * Volatile so that the double-checked locking in getPointDao publishes a fully built dao to
    * other threads.
    */
   private volatile CaptureDao dao;

   public void clearAllTables() {
      // Throws when called on the main thread, because the deletes, the checkpoint and VACUUM
      // below all block on disk.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         // Both deletes share one transaction and setTransactionSuccessful is reached only if both
         // succeed, so a failure leaves both tables untouched.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `capture`");
         _db.execSQL("DELETE FROM `anchor`");
         super.setTransactionSuccessful();
      } finally {
         // Runs in finally so the transaction is always closed; it commits only if it was marked
         // successful and rolls back otherwise.
         super.endTransaction();
         // A full WAL checkpoint copies logged pages back into the main file before VACUUM; the
         // cursor is closed at once because its rows are not used.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite refuses VACUUM inside a transaction, so it is skipped while an enclosing
         // transaction is still open.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   protected InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because the database has no FTS shadow tables and no views, so the
      // tracker watches just the two named tables.
      HashMap<String, String> _shadowTablesMap = new HashMap(0);
      HashMap<String, Set<String>> _viewTables = new HashMap(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "capture", "anchor");
   }

   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 2 is the schema version, which Room compares with the version stored in the file to
      // decide whether migrations must run.
      RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
         public void createAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS `capture` (`car_id` TEXT NOT NULL, `car_info` TEXT NOT NULL, `localID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            // The unique index allows at most one capture row per car_id.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_capture_car_id` ON `capture` (`car_id`)");
            // No foreign key links anchor.car_id to capture, so deleting a capture row does not
            // delete its anchors.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `anchor` (`id` TEXT NOT NULL, `car_id` TEXT NOT NULL, `point_index` INTEGER NOT NULL, `position` TEXT NOT NULL, `point_type` TEXT NOT NULL, `type` INTEGER NOT NULL, `anchor_name` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The row with fixed id 42 stores the schema identity hash, which Room checks on open
            // against the expected hash passed below.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41705a3631c53a3503bbb72802357a21')");
         }

         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `capture`");
            _db.execSQL("DROP TABLE IF EXISTS `anchor`");
            // After a destructive drop, each callback is told so that it can react to the lost
            // data.
            if (VRCarDatabase_Impl.this.mCallbacks != null) {
               int _size = VRCarDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)VRCarDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
               }
            }

         }

         public void onCreate(SupportSQLiteDatabase _db) {
            if (VRCarDatabase_Impl.this.mCallbacks != null) {
               int _size = VRCarDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)VRCarDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
               }
            }

         }

         public void onOpen(SupportSQLiteDatabase _db) {
            // The database is stored before the tracker and the callbacks run, so that they see an
            // open database.
            VRCarDatabase_Impl.this.mDatabase = _db;
            VRCarDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (VRCarDatabase_Impl.this.mCallbacks != null) {
               int _size = VRCarDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)VRCarDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
               }
            }

         }

         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes FTS sync triggers before any migration runs.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         // Rebuilds the expected layout of each table and compares it with what TableInfo.read
         // finds on disk; capture is checked first, and the first mismatch is returned with both
         // layouts, so anchor is not checked when capture already differs.
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            HashMap<String, TableInfo.Column> _columnsCapture = new HashMap(3);
            _columnsCapture.put("car_id", new TableInfo.Column("car_id", "TEXT", true, 0, (String)null, 1));
            _columnsCapture.put("car_info", new TableInfo.Column("car_info", "TEXT", true, 0, (String)null, 1));
            // The fourth argument is the primary-key position: 1 makes localID the key, while 0 on
            // the other columns keeps them out of it.
            _columnsCapture.put("localID", new TableInfo.Column("localID", "INTEGER", true, 1, (String)null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysCapture = new HashSet(0);
            HashSet<TableInfo.Index> _indicesCapture = new HashSet(1);
            _indicesCapture.add(new TableInfo.Index("index_capture_car_id", true, Arrays.asList("car_id"), Arrays.asList("ASC")));
            TableInfo _infoCapture = new TableInfo("capture", _columnsCapture, _foreignKeysCapture, _indicesCapture);
            TableInfo _existingCapture = TableInfo.read(_db, "capture");
            if (!_infoCapture.equals(_existingCapture)) {
               return new RoomOpenHelper.ValidationResult(false, "capture(com.dortefen.vrcar.capture.database.VRCarEntity).\n Expected:\n" + _infoCapture + "\n Found:\n" + _existingCapture);
            } else {
               HashMap<String, TableInfo.Column> _columnsAnchor = new HashMap(9);
               _columnsAnchor.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
               _columnsAnchor.put("car_id", new TableInfo.Column("car_id", "TEXT", true, 0, (String)null, 1));
               _columnsAnchor.put("point_index", new TableInfo.Column("point_index", "INTEGER", true, 0, (String)null, 1));
               _columnsAnchor.put("position", new TableInfo.Column("position", "TEXT", true, 0, (String)null, 1));
               _columnsAnchor.put("point_type", new TableInfo.Column("point_type", "TEXT", true, 0, (String)null, 1));
               _columnsAnchor.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
               _columnsAnchor.put("anchor_name", new TableInfo.Column("anchor_name", "TEXT", true, 0, (String)null, 1));
               _columnsAnchor.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String)null, 1));
               _columnsAnchor.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
               HashSet<TableInfo.ForeignKey> _foreignKeysAnchor = new HashSet(0);
               HashSet<TableInfo.Index> _indicesAnchor = new HashSet(0);
               TableInfo _infoAnchor = new TableInfo("anchor", _columnsAnchor, _foreignKeysAnchor, _indicesAnchor);
               TableInfo _existingAnchor = TableInfo.read(_db, "anchor");
               if (!_infoAnchor.equals(_existingAnchor)) {
                  return new RoomOpenHelper.ValidationResult(false, "anchor(com.dortefen.vrcar.capture.database.Anchor).\n Expected:\n" + _infoAnchor + "\n Found:\n" + _existingAnchor);
               } else {
                  return new RoomOpenHelper.ValidationResult(true, (String)null);
               }
            }
         }
      }, "41705a3631c53a3503bbb72802357a21", "08d20982a827d658332ecdfc8bae4da0");
      // The helper comes from the configured factory and uses the configured database name, so
      // Room can supply its own SQLite implementation.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
      SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // Returns an empty list because no auto-migrations are declared.
      List<Migration> _autoMigrations = Arrays.asList();
      return _autoMigrations;
   }

   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet();
      return _autoMigrationSpecsSet;
   }

   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
      // CaptureDao needs no type converters, hence the empty list.
      _typeConvertersMap.put(CaptureDao.class, CaptureDaoImpl.emptyClassList());
      return _typeConvertersMap;
   }

   @Override
   public CaptureDao getPointDao() {
      // After the first call this returns without locking; the re-check inside the lock stops two
      // racing threads from each building a dao.
      if (this.dao != null) {
         return this.dao;
      } else {
         synchronized(this) {
            if (this.dao == null) {
               this.dao = new CaptureDaoImpl(this);
            }

            return this.dao;
         }
      }
   }
}
