/*
 * Stores and reads emotion configuration rows in the `emotion_configs` table through Room,
 * exposing suspend calls for one-shot work and `Flow`s for live lists. Writes go through one of
 * three paths: entity adapters for whole-row insert, update and delete, reusable shared statements
 * for single-column updates and bulk deletes, or a transaction wrapped around the interface's
 * default `updateCustomOrders` body. Reads build a `RoomSQLiteQuery`, run it on Room's executor
 * and map each cursor row into an `EmotionConfigEntity` column by column. Rows whose `is_deleted`
 * flag is 1 stay in the table but are hidden by most reads. Every helper is built once in the
 * constructor and shared by all calls on the same database.
 */
package com.velmetra.assistant.data.dao;



import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmetra.assistant.data.entity.EmotionConfigEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;


/**
 * Implements each `EmotionConfigDao` operation against the single `emotion_configs` table, holding
 * no per-call state besides the shared statement objects, so one instance serves every caller of
 * the database it was built with.
 */
public final class EmotionConfigDao_Impl implements EmotionConfigDao {
  /**
   * The database every adapter, statement and query in this class runs against; transactions are
   * opened and closed on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full entity with INSERT OR REPLACE; used by `insert`, `insertAll`,
   * `insertEmotionConfig` and `insertEmotionConfigs`.
   */
  private final EntityInsertionAdapter<EmotionConfigEntity> __insertionAdapterOfEmotionConfigEntity;

  /**
   * Deletes one row matched only by the entity's id; the other fields of the entity passed in play
   * no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<EmotionConfigEntity> __deletionAdapterOfEmotionConfigEntity;

  /**
   * Rewrites all eleven columns of the row whose id matches the entity; shared by both single and
   * list update methods.
   */
  private final EntityDeletionOrUpdateAdapter<EmotionConfigEntity> __updateAdapterOfEmotionConfigEntity;

  /**
   * The shared statements below each hold one fixed SQL text; `acquire` hands out a compiled
   * statement and `release` returns it, so every method must bind all parameters after acquiring
   * and release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByLanguage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomEmotions;

  /**
   * Increments `usage_count` inside SQL, so the new value comes from the stored row rather than
   * from a value read earlier by the caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncrementUsageCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateText;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomOrder;

  /**
   * The two soft-delete statements only set `is_deleted` to 1 and refresh `updated_at`; the rows
   * stay in the table and reads that test `is_deleted = 0` stop returning them.
   */
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteEmotionConfig;

  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteAllByLevel;

