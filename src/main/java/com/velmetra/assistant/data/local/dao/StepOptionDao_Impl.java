/*
 * Implements the step option data access interface on top of a Room database. Each method wraps
 * its SQL work in a Callable and hands it to CoroutinesRoom.execute along with the caller's
 * Continuation. Writes pass true for the transaction flag and also bracket their statement with
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception leaves no partial
 * change. Reads bind their argument into a pooled RoomSQLiteQuery before the Callable runs, and
 * they map cursor rows into StepOptionEntity objects by column name. The constructor builds the
 * statement adapters once, and every method shares them and the single database field.
 */
package com.velmetra.assistant.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmetra.assistant.data.local.entity.StepOptionEntity;



import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StepOptionDao_Impl implements StepOptionDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting an option whose id already has a row replaces that row
   * instead of failing; both insert methods therefore act as an upsert keyed on id.
   */
  private final EntityInsertionAdapter<StepOptionEntity> __insertionAdapterOfStepOptionEntity;

  private final EntityDeletionOrUpdateAdapter<StepOptionEntity> __deletionAdapterOfStepOptionEntity;

  /**
   * Updates one row per entity, matched on id; the conflict policy is ABORT, so a constraint
   * violation throws rather than silently skipping.
   */
  private final EntityDeletionOrUpdateAdapter<StepOptionEntity> __updateAdapterOfStepOptionEntity;

  /**
   * A reusable delete statement for all options of one step; it is acquired from and released back
   * to this shared holder on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOptionsByStep;

  public StepOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepOptionEntity = new EntityInsertionAdapter<StepOptionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `step_options` (`id`,`text`,`value`,`displayOrder`,`stepID`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StepOptionEntity entity) {
        // Positions 1 to 5 must follow the column list in createQuery exactly; swapping two binds
        // would store text in the wrong column without any error.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, entity.getValue());
        // displayOrder is bound as a long, matching the getLong read used when rows are mapped
        // back.
        statement.bindLong(4, entity.getDisplayOrder());
        statement.bindString(5, entity.getStepID());
      }
    };
    this.__deletionAdapterOfStepOptionEntity = new EntityDeletionOrUpdateAdapter<StepOptionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `step_options` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StepOptionEntity entity) {
        // Only the id is bound, so deletion depends solely on the entity's id and ignores its
        // other fields.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfStepOptionEntity = new EntityDeletionOrUpdateAdapter<StepOptionEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `step_options` SET `id` = ?,`text` = ?,`value` = ?,`displayOrder` = ?,`stepID` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StepOptionEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, entity.getValue());
        statement.bindLong(4, entity.getDisplayOrder());
        statement.bindString(5, entity.getStepID());
        // Position 6 fills the WHERE clause with the same id bound at position 1, so the row keeps
        // its id; an entity whose id has no row updates nothing and raises no error.
        statement.bindString(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteOptionsByStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM step_options WHERE stepID = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertOption(final StepOptionEntity option,
      final Continuation<? super Unit> $completion) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back before the exception reaches the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStepOptionEntity.insert(option);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOptions(final List<StepOptionEntity> options,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so one failing row rolls back every row
          // from this call; an empty list writes nothing and commits normally.
          __insertionAdapterOfStepOptionEntity.insert(options);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateOption(final StepOptionEntity option,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is discarded here, so callers cannot
          // tell a missing id from a successful update.
          __updateAdapterOfStepOptionEntity.handle(option);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateOptions(final List<StepOptionEntity> options,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per entity inside the same transaction, so all of
          // the updates land together or none do.
          __updateAdapterOfStepOptionEntity.handleMultiple(options);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOption(final StepOptionEntity option,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an entity whose id has no row removes nothing and still completes normally.
          __deletionAdapterOfStepOptionEntity.handle(option);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOptionsByStep(final String stepId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction and released in the outer finally, so it
        // goes back to the shared holder even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOptionsByStep.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, stepId);
        try {
          __db.beginTransaction();
          try {
            // The deleted-row count is discarded; a stepId with no options deletes zero rows and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOptionsByStep.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getOptionsByStep(final String stepId,
      final Continuation<? super List<StepOptionEntity>> $completion) {
    // The embedded newlines and spaces do not affect SQLite. Rows come back sorted by displayOrder
    // ascending, and rows with equal displayOrder have no defined order between them.
    final String _sql = "\n"
            + "        SELECT * FROM step_options \n"
            + "        WHERE stepID = ? \n"
            + "        ORDER BY displayOrder ASC\n"
            + "    ";
    // The 1 is the number of bind arguments the query holds; the query comes from a pool and must
    // be released, which the finally block in the Callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // binds the query argument and returns the signal used to cancel the query
    _statement.bindString(1, stepId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read without a transaction, because a single SELECT needs no commit or
    // rollback.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StepOptionEntity>>() {
      @Override
      public List<StepOptionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping still works with SELECT * whatever the
          // table's column order; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfStepID = CursorUtil.getColumnIndexOrThrow(_cursor, "stepID");
          // The list is sized from the cursor's row count; a step with no options yields an empty
          // list, not null.
          final List<StepOptionEntity> _result = new ArrayList<StepOptionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StepOptionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final long _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getLong(_cursorIndexOfDisplayOrder);
            final String _tmpStepID;
            _tmpStepID = _cursor.getString(_cursorIndexOfStepID);
            // The constructor takes id, text, value, displayOrder and stepID in that order,
            // matching the reads above.
            _item = new StepOptionEntity(_tmpId,_tmpText,_tmpValue,_tmpDisplayOrder,_tmpStepID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query is released even when mapping throws, so neither
          // stays open.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getOptionById(final String id,
      final Continuation<? super StepOptionEntity> $completion) {
    final String _sql = "SELECT * FROM step_options WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // binds the query argument and returns the signal used to cancel the query
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StepOptionEntity>() {
      @Override
      public StepOptionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfStepID = CursorUtil.getColumnIndexOrThrow(_cursor, "stepID");
          final StepOptionEntity _result;
          // Only the first row is read. When no row has the given id, the result is null, so
          // callers must handle a missing option.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final long _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getLong(_cursorIndexOfDisplayOrder);
            final String _tmpStepID;
            _tmpStepID = _cursor.getString(_cursorIndexOfStepID);
            _result = new StepOptionEntity(_tmpId,_tmpText,_tmpValue,_tmpDisplayOrder,_tmpStepID);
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

  @Override
  public Object getOptionCount(final String stepId, final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields exactly one row; for example, a step with three options gives 3 and
    // an unknown step gives 0.
    final String _sql = "SELECT COUNT(*) FROM step_options WHERE stepID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // binds the query argument and returns the signal used to cancel the query
    _statement.bindString(1, stepId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the single unnamed COUNT result, so it is read by position instead of by
            // name.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // This branch runs only if the cursor is empty, which COUNT(*) does not produce; it
            // defaults the result to 0 rather than null.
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
   * This DAO stores only strings and longs, so it declares no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
