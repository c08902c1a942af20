/*
 * Implements ReleaseSessionDao with Room for the release_sessions table. Flow reads bind a
 * RoomSQLiteQuery once and hand it to CoroutinesRoom.createFlow, which runs it again whenever Room
 * sees a table in __tables change. Suspend reads run their query a single time through
 * CoroutinesRoom.execute and release it afterwards. Every row becomes an entity in __readAll, and
 * every COUNT goes through __count. Writes use the insert, update and delete adapters, or one of
 * the four shared DELETE statements that the constructor creates and __write runs.
 */
package com.velmetra.assistant.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmetra.assistant.data.entity.ReleaseSessionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the release_sessions table (schema version 9, snake_case columns). Every write runs
 * in its own transaction; every list read is newest created_at first.
 */
public final class ReleaseSessionDao_Impl implements ReleaseSessionDao {
  /**
   * Every Flow here observes these tables, so a committed change to release_sessions makes each
   * live Flow run its query again and emit again.
   */
  private static final String[] __tables = new String[] {"release_sessions"};

  private final RoomDatabase __db;

  /**
   * Inserts use INSERT OR REPLACE, so a row that conflicts on a unique constraint is removed and
   * the new entity is written in its place, where a plain insert would fail.
   */
  private final EntityInsertionAdapter<ReleaseSessionEntity> __insertionAdapterOfReleaseSessionEntity;

  private final EntityDeletionOrUpdateAdapter<ReleaseSessionEntity> __deletionAdapterOfReleaseSessionEntity;

