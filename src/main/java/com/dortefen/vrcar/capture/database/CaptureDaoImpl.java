/*
 * Stores and reads two SQLite tables through Room: capture rows looked up by a car id, and anchor
 * rows that carry a car id and are read back ordered by their time column. Each blocking read
 * binds its argument into a pooled RoomSQLiteQuery, walks a Cursor into entity objects and
 * releases both in a finally block. The three observe methods wrap the same kind of read in a Flow
 * that reruns whenever the anchor table changes. Each write goes through an insertion adapter or a
 * shared delete statement inside its own begin, mark-successful and end transaction, so an
 * exception rolls the change back.
 */
package com.dortefen.vrcar.capture.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Keeps no state beyond the database and the reusable statement holders built once in the
 * constructor. The Flow-returning methods are cold, so their query only runs while a collector is
 * attached; every other public method runs its SQL on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CaptureDaoImpl implements CaptureDao {
  // The one database that every query, shared statement and transaction in this class runs on.
  private final RoomDatabase __db;

  // Reused by every insertItem call, so the INSERT text is compiled once and then rebound for each
  // entity.
  private final EntityInsertionAdapter<CaptureEntity> __insertionAdapterOfCaptureEntity;

  // Reused by every insertRecord call in the same way as the capture adapter.
  private final EntityInsertionAdapter<PointEntity> __insertionAdapterOfPointEntity;

  // Acquire and release must come in pairs around each use, as deleteItem does, so the cached
  // compiled statement is handed back for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCapture;

  // Paired acquire and release in clearRecords, as with the capture delete statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAnchor;

  public CaptureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaptureEntity = new EntityInsertionAdapter<CaptureEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL. For example, an entity whose local id is still 0 is
        // written with NULL in localID, while a local id of 5 is written as 5. With OR REPLACE, a
        // row that conflicts on a unique constraint is deleted and the new row takes its place.
        return "INSERT OR REPLACE INTO `capture` (`car_id`,`car_info`,`localID`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaptureEntity value) {
        // Null strings go through bindNull because the string binder does not accept null; the
        // same check guards every optional text column in this class.
        if (value.getCarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCarId());
        }
        if (value.getCarInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarInfo());
        }
        // The local id is bound as a plain number with no null branch; the nullif in the SQL is
        // what handles the 0 case.
        stmt.bindLong(3, value.getLocalId());
      }
    };
    this.__insertionAdapterOfPointEntity = new EntityInsertionAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders are filled by position, so the bind calls below must follow this
        // column order exactly, from 1 for id to 9 for time.
        return "INSERT OR REPLACE INTO `anchor` (`id`,`car_id`,`point_index`,`position`,`point_type`,`type`,`anchor_name`,`content`,`time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCarId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarId());
        }
        stmt.bindLong(3, value.getIndex());
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPosition());
        }
        if (value.getPointType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPointType());
        }
        // The entity's priority value is what lands in the type column. The reads below map type
        // back to priority, so their type=2 filter selects rows whose priority is 2.
        stmt.bindLong(6, value.getPriority());
        if (value.getAnchorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnchorName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        // time is stored as a long, and every anchor read in this class sorts ascending on it.
        stmt.bindLong(9, value.getTimestamp());
      }
    };
    new EntityDeletionOrUpdateAdapter<CaptureEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `capture` WHERE `localID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaptureEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    new EntityDeletionOrUpdateAdapter<PointEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `anchor` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<CaptureEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `capture` SET `car_id` = ?,`car_info` = ?,`localID` = ? WHERE `localID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaptureEntity value) {
        if (value.getCarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCarId());
        }
        if (value.getCarInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarInfo());
        }
        stmt.bindLong(3, value.getLocalId());
        stmt.bindLong(4, value.getLocalId());
      }
    };
    // Removes every capture row with the given car id, not only the first one.
    this.__preparedStmtOfDeleteCapture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM capture WHERE car_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAnchor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the anchor row's own id column, not its car id, so only rows whose id equals the
        // argument are removed.
        final String _query = "delete from anchor where id=?";
        return _query;
      }
    };
  }

  @Override
  public CaptureEntity getItem(final String id) {
    final String _sql = "SELECT * FROM capture WHERE car_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room check that runs before the blocking query; the read is not started while a suspending
    // transaction is in progress.
    __db.assertNotSuspendingTransaction();
    // Runs the bound query with no cancellation signal; the cursor must be closed in the finally
    // block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before reading any row. A missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
      final int _cursorIndexOfCarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "car_info");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localID");
      final CaptureEntity _result;
      if(_cursor.moveToFirst()) {
        final String carId;
        if (_cursor.isNull(_cursorIndexOfCarId)) {
          carId = null;
        } else {
          carId = _cursor.getString(_cursorIndexOfCarId);
        }
        final String carInfo;
        if (_cursor.isNull(_cursorIndexOfCarInfo)) {
          carInfo = null;
        } else {
          carInfo = _cursor.getString(_cursorIndexOfCarInfo);
        }
        // The constructor takes only the car id and the car info, so the local id has to be set
        // afterwards.
        _result = new CaptureEntity(carId,carInfo);
        // localID is read as an int, so the entity holds a narrowed copy of the stored value.
        _result.setLocalId(_cursor.getInt(_cursorIndexOfLocalId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointEntity> getRecords(final String id) {
    final String _sql = "SELECT * FROM anchor WHERE car_id=? AND type=2 order by time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "point_index");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_type");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Presized to the row count so adding rows never has to grow the list.
      final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointEntity _item;
        final String id_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          id_1 = null;
        } else {
          id_1 = _cursor.getString(_cursorIndexOfId);
        }
        final String carId_1;
        if (_cursor.isNull(_cursorIndexOfCarId)) {
          carId_1 = null;
        } else {
          carId_1 = _cursor.getString(_cursorIndexOfCarId);
        }
        final int index;
        index = _cursor.getInt(_cursorIndexOfIndex);
        final String position;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          position = null;
        } else {
          position = _cursor.getString(_cursorIndexOfPosition);
        }
        final String pointType;
        if (_cursor.isNull(_cursorIndexOfPointType)) {
          pointType = null;
        } else {
          pointType = _cursor.getString(_cursorIndexOfPointType);
        }
        final int priority;
        // Read from the type column into priority, mirroring how insertRecord writes priority into
        // type.
        priority = _cursor.getInt(_cursorIndexOfPriority);
        final String anchorName;
        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
          anchorName = null;
        } else {
          anchorName = _cursor.getString(_cursorIndexOfAnchorName);
        }
        final String content;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          content = null;
        } else {
          content = _cursor.getString(_cursorIndexOfContent);
        }
        final long timestamp;
        timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Arguments follow the constructor's parameter order, which is the same order the insert
        // binds its columns in.
        _item = new PointEntity(id_1,carId_1,index,position,pointType,priority,anchorName,content,timestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<PointEntity>> observeRecords(final String carId) {
    final String _sql = "SELECT * FROM anchor WHERE car_id=? AND type=2 AND point_type='outer' order by time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (carId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carId);
    }
    // Room reruns the callable whenever a write touches the anchor table. Passing false means each
    // rerun is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anchor"}, new Callable<List<PointEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PointEntity> call() throws Exception {
        // Runs on each emission. Any exception here reaches the collector of the Flow.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "point_index");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_type");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointEntity _item;
            final String id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              id = null;
            } else {
              id = _cursor.getString(_cursorIndexOfId);
            }
            final String carId_1;
            if (_cursor.isNull(_cursorIndexOfCarId)) {
              carId_1 = null;
            } else {
              carId_1 = _cursor.getString(_cursorIndexOfCarId);
            }
            final int index;
            index = _cursor.getInt(_cursorIndexOfIndex);
            final String position;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              position = null;
            } else {
              position = _cursor.getString(_cursorIndexOfPosition);
            }
            final String pointType;
            if (_cursor.isNull(_cursorIndexOfPointType)) {
              pointType = null;
            } else {
              pointType = _cursor.getString(_cursorIndexOfPointType);
            }
            final int priority;
            priority = _cursor.getInt(_cursorIndexOfPriority);
            final String anchorName;
            if (_cursor.isNull(_cursorIndexOfAnchorName)) {
              anchorName = null;
            } else {
              anchorName = _cursor.getString(_cursorIndexOfAnchorName);
            }
            final String content;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              content = null;
            } else {
              content = _cursor.getString(_cursorIndexOfContent);
            }
            final long timestamp;
            timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new PointEntity(id,carId_1,index,position,pointType,priority,anchorName,content,timestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<List<PointEntity>> observeRecordsByType(final String id) {
    final String _sql = "SELECT * FROM anchor WHERE id=? AND type=2 order by time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Reruns on any change to the anchor table, including rows other than the one whose id is
    // bound.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anchor"}, new Callable<List<PointEntity>>() {
      @Override
      protected void finalize() {
        // Same release-on-collection rule as in observeRecords: the bound query stays alive for
        // every rerun.
        _statement.release();
      }

      @Override
      public List<PointEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "point_index");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_type");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointEntity _item;
            final String id_1;
            if (_cursor.isNull(_cursorIndexOfId)) {
              id_1 = null;
            } else {
              id_1 = _cursor.getString(_cursorIndexOfId);
            }
            final String carId;
            if (_cursor.isNull(_cursorIndexOfCarId)) {
              carId = null;
            } else {
              carId = _cursor.getString(_cursorIndexOfCarId);
            }
            final int index;
            index = _cursor.getInt(_cursorIndexOfIndex);
            final String position;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              position = null;
            } else {
              position = _cursor.getString(_cursorIndexOfPosition);
            }
            final String pointType;
            if (_cursor.isNull(_cursorIndexOfPointType)) {
              pointType = null;
            } else {
              pointType = _cursor.getString(_cursorIndexOfPointType);
            }
            final int priority;
            priority = _cursor.getInt(_cursorIndexOfPriority);
            final String anchorName;
            if (_cursor.isNull(_cursorIndexOfAnchorName)) {
              anchorName = null;
            } else {
              anchorName = _cursor.getString(_cursorIndexOfAnchorName);
            }
            final String content;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              content = null;
            } else {
              content = _cursor.getString(_cursorIndexOfContent);
            }
            final long timestamp;
            timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new PointEntity(id_1,carId,index,position,pointType,priority,anchorName,content,timestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<List<PointEntity>> observeRecordsByStatus(final String carId) {
    final String _sql = "SELECT * FROM anchor WHERE car_id=? AND type=2 AND point_type='inner' order by time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (carId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carId);
    }
    // Watches the whole anchor table, so a write to another car's rows also triggers a rerun and a
    // new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anchor"}, new Callable<List<PointEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PointEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "point_index");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_type");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final List<PointEntity> _result = new ArrayList<PointEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointEntity _item;
            final String id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              id = null;
            } else {
              id = _cursor.getString(_cursorIndexOfId);
            }
            final String carId_1;
            if (_cursor.isNull(_cursorIndexOfCarId)) {
              carId_1 = null;
            } else {
              carId_1 = _cursor.getString(_cursorIndexOfCarId);
            }
            final int index;
            index = _cursor.getInt(_cursorIndexOfIndex);
            final String position;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              position = null;
            } else {
              position = _cursor.getString(_cursorIndexOfPosition);
            }
            final String pointType;
            if (_cursor.isNull(_cursorIndexOfPointType)) {
              pointType = null;
            } else {
              pointType = _cursor.getString(_cursorIndexOfPointType);
            }
            final int priority;
            priority = _cursor.getInt(_cursorIndexOfPriority);
            final String anchorName;
            if (_cursor.isNull(_cursorIndexOfAnchorName)) {
              anchorName = null;
            } else {
              anchorName = _cursor.getString(_cursorIndexOfAnchorName);
            }
            final String content;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              content = null;
            } else {
              content = _cursor.getString(_cursorIndexOfContent);
            }
            final long timestamp;
            timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new PointEntity(id,carId_1,index,position,pointType,priority,anchorName,content,timestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void clearRecords(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts, and the finally
    // block gives it back even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnchor.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAnchor.release(_stmt);
    }
  }

  @Override
  public long insertItem(final CaptureEntity target) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside the transaction opened above, so a failing insert leaves no partial write once
      // endTransaction runs.
      final long _result = __insertionAdapterOfCaptureEntity.insertAndReturnId(target);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRecord(final PointEntity target) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPointEntity.insertAndReturnId(target);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCapture.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored, so callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCapture.release(_stmt);
    }
  }

  @Override
  public List<CaptureEntity> getItemsByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM capture WHERE car_id IN (");
    // A null list throws here, before any query is built.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The fixed SQL has no other parameters, so the argument count is just the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advances in step with the placeholders so each id lands on its own position.
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
      final int _cursorIndexOfCarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "car_info");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localID");
      final List<CaptureEntity> _result = new ArrayList<CaptureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CaptureEntity _item_1;
        final String carId;
        if (_cursor.isNull(_cursorIndexOfCarId)) {
          carId = null;
        } else {
          carId = _cursor.getString(_cursorIndexOfCarId);
        }
        final String carInfo;
        if (_cursor.isNull(_cursorIndexOfCarInfo)) {
          carInfo = null;
        } else {
          carInfo = _cursor.getString(_cursorIndexOfCarInfo);
        }
        _item_1 = new CaptureEntity(carId,carInfo);
        // Same narrowing of localID to an int as in getItem.
        _item_1.setLocalId(_cursor.getInt(_cursorIndexOfLocalId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the shared immutable empty list, so callers must not add to it.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
