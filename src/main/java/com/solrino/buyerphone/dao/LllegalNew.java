/*
 * Maps Lllegal entities to the LLLEGAL SQLite table for greenDAO's AbstractDao, keyed by a Long in
 * column _id. The Properties ordinals, the column order in createTable, the 1-based bind indexes
 * in bindValues and the cursor offsets in both readEntity methods all follow one layout: property
 * n is bind slot n+1 and cursor column offset+n. Adding, removing or reordering a column means
 * changing all four places together. CAR_NO is the only mandatory column: it is declared NOT NULL,
 * bound without a null check and read without an isNull test, while every other column can hold
 * null both ways.
 */
package com.solrino.buyerphone.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key matches the nullable _id column, so an entity with a null id has no row assigned
 * yet.
 */
public class LllegalNew extends AbstractDao<Lllegal, Long> {

   /**
    * Must match the table name quoted in createTable and dropTable.
    */
   public static final String TABLENAME = "LLLEGAL";

   /**
    * Properties of entity Lllegal.<br/>
    * Can be used for QueryBuilder and for referencing column names.
    */
   public static class Properties {
      /**
       * Ordinal 0 with the primary-key flag set, stored in column _id rather than ID.
       */
      public final static Property Id = new Property(0, Long.class, "id", true, "_id");
      public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
      public final static Property CarNo = new Property(2, String.class, "carNo", false, "CAR_NO");
      public final static Property CarCity = new Property(3, String.class, "carCity", false, "CAR_CITY");
      public final static Property CarEngine = new Property(4, String.class, "carEngine", false, "CAR_ENGINE");
      public final static Property CarVin = new Property(5, String.class, "carVin", false, "CAR_VIN");
      public final static Property Score = new Property(6, String.class, "score", false, "SCORE");
      public final static Property Fine = new Property(7, String.class, "fine", false, "FINE");
      public final static Property Count = new Property(8, String.class, "count", false, "COUNT");
      public final static Property Time = new Property(9, String.class, "time", false, "TIME");
      public final static Property CarCityNo = new Property(10, String.class, "CarCityNo", false, "CAR_CITY_NO");
      /**
       * FROM is an SQL keyword, so the quoting of column names in createTable is needed for this
       * column to be created.
       */
      public final static Property from = new Property(11, String.class, "from", false, "FROM");
   }

   public LllegalNew(DaoConfig config) {
      super(config);
   }

   /**
    * Takes the owning DaoSession and passes it to the base class; the one-argument constructor
    * leaves the DAO without a session.
    */
   public LllegalNew(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
   }

   /** Creates the underlying database table. */
   public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
      // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'LLLEGAL' (...), so
      // running it against an existing table does nothing instead of failing.
      String constraint = ifNotExists ? "IF NOT EXISTS " : "";
      db.execSQL("CREATE TABLE " + constraint + "'LLLEGAL' (" +
            "'_id' INTEGER PRIMARY KEY ," + // 0: id
            "'USERID' TEXT," + // 1: userid
            "'CAR_NO' TEXT NOT NULL ," + // 2: carNo
            "'CAR_CITY' TEXT," + // 3: carCity
            "'CAR_ENGINE' TEXT," + // 4: carEngine
            "'CAR_VIN' TEXT," + // 5: carVin
            "'SCORE' TEXT," + // 6: score
            "'FINE' TEXT," + // 7: fine
            "'COUNT' TEXT," + // 8: count
            "'TIME' TEXT," + // 9: time
            "'CAR_CITY_NO' TEXT," + // 10: CarCityNo
            "'FROM' TEXT);"); // 11: from
   }

   /** Drops the underlying database table. */
   public static void dropTable(SQLiteDatabase db, boolean ifExists) {
      String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LLLEGAL'";
      db.execSQL(sql);
   }

   /** @inheritdoc */
   @Override
   protected void bindValues(SQLiteStatement stmt, Lllegal entity) {
      // The statement is reused between rows, so clearing first makes every slot skipped below
      // bind as NULL instead of keeping the previous entity's value.
      stmt.clearBindings();

      Long id = entity.getId();
      // A null id stays unbound, so the INTEGER PRIMARY KEY column gets a new rowid from SQLite on
      // insert.
      if (id != null) {
         stmt.bindLong(1, id);
      }

      String userid = entity.getUserid();
      if (userid != null) {
         stmt.bindString(2, userid);
      }
      // Bound without a check because CAR_NO is NOT NULL; Android's bindString throws
      // IllegalArgumentException for null, so getCarNo() must be non-null before any insert or
      // update.
      stmt.bindString(3, entity.getCarNo());

      String carCity = entity.getCarCity();
      if (carCity != null) {
         stmt.bindString(4, carCity);
      }

      String carEngine = entity.getCarEngine();
      if (carEngine != null) {
         stmt.bindString(5, carEngine);
      }

      String carVin = entity.getCarVin();
      if (carVin != null) {
         stmt.bindString(6, carVin);
      }

      String score = entity.getScore();
      if (score != null) {
         stmt.bindString(7, score);
      }

      String fine = entity.getFine();
      if (fine != null) {
         stmt.bindString(8, fine);
      }

      String count = entity.getCount();
      if (count != null) {
         stmt.bindString(9, count);
      }

      String time = entity.getTime();
      if (time != null) {
         stmt.bindString(10, time);
      }

      String carCityNo = entity.getCarCityNo();
      if (carCityNo != null) {
         stmt.bindString(11, carCityNo);
      }

      String from = entity.getFrom();
      if (from != null) {
         stmt.bindString(12, from);
      }
   }

   /** @inheritdoc */
   @Override
   public Long readKey(Cursor cursor, int offset) {
      // Reads only column offset+0, where _id sits in this layout; the offset lets the row start
      // after other columns in a joined cursor.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }

   /** @inheritdoc */
   @Override
   public Lllegal readEntity(Cursor cursor, int offset) {
      // Arguments must follow column order; with offset 0, carNo comes from column 2 and from
      // comes from column 11.
      Lllegal entity = new Lllegal(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.getString(offset + 2), // carNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // carCity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // carEngine
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // carVin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // score
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fine
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // from
      return entity;
   }

   /** @inheritdoc */
   @Override
   public void readEntity(Cursor cursor, Lllegal entity, int offset) {
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
      // No isNull check here, relying on the NOT NULL constraint on CAR_NO.
      entity.setCarNo((cursor.getString(offset + 2)));
      entity.setCarCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
      entity.setCarEngine(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
      entity.setCarVin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
      entity.setScore(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
      entity.setFine(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
      entity.setCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
      entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
      entity.setCarCityNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
      entity.setFrom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));

   }

   /** @inheritdoc */
   @Override
   protected Long updateKeyAfterInsert(Lllegal entity, long rowId) {
      // Called after insert with the rowid SQLite assigned; storing it in the entity lets later
      // updates and deletes find the row.
      entity.setId(rowId);
      return rowId;
   }

   /** @inheritdoc */
   @Override
   public Long getKey(Lllegal entity) {
      // A null entity yields a null key instead of throwing.
      if (entity != null) {
         return entity.getId();
      } else {
         return null;
      }
   }

   /** @inheritdoc */
   @Override
   protected boolean isEntityUpdateable() {
      // Returning true lets the base class issue UPDATE statements for this entity.
      return true;
   }
}