  /**
   * Builds the three entity adapters and the nine shared statements up front; none of them touches
   * the database until a method acquires or runs them, so construction itself issues no SQL.
   */
  public EmotionConfigDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT text must match the bind indexes below one for one; adding a
    // column means changing both the text and every index after it.
    this.__insertionAdapterOfEmotionConfigEntity = new EntityInsertionAdapter<EmotionConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entity whose key matches an existing row deletes that row
        // and writes the new one, so counters such as `usage_count` take whatever value the entity
        // carries, not the stored one.
        return "INSERT OR REPLACE INTO `emotion_configs` (`id`,`text`,`desire_type`,`language`,`is_custom`,`usage_count`,`custom_order`,`created_at`,`updated_at`,`last_modified`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EmotionConfigEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, entity.getDesireType());
        statement.bindString(4, entity.getLanguage());
        // Booleans are stored as integers: true becomes 1 and false becomes 0, which is what the
        // `is_custom = 1` and `is_deleted = 0` filters in the queries below test for.
        final int _tmp = entity.isCustom() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUsageCount());
        // `custom_order` is the only nullable column here; a null order is bound as SQL NULL, and
        // the read queries later sort it as 999999 through COALESCE.
        if (entity.getCustomOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCustomOrder());
        }
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getUpdatedAt());
        statement.bindLong(10, entity.getLastModified());
        final int _tmp_1 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
      }
    };
    // Room's delete adapter returns the number of rows removed internally; a missing id simply
    // deletes nothing and raises no error.
    this.__deletionAdapterOfEmotionConfigEntity = new EntityDeletionOrUpdateAdapter<EmotionConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `emotion_configs` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EmotionConfigEntity entity) {
        statement.bindString(1, entity.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint conflict fail the statement and roll back its changes,
    // and the exception then ends the surrounding transaction without committing.
    this.__updateAdapterOfEmotionConfigEntity = new EntityDeletionOrUpdateAdapter<EmotionConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `emotion_configs` SET `id` = ?,`text` = ?,`desire_type` = ?,`language` = ?,`is_custom` = ?,`usage_count` = ?,`custom_order` = ?,`created_at` = ?,`updated_at` = ?,`last_modified` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EmotionConfigEntity entity) {
        // Parameters 1 to 11 set the new column values in the same order as the insert adapter;
        // keep both bind blocks in step when a column changes.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, entity.getDesireType());
        statement.bindString(4, entity.getLanguage());
        final int _tmp = entity.isCustom() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUsageCount());
        if (entity.getCustomOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCustomOrder());
        }
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getUpdatedAt());
        statement.bindLong(10, entity.getLastModified());
        final int _tmp_1 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        // The twelfth parameter fills the WHERE clause, so the row is found by the entity's
        // current id; since parameter 1 writes that same id back, the id itself never changes
        // through this adapter.
        statement.bindString(12, entity.getId());
      }
    };
    // Changes only text, desire type and `updated_at`; `last_modified`, `usage_count` and the
    // flags keep their stored values.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE emotion_configs SET text = ?, desire_type = ?, updated_at = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM emotion_configs WHERE id = ?";
        return _query;
      }
    };
    // Removes rows for a language outright, custom or not and soft-deleted or not, unlike the
    // soft-delete statements below.
    this.__preparedStmtOfDeleteAllByLanguage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM emotion_configs WHERE language = ?";
        return _query;
      }
    };
    // Limits the hard delete to rows flagged `is_custom = 1` in the given language, leaving the
    // other rows of that language untouched.
    this.__preparedStmtOfDeleteCustomEmotions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM emotion_configs WHERE language = ? AND is_custom = 1";
        return _query;
      }
    };
    // Parameter 1 is the timestamp and parameter 2 the id; `incrementUsageCount` binds them in
    // that order. For example, a row with `usage_count` 4 becomes 5 after one call.
    this.__preparedStmtOfIncrementUsageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE emotion_configs \n"
                + "        SET usage_count = usage_count + 1, \n"
                + "            updated_at = ? \n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateText = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE emotion_configs SET text = ?, updated_at = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE emotion_configs SET custom_order = ?, updated_at = ? WHERE id = ?";
        return _query;
      }
    };
    // Parameter 1 is the timestamp and parameter 2 the id, the same layout as the increment
    // statement.
    this.__preparedStmtOfSoftDeleteEmotionConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE emotion_configs \n"
                + "        SET is_deleted = 1, updated_at = ? \n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    // Marks every row of one language and desire type in a single statement; parameter order is
    // timestamp, language, desire type.
    this.__preparedStmtOfSoftDeleteAllByLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE emotion_configs \n"
                + "        SET is_deleted = 1, updated_at = ? \n"
                + "        WHERE language = ? AND desire_type = ?\n"
                + "    ";
        return _query;
      }
    };
  }

  /**
   * The `true` flag tells `CoroutinesRoom.execute` the callable runs in a transaction, so Room
   * dispatches it on its transaction executor and the suspend call returns `Unit` once the write
   * commits.
   */
  @Override
  public Object insert(final EmotionConfigEntity emotion, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the adapter throws before `setTransactionSuccessful`, `endTransaction` rolls the
        // write back, so the caller never sees a partial insert.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmotionConfigEntity.insert(emotion);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * All entities in the list are written inside one transaction, so a failure on any of them
   * leaves none in the table; an empty list commits a transaction that changes nothing.
   */
  @Override
  public Object insertAll(final List<EmotionConfigEntity> emotions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmotionConfigEntity.insert(emotions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Only the id of the passed entity decides which row goes; a stale copy with other field values
   * still deletes the current row.
   */
  @Override
  public Object delete(final EmotionConfigEntity emotion, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEmotionConfigEntity.handle(emotion);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Matches by id and overwrites every column with the entity's values, so fields the caller did
   * not mean to change must already hold their current stored values.
   */
  @Override
  public Object update(final EmotionConfigEntity emotion, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfEmotionConfigEntity.handle(emotion);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Binds text, desire type, timestamp and id into parameters 1 to 4, matching the placeholder
   * order in the shared UPDATE text.
   */
  @Override
  public Object update(final String id, final String text, final String desireType,
      final long timestamp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction opens; the outer finally still releases the
        // statement if binding or execution throws, so the shared statement is never left held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, text);
        _argIndex = 2;
        _stmt.bindString(_argIndex, desireType);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 4;
        _stmt.bindString(_argIndex, id);
        // The inner try commits or rolls back the transaction, and the outer try releases the
        // statement; this nesting lets release run after `endTransaction` in every case.
        try {
          __db.beginTransaction();
          try {
            // Returns the number of affected rows, which is discarded here; an unknown id gives 0
            // and no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Hard-deletes by id through the shared statement rather than the entity adapter, so the caller
   * needs only the id string.
   */
  @Override
  public Object delete(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the rows for one language outright, without marking them soft-deleted.
   */
  @Override
  public Object deleteAllByLanguage(final String language,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByLanguage.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, language);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllByLanguage.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes only custom rows of one language, so built-in rows of that language survive.
   */
  @Override
  public Object deleteCustomEmotions(final String language,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomEmotions.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, language);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCustomEmotions.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the first live row matching both text and language, or null when none matches or all
   * matches are soft-deleted.
   */
  @Override
  public Object getEmotionByText(final String text, final String language,
      final Continuation<? super EmotionConfigEntity> $completion) {
    // LIMIT 1 with no ORDER BY means that when several live rows share the text and language,
    // which one is returned is left to SQLite.
    final String _sql = "SELECT * FROM emotion_configs WHERE text = ? AND language = ? AND is_deleted = 0 LIMIT 1";
    // The second argument is the number of placeholders; it must equal the count of `?` in the SQL
    // text or binding will fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    _argIndex = 2;
    _statement.bindString(_argIndex, language);
    // The cancellation signal lets the coroutine cancel the running query if the calling scope is
    // cancelled before it finishes.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EmotionConfigEntity>() {
      @Override
      public EmotionConfigEntity call() throws Exception {
        // The `false` argument keeps the cursor unwrapped; the query runs on Room's query executor
        // because the callable is passed to `execute` with `inTransaction` false.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query; a missing column throws
          // `IllegalArgumentException` instead of returning -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final EmotionConfigEntity _result;
          // `moveToFirst` is false for an empty result, which is how the method yields null rather
          // than throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            // A stored NULL order must be read through `isNull` first, because `getInt` would turn
            // NULL into 0 and make it look like a real position.
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            // Constructor argument order must match the entity's constructor parameters exactly;
            // several are strings or longs of the same type, so a swap would compile and silently
            // misplace values.
            _result = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the query object is released back to Room's pool; both run
          // even if mapping throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts live rows with the exact text in one language, giving 0 when none match.
   */
  @Override
  public Object countByTextAndLanguage(final String text, final String language,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM emotion_configs WHERE text = ? AND language = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    _argIndex = 2;
    _statement.bindString(_argIndex, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so the else branch only covers an unexpected empty
          // cursor and still returns 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same as `countByTextAndLanguage` but skips the row whose id is given. For example, if row "a"
   * holds the text and `excludeId` is "a", the result is 0; if row "b" also holds it, the result
   * is 1.
   */
  @Override
  public Object countByTextAndLanguageExcluding(final String text, final String language,
      final String excludeId, final Continuation<? super Integer> $completion) {
    // `id != ?` with a non-matching id excludes nothing, so passing an unknown id gives the same
    // count as the non-excluding query.
    final String _sql = "SELECT COUNT(*) FROM emotion_configs WHERE text = ? AND language = ? AND id != ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    _argIndex = 2;
    _statement.bindString(_argIndex, language);
    _argIndex = 3;
    _statement.bindString(_argIndex, excludeId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up by id without testing `is_deleted`, so it returns soft-deleted rows as well as live
   * ones, and null only when the id is absent.
   */
  @Override
  public Object getEmotionConfigById(final String id,
      final Continuation<? super EmotionConfigEntity> $completion) {
    final String _sql = "SELECT * FROM emotion_configs WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EmotionConfigEntity>() {
      @Override
      public EmotionConfigEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final EmotionConfigEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _result = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The `level` parameter is compared against the `desire_type` column; soft-deleted rows are not
   * counted.
   */
  @Override
  public Object getEmotionCount(final String language, final String level,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM emotion_configs \n"
            + "        WHERE language = ? AND desire_type = ? AND is_deleted = 0\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    _argIndex = 2;
    _statement.bindString(_argIndex, level);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns null, not 0, when the language has no live rows or all their orders are NULL, since
   * MAX over no values is NULL. For orders 2, 5 and NULL the result is 5.
   */
  @Override
  public Object getMaxCustomOrder(final String language, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT MAX(custom_order) FROM emotion_configs WHERE language = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Checking `isNull` keeps the NULL result from MAX distinct from a real maximum of 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists each language once in ascending text order; it has no `is_deleted` filter, so a language
   * whose rows are all soft-deleted still appears.
   */
  @Override
  public Object getAllLanguages(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT DISTINCT language FROM emotion_configs ORDER BY language";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list to `getCount` avoids regrowth; an empty table yields an empty list,
          // never null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns each distinct desire type of one language that passes the CHART pattern, with no ORDER
   * BY, so the list order is whatever SQLite produces.
   */
  @Override
  public Object getAllChartLevels(final String language,
      final Continuation<? super List<String>> $completion) {
    // In LIKE, `_` matches any single character and `%` any run, so the pattern matches "CHART"
    // followed by at least one character; SQLite's LIKE also ignores ASCII case by default.
    final String _sql = "\n"
            + "        SELECT DISTINCT desire_type FROM emotion_configs \n"
            + "        WHERE language = ? AND desire_type LIKE 'CHART_%' AND is_deleted = 0\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Sets one row's order and `updated_at`; other rows keep their orders, so two rows can end up
   * sharing an order value.
   */
  @Override
  public Object updateCustomOrder(final String id, final int order, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomOrder.acquire();
        int _argIndex = 1;
        // The int order widens to a long for binding; parameters run order, timestamp, id to match
        // the SQL text.
        _stmt.bindLong(_argIndex, order);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateCustomOrder.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Changes only text and `updated_at`; desire type and `last_modified` are untouched, unlike the
   * four-argument `update`.
   */
  @Override
  public Object updateText(final String id, final String text, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateText.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, text);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateText.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The increment happens inside the UPDATE, so two calls in a row raise the count by 2 even if no
   * read happens between them.
   */
  @Override
  public Object incrementUsageCount(final String id, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds the timestamp first and the id second, matching the placeholder order in the
        // increment SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementUsageCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfIncrementUsageCount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets `is_deleted` to 1 for one id; the row remains and `getEmotionById` can still return it.
   */
  @Override
  public Object softDeleteEmotionConfig(final String id, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteEmotionConfig.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteEmotionConfig.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Soft-deletes every row of one language and desire type in a single UPDATE, including rows
   * already marked deleted, whose `updated_at` is refreshed.
   */
  @Override
  public Object softDeleteAllByLevel(final String language, final String desireType,
      final long timestamp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteAllByLevel.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, language);
        _argIndex = 3;
        _stmt.bindString(_argIndex, desireType);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteAllByLevel.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Emits the live rows of a language each time `emotion_configs` changes, in one of two orders
   * chosen by `sortByUsage`.
   */
  @Override
  public Flow<List<EmotionConfigEntity>> getEmotionsByLanguage(final String language,
      final boolean sortByUsage) {
    // With `sortByUsage` true, rows sort by `usage_count` descending, then text: counts 5 "b", 2
    // "c", 5 "a" give a, b, c. Otherwise the order is COALESCE(custom_order, 999999) descending:
    // orders 1, 3 and NULL give NULL first, then 3, then 1.
    final String _sql = "\n"
            + "        SELECT * FROM emotion_configs \n"
            + "        WHERE language = ? AND is_deleted = 0\n"
            + "        ORDER BY \n"
            + "            CASE WHEN ? = 1 \n"
            + "                THEN usage_count \n"
            + "                ELSE COALESCE(custom_order, 999999) \n"
            + "            END DESC,\n"
            + "            text ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    _argIndex = 2;
    // The boolean becomes 1 or 0 so the SQL `? = 1` test can pick the sort key per query.
    final int _tmp = sortByUsage ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // `createFlow` reruns the callable each time the listed table is invalidated by a write, so
    // every emission is a fresh full list rather than a delta.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"emotion_configs"}, new Callable<List<EmotionConfigEntity>>() {
      @Override
      public List<EmotionConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // The list is rebuilt on each emission, so collectors never see the same list object
          // modified between emissions.
          final List<EmotionConfigEntity> _result = new ArrayList<EmotionConfigEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmotionConfigEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp_1 != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_2 != 0;
            _item = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the query object is not released here because
          // later emissions run it again.
          _cursor.close();
        }
      }

      // The bound query is released only when the callable object is finalized, since the flow may
      // rerun the same bound statement on every invalidation.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the CHART-pattern rows of one language on each table change, ordered by custom order
   * ascending with NULL orders treated as 999999 and placed last.
   */
  @Override
  public Flow<List<EmotionConfigEntity>> getEmotionChartByLanguage(final String language) {
    // No text tie-breaker here, so rows with equal orders, including two NULL orders, come back in
    // the order SQLite returns them.
    final String _sql = "\n"
            + "        SELECT * FROM emotion_configs \n"
            + "        WHERE language = ? AND desire_type LIKE 'CHART_%' AND is_deleted = 0\n"
            + "        ORDER BY COALESCE(custom_order, 999999) ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"emotion_configs"}, new Callable<List<EmotionConfigEntity>>() {
      @Override
      public List<EmotionConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final List<EmotionConfigEntity> _result = new ArrayList<EmotionConfigEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmotionConfigEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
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
   * Passing a null `level` lists every desire type; a non-null value keeps only rows whose
   * `desire_type` equals it.
   */
  @Override
  public Flow<List<EmotionConfigEntity>> getEmotionsByUsage(final String language,
      final String level) {
    // Ordering is usage count descending, then custom order ascending with NULL as 999999, then
    // text: counts 3 and 3 with orders 2 and NULL put the order-2 row first.
    final String _sql = "\n"
            + "        SELECT * FROM emotion_configs \n"
            + "        WHERE language = ? \n"
            + "          AND (? IS NULL OR desire_type = ?)\n"
            + "          AND is_deleted = 0\n"
            + "        ORDER BY usage_count DESC, COALESCE(custom_order, 999999) ASC, text ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    _argIndex = 2;
    // The same level value fills both placeholders; with null, `? IS NULL` is true and the desire
    // type test is skipped.
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, level);
    }
    _argIndex = 3;
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, level);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"emotion_configs"}, new Callable<List<EmotionConfigEntity>>() {
      @Override
      public List<EmotionConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final List<EmotionConfigEntity> _result = new ArrayList<EmotionConfigEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmotionConfigEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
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
   * Same filter as `getEmotionsByUsage`, but ordered only by custom order then text, so usage
   * counts do not affect position.
   */
  @Override
  public Flow<List<EmotionConfigEntity>> getEmotionsByCustomOrder(final String language,
      final String level) {
    // Orders 4, NULL and 1 come out as 1, 4, NULL, because NULL is treated as 999999; a stored
    // order above 999999 would sort after the NULL rows.
    final String _sql = "\n"
            + "        SELECT * FROM emotion_configs \n"
            + "        WHERE language = ? \n"
            + "          AND (? IS NULL OR desire_type = ?)\n"
            + "          AND is_deleted = 0\n"
            + "        ORDER BY COALESCE(custom_order, 999999) ASC, text ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    _argIndex = 2;
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, level);
    }
    _argIndex = 3;
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, level);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"emotion_configs"}, new Callable<List<EmotionConfigEntity>>() {
      @Override
      public List<EmotionConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final List<EmotionConfigEntity> _result = new ArrayList<EmotionConfigEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmotionConfigEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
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
   * Shares the update adapter with `update(EmotionConfigEntity)`, so both overwrite every column
   * of the row with a matching id.
   */
  @Override
  public Object updateEmotionConfig(final EmotionConfigEntity config,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfEmotionConfigEntity.handle(config);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Goes through the same INSERT OR REPLACE adapter as `insert`, so an entity whose key matches an
   * existing row replaces that row.
   */
  @Override
  public Object insertEmotionConfig(final EmotionConfigEntity config,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmotionConfigEntity.insert(config);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes the whole list in one transaction, so either all configs land or none do.
   */
  @Override
  public Object insertEmotionConfigs(final List<EmotionConfigEntity> configs,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmotionConfigEntity.insert(configs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates each entity by its own id inside one transaction; entities whose id has no row are
   * skipped without error, and a conflict aborts the whole batch.
   */
  @Override
  public Object updateEmotionConfigs(final List<EmotionConfigEntity> configs,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handleMultiple` reuses one compiled statement, rebinding it for each entity in list
          // order.
          __updateAdapterOfEmotionConfigEntity.handleMultiple(configs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the same lookup as `getEmotionConfigById`, including soft-deleted rows; it returns null
   * only when the id is absent.
   */
  @Override
  public Object getEmotionById(final String id,
      final Continuation<? super EmotionConfigEntity> $completion) {
    final String _sql = "SELECT * FROM emotion_configs WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EmotionConfigEntity>() {
      @Override
      public EmotionConfigEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final EmotionConfigEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _result = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns live rows of one language and desire type as a one-shot list sorted by custom order
   * ascending, NULL orders last as 999999; an empty match gives an empty list.
   */
  @Override
  public Object getEmotionsByLevel(final String language, final String level,
      final Continuation<? super List<EmotionConfigEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM emotion_configs \n"
            + "        WHERE language = ? AND desire_type = ? AND is_deleted = 0\n"
            + "        ORDER BY COALESCE(custom_order, 999999) ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    _argIndex = 2;
    _statement.bindString(_argIndex, level);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EmotionConfigEntity>>() {
      @Override
      public List<EmotionConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final List<EmotionConfigEntity> _result = new ArrayList<EmotionConfigEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmotionConfigEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds rows of a language whose text contains the query, sorted by usage count descending then
   * custom order, and returns at most `limit` rows.
   */
  @Override
  public Object searchEmotions(final String language, final String query, final int limit,
      final Continuation<? super List<EmotionConfigEntity>> $completion) {
    // The query is placed between `%` signs, so any `%` or `_` inside it also act as LIKE
    // wildcards; an empty query matches every row of the language.
    final String _sql = "\n"
            + "        SELECT * FROM emotion_configs \n"
            + "        WHERE language = ? AND text LIKE '%' || ? || '%'\n"
            + "        ORDER BY usage_count DESC, COALESCE(custom_order, 999999) ASC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    // SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as no rows.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EmotionConfigEntity>>() {
      @Override
      public List<EmotionConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDesireType = CursorUtil.getColumnIndexOrThrow(_cursor, "desire_type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final List<EmotionConfigEntity> _result = new ArrayList<EmotionConfigEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmotionConfigEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpDesireType;
            _tmpDesireType = _cursor.getString(_cursorIndexOfDesireType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsCustom;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp != 0;
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            final Integer _tmpCustomOrder;
            if (_cursor.isNull(_cursorIndexOfCustomOrder)) {
              _tmpCustomOrder = null;
            } else {
              _tmpCustomOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item = new EmotionConfigEntity(_tmpId,_tmpText,_tmpDesireType,_tmpLanguage,_tmpIsCustom,_tmpUsageCount,_tmpCustomOrder,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts live rows for one language; the else branch returning 0 is only reached if the cursor
   * comes back empty.
   */
  @Override
  public Object getCountByLanguage(final String language,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM emotion_configs WHERE language = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs the interface's default `updateCustomOrders` body inside `withTransaction`, so every
   * write that body makes commits together or rolls back together.
   */
  @Override
  public Object updateCustomOrders(final List<EmotionConfigEntity> updates,
      final Continuation<? super Unit> $completion) {
    // The lambda passes this instance to the default body, so the DAO calls it makes run on the
    // same transaction-bound connection.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>) continuation ->
        EmotionConfigDao.DefaultImpls.updateCustomOrders(EmotionConfigDao_Impl.this, updates, continuation), $completion);
  }

  /**
   * This DAO needs no type converters: each entity field maps to a string, integer or nullable
   * integer column directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