  /**
   * Updates match rows by id; an entity whose id has no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<ReleaseSessionEntity> __updateAdapterOfReleaseSessionEntity;

  /**
   * Each shared statement is compiled once and then reused; every acquire in __write is paired
   * with a release so that the next caller can take the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionsByHistoryId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionsBefore;

  public ReleaseSessionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReleaseSessionEntity = new EntityInsertionAdapter<ReleaseSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the positions that __bind fills, 1 for id through 12 for
        // notes, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `release_sessions` (`id`,`history_id`,`emotion`,`desire_type`,`can_welcome`,`can_let`,`will_let`,`when_will_let`,`feels_better`,`created_at`,`duration`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseSessionEntity entity) {
        __bind(statement, entity);
      }
    };
    this.__deletionAdapterOfReleaseSessionEntity = new EntityDeletionOrUpdateAdapter<ReleaseSessionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `release_sessions` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseSessionEntity entity) {
        // Only the id is bound, so the other fields of the entity passed in have no effect on
        // which row is deleted.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfReleaseSessionEntity = new EntityDeletionOrUpdateAdapter<ReleaseSessionEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `release_sessions` SET `id` = ?,`history_id` = ?,`emotion` = ?,`desire_type` = ?,`can_welcome` = ?,`can_let` = ?,`will_let` = ?,`when_will_let` = ?,`feels_better` = ?,`created_at` = ?,`duration` = ?,`notes` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseSessionEntity entity) {
        __bind(statement, entity);
        // Position 13 is the WHERE id. Since position 1 sets id to the same value, an update never
        // changes a row's id.
        statement.bindString(13, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteSessionById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Runs the same DELETE as the deletion adapter but needs only the id string, not a whole
        // entity.
        return "DELETE FROM release_sessions WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteSessionsByHistoryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM release_sessions WHERE history_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAllSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM release_sessions";
      }
    };
    this.__preparedStmtOfDeleteSessionsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strictly less than: with beforeDate 1000, a session at 999 is removed
        // and one at exactly 1000 stays.
        return "DELETE FROM release_sessions WHERE created_at < ?";
      }
    };
  }

  // The insert and update adapters bind the same twelve columns at positions 1 to 12.
  private static void __bind(final SupportSQLiteStatement statement,
      final ReleaseSessionEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getHistoryId());
    statement.bindString(3, entity.getEmotion());
    statement.bindString(4, entity.getDesireType());
    // Booleans are stored as 1 or 0, and __readAll turns any nonzero value back into true.
    statement.bindLong(5, entity.getCanWelcome() ? 1 : 0);
    statement.bindLong(6, entity.getCanLet() ? 1 : 0);
    statement.bindLong(7, entity.getWillLet() ? 1 : 0);
    statement.bindString(8, entity.getWhenWillLet());
    statement.bindLong(9, entity.getFeelsBetter() ? 1 : 0);
    statement.bindLong(10, entity.getCreatedAt());
    statement.bindLong(11, entity.getDuration());
    // Notes is the one nullable column and is written as SQL NULL when absent; __readAll maps NULL
    // back to null.
    if (entity.getNotes() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getNotes());
    }
  }

  // Maps every row of the cursor by column name, in cursor order.
  private static List<ReleaseSessionEntity> __readAll(final Cursor _cursor) {
    // Indices are looked up by name once, before the loop, so the mapping does not depend on the
    // column order of SELECT *; a missing column fails here before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
    final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
    final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
    final int _cursorIndexOfCanWelcome = CursorUtil.getColumnIndexOrThrow(_cursor, "can_welcome");
    final int _cursorIndexOfCanLet = CursorUtil.getColumnIndexOrThrow(_cursor, "can_let");
    final int _cursorIndexOfWillLet = CursorUtil.getColumnIndexOrThrow(_cursor, "will_let");
    final int _cursorIndexOfWhenWillLet = CursorUtil.getColumnIndexOrThrow(_cursor, "when_will_let");
    final int _cursorIndexOfFeelsBetter = CursorUtil.getColumnIndexOrThrow(_cursor, "feels_better");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
    // An empty cursor leaves the loop at once and returns an empty list, never null.
    final List<ReleaseSessionEntity> _result = new ArrayList<ReleaseSessionEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpNotes;
      if (_cursor.isNull(_cursorIndexOfNotes)) {
        _tmpNotes = null;
      } else {
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
      }
      _result.add(new ReleaseSessionEntity(_cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfHistoryId), _cursor.getString(_cursorIndexOfEmotion),
          _cursor.getString(_cursorIndexOfDesireType), _cursor.getInt(_cursorIndexOfCanWelcome) != 0,
          _cursor.getInt(_cursorIndexOfCanLet) != 0, _cursor.getInt(_cursorIndexOfWillLet) != 0,
          _cursor.getString(_cursorIndexOfWhenWillLet), _cursor.getInt(_cursorIndexOfFeelsBetter) != 0,
          _cursor.getLong(_cursorIndexOfCreatedAt), _cursor.getLong(_cursorIndexOfDuration),
          _tmpNotes));
    }
    return _result;
  }

  // A Flow query keeps its statement for every re-run and releases it only when finalized.
  private Flow<List<ReleaseSessionEntity>> __listFlow(final RoomSQLiteQuery _statement) {
    // Each invalidation calls call again and emits the new list; the false argument means the
    // query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, __tables, new Callable<List<ReleaseSessionEntity>>() {
      @Override
      public List<ReleaseSessionEntity> call() throws Exception {
        // The cursor is closed in finally on every run, including a run where mapping throws, so
        // repeated runs do not leak cursors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is a one-shot read: the statement is released after its single run, so a caller must not
   * use it again. The CancellationSignal ties the running query to the caller's coroutine so that
   * the query can be cancelled along with it.
   */
  private Object __list(final RoomSQLiteQuery _statement,
      final Continuation<? super List<ReleaseSessionEntity>> $completion) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReleaseSessionEntity>>() {
      @Override
      public List<ReleaseSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readAll(_cursor);
        } finally {
          _cursor.close();
          // The release comes after the cursor is closed and sits inside finally, so the statement
          // goes back to Room's pool even if reading fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  // COUNT(*) always yields one row; the 0 only guards an empty cursor.
  private Integer __count(final RoomSQLiteQuery _statement) {
    // This leaves the statement unreleased: flow callers keep it for later runs, and
    // getSessionCountByHistoryId releases it in its own finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs one shared DELETE. A non-null _arg is bound as text at position 1; otherwise a non-null
   * _longArg is bound as an integer there. With both null nothing is bound, which fits only a
   * statement without placeholders. For example, deleteSessionsBefore passes (null, beforeDate),
   * so the long is bound.
   */
  private Object __write(final SharedSQLiteStatement _shared, final String _arg,
      final Long _longArg, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the compiled statement, and the outer finally returns it to the pool
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        if (_arg != null) {
          _stmt.bindString(1, _arg);
        } else if (_longArg != null) {
          _stmt.bindLong(1, _longArg);
        }
        try {
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
          // rolls the delete back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          _shared.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Binds the two range ends at positions 1 and 2. _argCount must count every placeholder in _sql,
   * so paged callers pass 4 and bind LIMIT and OFFSET at 3 and 4 themselves.
   */
  private RoomSQLiteQuery __range(final String _sql, final int _argCount, final long startDate,
      final long endDate) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    _statement.bindLong(1, startDate);
    _statement.bindLong(2, endDate);
    return _statement;
  }

  @Override
  public Flow<List<ReleaseSessionEntity>> getAllSessions() {
    // Emits the whole table, newest first, and emits again after each write to it.
    return __listFlow(RoomSQLiteQuery.acquire("SELECT * FROM release_sessions ORDER BY created_at DESC", 0));
  }

  /**
   * Runs the same query as getAllSessions, once, and returns the list to the suspended caller.
   */
  @Override
  public Object getAllSessionsSync(final Continuation<? super List<ReleaseSessionEntity>> $completion) {
    return __list(RoomSQLiteQuery.acquire("SELECT * FROM release_sessions ORDER BY created_at DESC", 0), $completion);
  }

  @Override
  public Object getSessionsPaged(final int limit, final int offset,
      final Continuation<? super List<ReleaseSessionEntity>> $completion) {
    // OFFSET rows are skipped first, then up to LIMIT rows are taken in newest-first order: limit
    // 20 with offset 40 returns the 41st to 60th newest sessions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM release_sessions ORDER BY created_at DESC LIMIT ? OFFSET ?", 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return __list(_statement, $completion);
  }

  @Override
  public Flow<ReleaseSessionEntity> getSessionById(final String sessionId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM release_sessions WHERE id = ?", 1);
    _statement.bindString(1, sessionId);
    // Emits the matching session or null, and emits again whenever the table changes, including
    // when this row is deleted.
    return CoroutinesRoom.createFlow(__db, false, __tables, new Callable<ReleaseSessionEntity>() {
      @Override
      public ReleaseSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No row emits null.
          final List<ReleaseSessionEntity> _rows = __readAll(_cursor);
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ReleaseSessionEntity>> getRecentSessions(final int limit) {
    // With limit 5, each emission holds the five newest sessions; after a newer insert, the next
    // emission drops the oldest of those five.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM release_sessions ORDER BY created_at DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    return __listFlow(_statement);
  }

  @Override
  public Object getSessionsByHistoryId(final String historyId,
      final Continuation<? super List<ReleaseSessionEntity>> $completion) {
    // A one-shot read, newest first; a history with no sessions yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM release_sessions WHERE history_id = ? ORDER BY created_at DESC", 1);
    _statement.bindString(1, historyId);
    return __list(_statement, $completion);
  }

  @Override
  public Flow<List<ReleaseSessionEntity>> getSessionsBetween(final long startDate, final long endDate) {
    // BETWEEN includes both ends: startDate 100 and endDate 200 keep sessions created at 100 and
    // at 200, and a startDate above endDate matches nothing.
    return __listFlow(__range("SELECT * FROM release_sessions WHERE created_at BETWEEN ? AND ? ORDER BY created_at DESC", 2, startDate, endDate));
  }

  @Override
  public Object getSessionsBetweenPaged(final long startDate, final long endDate, final int limit,
      final int offset, final Continuation<? super List<ReleaseSessionEntity>> $completion) {
    // __range sizes the statement for four arguments but fills only the first two; LIMIT and
    // OFFSET are bound next.
    final RoomSQLiteQuery _statement = __range("SELECT * FROM release_sessions WHERE created_at BETWEEN ? AND ? ORDER BY created_at DESC LIMIT ? OFFSET ?", 4, startDate, endDate);
    _statement.bindLong(3, limit);
    _statement.bindLong(4, offset);
    return __list(_statement, $completion);
  }

  @Override
  public Object getSessionsByDateRangeSync(final long startDate, final long endDate,
      final Continuation<? super List<ReleaseSessionEntity>> $completion) {
    // The one-shot counterpart of getSessionsBetween, with the same inclusive range.
    return __list(__range("SELECT * FROM release_sessions WHERE created_at BETWEEN ? AND ? ORDER BY created_at DESC", 2, startDate, endDate), $completion);
  }

  @Override
  public Flow<List<ReleaseSessionEntity>> getSessionsByDesireType(final String desireType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM release_sessions WHERE desire_type = ? ORDER BY created_at DESC", 1);
    _statement.bindString(1, desireType);
    return __listFlow(_statement);
  }

  @Override
  public Flow<Integer> getSessionCountBetween(final long startDate, final long endDate) {
    // Counts with the same inclusive range as getSessionsBetween and emits a new total after each
    // change to the table.
    final RoomSQLiteQuery _statement = __range("SELECT COUNT(*) FROM release_sessions WHERE created_at BETWEEN ? AND ?", 2, startDate, endDate);
    return CoroutinesRoom.createFlow(__db, false, __tables, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        return __count(_statement);
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSessionCountByHistoryId(final String historyId,
      final Continuation<? super Integer> $completion) {
    // Unlike the flow counts, this query runs once, so the statement is released in finally right
    // after the count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM release_sessions WHERE history_id = ?", 1);
    _statement.bindString(1, historyId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        try {
          return __count(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Integer> getTotalSessionCount() {
    // Emits the row count and counts again after each change to the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM release_sessions", 0);
    return CoroutinesRoom.createFlow(__db, false, __tables, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        return __count(_statement);
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertSession(final ReleaseSessionEntity session,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Because of the REPLACE semantics, this both adds new sessions and overwrites
          // conflicting ones.
          __insertionAdapterOfReleaseSessionEntity.insert(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSessions(final List<ReleaseSessionEntity> sessions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction: if any insert throws, none of the list
          // is kept, and an empty list commits without changes.
          __insertionAdapterOfReleaseSessionEntity.insert(sessions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSession(final ReleaseSessionEntity session,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds through __bind plus the WHERE id. The affected-row count that handle returns is
          // not used, so a missing row goes unnoticed.
          __updateAdapterOfReleaseSessionEntity.handle(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSession(final ReleaseSessionEntity session,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes by the entity's id only; a session that is already gone deletes nothing and
          // raises no error.
          __deletionAdapterOfReleaseSessionEntity.handle(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSessionById(final String sessionId,
      final Continuation<? super Unit> $completion) {
    // Binds sessionId as text at position 1 of the shared DELETE by id.
    return __write(__preparedStmtOfDeleteSessionById, sessionId, null, $completion);
  }

  @Override
  public Object deleteSessionsByHistoryId(final String historyId,
      final Continuation<? super Unit> $completion) {
    // Removes every session of that history in one statement.
    return __write(__preparedStmtOfDeleteSessionsByHistoryId, historyId, null, $completion);
  }

  @Override
  public Object deleteAllSessions(final Continuation<? super Unit> $completion) {
    // Passes no arguments, since DELETE FROM release_sessions has no placeholder, and empties the
    // table.
    return __write(__preparedStmtOfDeleteAllSessions, null, null, $completion);
  }

  @Override
  public Object deleteSessionsBefore(final long beforeDate,
      final Continuation<? super Unit> $completion) {
    // Passes the cutoff as the long argument, so __write binds it with bindLong.
    return __write(__preparedStmtOfDeleteSessionsBefore, null, beforeDate, $completion);
  }

  @Override
  public Flow<List<ReleaseSessionEntity>> getSessionsSince(final long startDate) {
    // The lower bound is inclusive and there is no upper bound: startDate 100 keeps a session at
    // 100 and everything after it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM release_sessions WHERE created_at >= ? ORDER BY created_at DESC", 1);
    _statement.bindLong(1, startDate);
    return __listFlow(_statement);
  }

  /**
   * No type converters are needed, because every column is a string, a long or a 0/1 integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
