/*
 * Stores and reads release-step rows in the custom_release_steps table through Room, for the
 * CustomReleaseStepDao interface. Writes go through an insert adapter that replaces rows on
 * conflict, an update adapter that matches rows by id, and two shared UPDATE statements that mark
 * rows deleted instead of removing them. Every read filters on isDeleted = 0, so soft-deleted rows
 * disappear from all queries while staying in the table. Each suspend method hands a Callable to
 * CoroutinesRoom.execute with its Continuation; write callables open a transaction, and read
 * callables map cursor rows column by column into CustomReleaseStepEntity. getStepsByTemplate
 * instead returns a Flow that re-runs its query whenever the table is invalidated. All methods
 * share one RoomDatabase and the adapters built once in the constructor.
 */
package com.velmetra.assistant.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;

import com.velmetra.assistant.data.local.entity.CustomReleaseStepEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomReleaseStepDao_Impl implements CustomReleaseStepDao {
  // The single database every method runs against; each adapter and shared statement is bound to
  // it, and transactions begin and end on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder; insertStep and insertSteps both reuse
  // it.
  private final EntityInsertionAdapter<CustomReleaseStepEntity> __insertionAdapterOfCustomReleaseStepEntity;

  // Holds the UPDATE-by-id statement and its binder, shared by updateStep and updateSteps.
  private final EntityDeletionOrUpdateAdapter<CustomReleaseStepEntity> __updateAdapterOfCustomReleaseStepEntity;

  // Reusable compiled statement for soft-deleting one step; callers must acquire it and release it
  // afterwards so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteStep;

  // Reusable compiled statement for soft-deleting every step of a template, with the same acquire
  // and release rule as the single-step one.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteStepsByTemplate;

  // Builds the adapters and shared statements once, so later calls reuse their SQL instead of
  // rebuilding it on each write.
  public CustomReleaseStepDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomReleaseStepEntity = new EntityInsertionAdapter<CustomReleaseStepEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is deleted and the new one
        // inserted, so inserting an existing step overwrites it instead of failing. The fourteen
        // placeholders follow the column list in order, and bind fills them by that same position.
        return "INSERT OR REPLACE INTO `custom_release_steps` (`id`,`questionText`,`answerType`,`language`,`customOrder`,`isDefault`,`isDeleted`,`isSystemStep`,`systemStepType`,`userID`,`templateID`,`createdAt`,`updatedAt`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomReleaseStepEntity entity) {
        // Indices 1 to 14 must line up with the column order in createQuery; reordering either
        // side without the other writes values into the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getQuestionText());
        statement.bindString(3, entity.getAnswerType());
        statement.bindString(4, entity.getLanguage());
        statement.bindLong(5, entity.getCustomOrder());
        // SQLite has no boolean type, so each flag is stored as 1 or 0 and read back as nonzero
        // meaning true.
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.isSystemStep() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // The three nullable text columns bind NULL explicitly, because Android's bindString
        // rejects a null value.
        if (entity.getSystemStepType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSystemStepType());
        }
        if (entity.getUserID() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserID());
        }
        if (entity.getTemplateID() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTemplateID());
        }
        // The three timestamps are bound as plain longs; no unit conversion happens here, so they
        // come back exactly as stored.
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
        statement.bindLong(14, entity.getLastModified());
      }
    };
    this.__updateAdapterOfCustomReleaseStepEntity = new EntityDeletionOrUpdateAdapter<CustomReleaseStepEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT aborts the statement and throws on a constraint violation. A step whose
        // id has no row changes nothing and inserts nothing. All fourteen columns are rewritten,
        // including id itself.
        return "UPDATE OR ABORT `custom_release_steps` SET `id` = ?,`questionText` = ?,`answerType` = ?,`language` = ?,`customOrder` = ?,`isDefault` = ?,`isDeleted` = ?,`isSystemStep` = ?,`systemStepType` = ?,`userID` = ?,`templateID` = ?,`createdAt` = ?,`updatedAt` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomReleaseStepEntity entity) {
        // Positions 1 to 14 fill the SET list in column order, the same layout as the insert
        // binder.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getQuestionText());
        statement.bindString(3, entity.getAnswerType());
        statement.bindString(4, entity.getLanguage());
        statement.bindLong(5, entity.getCustomOrder());
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.isSystemStep() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        if (entity.getSystemStepType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSystemStepType());
        }
        if (entity.getUserID() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserID());
        }
        if (entity.getTemplateID() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTemplateID());
        }
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
        statement.bindLong(14, entity.getLastModified());
        // Position 15 feeds the WHERE clause. It takes the same id as position 1, so a matched row
        // keeps its id.
        statement.bindString(15, entity.getId());
      }
    };
    this.__preparedStmtOfSoftDeleteStep = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets isDeleted = 1 and stamps lastModified with the caller's time, leaving the row in
        // place; updatedAt is not changed. Placeholder 1 is the timestamp and 2 the id.
        final String _query = "\n"
                + "        UPDATE custom_release_steps \n"
                + "        SET isDeleted = 1, lastModified = ? \n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfSoftDeleteStepsByTemplate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft-deletes every row whose templateID equals the argument. Rows with a NULL templateID
        // never match =, so steps that belong to no template stay untouched.
        final String _query = "\n"
                + "        UPDATE custom_release_steps \n"
                + "        SET isDeleted = 1, lastModified = ? \n"
                + "        WHERE templateID = ?\n"
                + "    ";
        return _query;
      }
    };
  }

  // Returns Object in the Kotlin suspend convention: either the result or a suspension marker.
  // Passing true asks Room to run the Callable as a transaction, off the caller's thread, and
  // resume the Continuation when it finishes.
  @Override
  public Object insertStep(final CustomReleaseStepEntity step,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Without setTransactionSuccessful, endTransaction rolls back. If insert throws, that call
        // is skipped, and the finally block rolls back and then lets the exception propagate.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomReleaseStepEntity.insert(step);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list inside one transaction, so either every row is written or, on failure,
  // none is. An empty list commits an empty transaction.
  @Override
  public Object insertSteps(final List<CustomReleaseStepEntity> steps,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter iterates the list and binds each entity in turn into the same compiled
          // statement.
          __insertionAdapterOfCustomReleaseStepEntity.insert(steps);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the row with the step's id. An id that matches no row is not an error; the
  // affected-row count from handle is discarded, so the caller cannot tell.
  @Override
  public Object updateStep(final CustomReleaseStepEntity step,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and executes the UPDATE once, within the transaction opened
          // above.
          __updateAdapterOfCustomReleaseStepEntity.handle(step);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates each step in the list within one transaction; one failing row rolls back the updates
  // already applied to earlier rows.
  @Override
  public Object updateSteps(final List<CustomReleaseStepEntity> steps,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCustomReleaseStepEntity.handleMultiple(steps);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Marks one step deleted by id instead of removing it, so reads stop returning it while its row,
  // and any data pointing at it, remain.
  @Override
  public Object softDeleteStep(final String id, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it is returned even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteStep.acquire();
        int _argIndex = 1;
        // Placeholder 1 is lastModified and placeholder 2 is id, matching their order in the SQL
        // text, not the parameter order of this method.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id with no row, or one already deleted, just updates zero or one row without
            // error; a second call only moves lastModified forward.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteStep.release(_stmt);
        }
      }
    }, $completion);
  }

  // Soft-deletes all steps of one template in a single statement and transaction; a template with
  // no steps is a no-op.
  @Override
  public Object softDeleteStepsByTemplate(final String templateId, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteStepsByTemplate.acquire();
        int _argIndex = 1;
        // Same binding order as softDeleteStep: the timestamp goes first, then the template id for
        // the WHERE clause.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, templateId);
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
          __preparedStmtOfSoftDeleteStepsByTemplate.release(_stmt);
        }
      }
    }, $completion);
  }

  // Counts live steps of a template. false means no transaction is opened for this read, and the
  // CancellationSignal lets coroutine cancellation abort a running query.
  @Override
  public Object getStepCount(final String templateId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM custom_release_steps \n"
            + "        WHERE templateID = ? AND isDeleted = 0\n"
            + "    ";
    // Takes a pooled query object sized for one argument; it must be released exactly once, which
    // the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, templateId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so the zero fallback only guards a cursor that
          // comes back empty. For a template with three live steps and one soft-deleted, the
          // result is 3.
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
          // Release comes after close and returns the query object to Room's pool, so it must not
          // be touched afterwards.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Not suspend: builds the query once and returns a cold Flow. Each collection runs the Callable,
  // and Room runs it again after any write that invalidates the watched table.
  @Override
  public Flow<List<CustomReleaseStepEntity>> getStepsByTemplate(final String templateId) {
    final String _sql = "\n"
            + "        SELECT * FROM custom_release_steps \n"
            + "        WHERE templateID = ? AND isDeleted = 0 \n"
            + "        ORDER BY customOrder ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, templateId);
    // The watched table list decides re-emission: any write to custom_release_steps, even one for
    // another template, triggers a fresh query and a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"custom_release_steps"}, new Callable<List<CustomReleaseStepEntity>>() {
      @Override
      @NonNull
      public List<CustomReleaseStepEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per run, so SELECT * does not depend on
          // column order; a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
          final int _cursorIndexOfAnswerType = CursorUtil.getColumnIndexOrThrow(_cursor, "answerType");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsSystemStep = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemStep");
          final int _cursorIndexOfSystemStepType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemStepType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "templateID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          // Pre-sized from the row count. No matches yields an empty list, never null.
          final List<CustomReleaseStepEntity> _result = new ArrayList<CustomReleaseStepEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in the ORDER BY
          // customOrder order.
          while (_cursor.moveToNext()) {
            final CustomReleaseStepEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpQuestionText;
            _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText);
            final String _tmpAnswerType;
            _tmpAnswerType = _cursor.getString(_cursorIndexOfAnswerType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            // Stored integer to boolean: 1 gives true, 0 gives false, and any other nonzero value
            // also gives true.
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final boolean _tmpIsSystemStep;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSystemStep);
            _tmpIsSystemStep = _tmp_2 != 0;
            final String _tmpSystemStepType;
            // Only the nullable columns are checked with isNull, so NULL stays null and never
            // becomes an empty string.
            if (_cursor.isNull(_cursorIndexOfSystemStepType)) {
              _tmpSystemStepType = null;
            } else {
              _tmpSystemStepType = _cursor.getString(_cursorIndexOfSystemStepType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            }
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            // Arguments follow the entity constructor's parameter order, the same column order
            // used by the binders.
            _item = new CustomReleaseStepEntity(_tmpId,_tmpQuestionText,_tmpAnswerType,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsDeleted,_tmpIsSystemStep,_tmpSystemStepType,_tmpUserID,_tmpTemplateID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused for every re-run of this Flow, so it cannot be released after
      // each call. It is returned to the pool only when the Callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same query and mapping as getStepsByTemplate, but as a one-shot suspend read that returns a
  // single snapshot and releases its query object at once.
  @Override
  public Object getStepsByTemplateSync(final String templateId,
      final Continuation<? super List<CustomReleaseStepEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM custom_release_steps \n"
            + "        WHERE templateID = ? AND isDeleted = 0 \n"
            + "        ORDER BY customOrder ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, templateId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomReleaseStepEntity>>() {
      @Override
      @NonNull
      public List<CustomReleaseStepEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
          final int _cursorIndexOfAnswerType = CursorUtil.getColumnIndexOrThrow(_cursor, "answerType");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsSystemStep = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemStep");
          final int _cursorIndexOfSystemStepType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemStepType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "templateID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          // An empty list comes back when the template has no live steps or the id matches
          // nothing.
          final List<CustomReleaseStepEntity> _result = new ArrayList<CustomReleaseStepEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomReleaseStepEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpQuestionText;
            _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText);
            final String _tmpAnswerType;
            _tmpAnswerType = _cursor.getString(_cursorIndexOfAnswerType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final boolean _tmpIsSystemStep;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSystemStep);
            _tmpIsSystemStep = _tmp_2 != 0;
            final String _tmpSystemStepType;
            if (_cursor.isNull(_cursorIndexOfSystemStepType)) {
              _tmpSystemStepType = null;
            } else {
              _tmpSystemStepType = _cursor.getString(_cursorIndexOfSystemStepType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            }
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item = new CustomReleaseStepEntity(_tmpId,_tmpQuestionText,_tmpAnswerType,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsDeleted,_tmpIsSystemStep,_tmpSystemStepType,_tmpUserID,_tmpTemplateID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified);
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

  // Returns live system steps in one language, in customOrder order, regardless of their template
  // or user. Steps with equal customOrder come back in no guaranteed relative order.
  @Override
  public Object getSystemSteps(final String language,
      final Continuation<? super List<CustomReleaseStepEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM custom_release_steps \n"
            + "        WHERE isSystemStep = 1 AND language = ? AND isDeleted = 0\n"
            + "        ORDER BY customOrder ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomReleaseStepEntity>>() {
      @Override
      @NonNull
      public List<CustomReleaseStepEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
          final int _cursorIndexOfAnswerType = CursorUtil.getColumnIndexOrThrow(_cursor, "answerType");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsSystemStep = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemStep");
          final int _cursorIndexOfSystemStepType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemStepType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "templateID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          // No system steps for the language gives an empty list.
          final List<CustomReleaseStepEntity> _result = new ArrayList<CustomReleaseStepEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomReleaseStepEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpQuestionText;
            _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText);
            final String _tmpAnswerType;
            _tmpAnswerType = _cursor.getString(_cursorIndexOfAnswerType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final boolean _tmpIsSystemStep;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSystemStep);
            _tmpIsSystemStep = _tmp_2 != 0;
            final String _tmpSystemStepType;
            if (_cursor.isNull(_cursorIndexOfSystemStepType)) {
              _tmpSystemStepType = null;
            } else {
              _tmpSystemStepType = _cursor.getString(_cursorIndexOfSystemStepType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            }
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item = new CustomReleaseStepEntity(_tmpId,_tmpQuestionText,_tmpAnswerType,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsDeleted,_tmpIsSystemStep,_tmpSystemStepType,_tmpUserID,_tmpTemplateID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified);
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

  // Looks up one live step by id. A row that exists but has isDeleted = 1 yields null, just as an
  // unknown id does.
  @Override
  public Object getStepById(final String id,
      final Continuation<? super CustomReleaseStepEntity> $completion) {
    // There is no ORDER BY or LIMIT; only the first row is read below, so if several rows shared
    // an id, the one returned would be unspecified.
    final String _sql = "SELECT * FROM custom_release_steps WHERE id = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CustomReleaseStepEntity>() {
      @Override
      @Nullable
      public CustomReleaseStepEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "questionText");
          final int _cursorIndexOfAnswerType = CursorUtil.getColumnIndexOrThrow(_cursor, "answerType");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsSystemStep = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemStep");
          final int _cursorIndexOfSystemStepType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemStepType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "templateID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final CustomReleaseStepEntity _result;
          // When moveToFirst finds no row, the result is null, which the @Nullable on call allows.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpQuestionText;
            _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText);
            final String _tmpAnswerType;
            _tmpAnswerType = _cursor.getString(_cursorIndexOfAnswerType);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final boolean _tmpIsSystemStep;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSystemStep);
            _tmpIsSystemStep = _tmp_2 != 0;
            final String _tmpSystemStepType;
            if (_cursor.isNull(_cursorIndexOfSystemStepType)) {
              _tmpSystemStepType = null;
            } else {
              _tmpSystemStepType = _cursor.getString(_cursorIndexOfSystemStepType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            }
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result = new CustomReleaseStepEntity(_tmpId,_tmpQuestionText,_tmpAnswerType,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsDeleted,_tmpIsSystemStep,_tmpSystemStepType,_tmpUserID,_tmpTemplateID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified);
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

  // Returns an empty list because every column maps to a String, a long or a boolean, which Room
  // stores without a TypeConverter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
