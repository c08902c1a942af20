/*
 * Implements AppSettingDao over Room with suspend calls run through CoroutinesRoom. One-shot reads
 * run without a transaction and return through the Continuation. Flow reads re-run their query
 * whenever app_settings is invalidated. Every write goes through __write, which wraps the work in
 * a transaction. Rows become AppSettingEntity objects through __readAll, and single values are
 * read through __value.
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

import com.velmetra.assistant.data.entity.AppSettingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the app_settings key/value table. `key` is quoted in SQL because KEY is a keyword.
 */
public final class AppSettingDao_Impl implements AppSettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppSettingEntity> __insertionAdapterOfAppSettingEntity;

  private final EntityDeletionOrUpdateAdapter<AppSettingEntity> __updateAdapterOfAppSettingEntity;

  /**
   * Shared statements are compiled once and reused, so each use has to acquire and release them in
   * pairs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSettings;

  public AppSettingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSettingEntity = new EntityInsertionAdapter<AppSettingEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes setSetting an upsert: saving an existing key overwrites its value and
        // updated_at instead of failing.
        return "INSERT OR REPLACE INTO `app_settings` (`key`,`value`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AppSettingEntity entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getValue());
        statement.bindLong(3, entity.getUpdatedAt());
      }
    };
    this.__updateAdapterOfAppSettingEntity = new EntityDeletionOrUpdateAdapter<AppSettingEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 4 are both bound from getKey(), so the key itself never changes, and an
        // entity whose key has no row updates nothing.
        return "UPDATE OR ABORT `app_settings` SET `key` = ?,`value` = ?,`updated_at` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AppSettingEntity entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getValue());
        statement.bindLong(3, entity.getUpdatedAt());
        statement.bindString(4, entity.getKey());
      }
    };
    this.__preparedStmtOfDeleteSetting = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_settings WHERE `key` = ?";
      }
    };
    this.__preparedStmtOfDeleteAllSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_settings";
      }
    };
  }

  /**
   * Column indexes are looked up once by name and throw if a column is missing. The cursor is left
   * open for the caller to close. Two matching rows yield a list of two, in cursor order.
   */
  private static List<AppSettingEntity> __readAll(final Cursor _cursor) {
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    final List<AppSettingEntity> _result = new ArrayList<AppSettingEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new AppSettingEntity(_cursor.getString(_cursorIndexOfKey),
          _cursor.getString(_cursorIndexOfValue), _cursor.getLong(_cursorIndexOfUpdatedAt)));
    }
    return _result;
  }

  // Reads the value column of the first row, or null when the key is absent.
  private String __value(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false when no row matches, and isNull covers a stored NULL, so both cases
      // give null. Column 0 is the only column the value queries select.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
    }
  }

  /**
   * If _work throws, setTransactionSuccessful is skipped and endTransaction rolls the work back.
   * The returned Object is the suspend result that Kotlin callers see.
   */
  private Object __write(final Callable<Unit> _work, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          _work.call();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  private Object __execute(final SharedSQLiteStatement _shared, final String key,
      final Continuation<? super Unit> $completion) {
    // The statement is released in finally, so it goes back to the shared pool even when the
    // update throws.
    return __write(() -> {
      final SupportSQLiteStatement _stmt = _shared.acquire();
      // A null key skips binding, which is how deleteAllSettings reuses this path for its
      // parameterless statement.
      if (key != null) {
        _stmt.bindString(1, key);
      }
      try {
        _stmt.executeUpdateDelete();
      } finally {
        _shared.release(_stmt);
      }
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getSetting(final String key, final Continuation<? super AppSettingEntity> $completion) {
    // The second argument is the number of bind parameters, which has to match the single ? in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_settings WHERE `key` = ?", 1);
    _statement.bindString(1, key);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppSettingEntity>() {
      @Override
      public AppSettingEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppSettingEntity> _rows = __readAll(_cursor);
          // Only the first row is returned, and an absent key gives null.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          // This query runs once, so the statement is released right after use. The flow queries
          // below instead hold theirs until finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getValue(final String key, final Continuation<? super String> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT value FROM app_settings WHERE `key` = ?", 1);
    _statement.bindString(1, key);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        try {
          // __value closes the cursor but not the statement, so this one-shot call releases it
          // here.
          return __value(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<String> getValueFlow(final String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT value FROM app_settings WHERE `key` = ?", 1);
    _statement.bindString(1, key);
    // Room re-runs call() on each change to app_settings and reuses the same bound statement for
    // every emission, which is why it is released only in finalize.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"app_settings"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        return __value(_statement);
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AppSettingEntity>> getAllSettings() {
    // No bind parameters, so the whole table is read on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_settings", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"app_settings"}, new Callable<List<AppSettingEntity>>() {
      @Override
      public List<AppSettingEntity> call() throws Exception {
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

  @Override
  public Object setSetting(final AppSettingEntity setting, final Continuation<? super Unit> $completion) {
    return __write(() -> {
      __insertionAdapterOfAppSettingEntity.insert(setting);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object setSettings(final List<AppSettingEntity> settings,
      final Continuation<? super Unit> $completion) {
    return __write(() -> {
      // The whole list is inserted inside one transaction, so a failure on any row rolls back all
      // of them.
      __insertionAdapterOfAppSettingEntity.insert(settings);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateSetting(final AppSettingEntity setting,
      final Continuation<? super Unit> $completion) {
    return __write(() -> {
      // The updated-row count that handle returns is dropped.
      __updateAdapterOfAppSettingEntity.handle(setting);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteSetting(final String key, final Continuation<? super Unit> $completion) {
    return __execute(__preparedStmtOfDeleteSetting, key, $completion);
  }

  @Override
  public Object deleteAllSettings(final Continuation<? super Unit> $completion) {
    // Passing null means no key is bound, and every row is removed.
    return __execute(__preparedStmtOfDeleteAllSettings, null, $completion);
  }

  /**
   * The entity uses only String and long columns, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
