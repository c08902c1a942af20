/*
 * Stores and reads step templates in the step_templates table with Room, for callers that suspend
 * on Kotlin coroutines. Writes run in a database transaction. Inserts and updates go through
 * entity adapters that bind all thirteen StepTemplateEntity columns. The three flag and timestamp
 * updates go through shared prepared UPDATE statements that bind a timestamp and one key. Reads
 * bind their arguments into a pooled RoomSQLiteQuery and rebuild StepTemplateEntity objects from
 * cursor rows. Every read here skips rows whose isDeleted is 1, so softDeleteTemplate hides a row
 * but keeps it in the table. Nothing in this class keeps isDefault unique per language;
 * clearDefaultFlags and setDefaultTemplate are independent transactions, and the caller decides
 * how to combine them.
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

import com.velmetra.assistant.data.local.entity.StepTemplateEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;


/**
 * Implements StepTemplateDao against one RoomDatabase. The constructor builds the insert and
 * update adapters and the three shared statements once, and every later call reuses them instead
 * of preparing its SQL again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StepTemplateDao_Impl implements StepTemplateDao {
  // The database that every adapter, shared statement, query and transaction in this class uses;
  // the constructor binds all helpers to this same instance.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE. If a new row conflicts with a unique constraint, SQLite deletes
  // the existing row and writes the new one, so inserting a template again overwrites it instead
  // of throwing.
  private final EntityInsertionAdapter<StepTemplateEntity> __insertionAdapterOfStepTemplateEntity;

  // Writes with UPDATE OR ABORT, matching rows by id. An entity whose id matches no row changes
  // nothing, and a constraint violation aborts the statement.
  private final EntityDeletionOrUpdateAdapter<StepTemplateEntity> __updateAdapterOfStepTemplateEntity;

  // Shared statement that sets isDeleted to 1 and stamps lastModified for one id; it is acquired
  // and released around each softDeleteTemplate call.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteTemplate;

  // Shared statement that clears isDefault for every row of one language; it is acquired and
  // released around each clearDefaultFlags call.
  private final SharedSQLiteStatement __preparedStmtOfClearDefaultFlags;

  // Shared statement that sets isDefault to 1 for one id; it is acquired and released around each
  // setDefaultTemplate call.
  private final SharedSQLiteStatement __preparedStmtOfSetDefaultTemplate;

  public StepTemplateDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter binds one entity per INSERT. Its createQuery column list and the bind
    // indexes 1 to 13 below must stay in the same order.
    this.__insertionAdapterOfStepTemplateEntity = new EntityInsertionAdapter<StepTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders match the thirteen columns in the list. Adding a column means
        // adding a placeholder here, a bind call below, and a read in every cursor mapping.
        return "INSERT OR REPLACE INTO `step_templates` (`id`,`name`,`templateDescription`,`language`,`customOrder`,`isDefault`,`isSystemTemplate`,`systemTemplateType`,`userID`,`createdAt`,`updatedAt`,`lastModified`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final StepTemplateEntity entity) {
        // Only templateDescription, systemTemplateType and userID are checked for null before
        // binding. The id, name and language fields go straight to bindString, so they are
        // expected to be non-null.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        if (entity.getTemplateDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTemplateDescription());
        }
        statement.bindString(4, entity.getLanguage());
        statement.bindLong(5, entity.getCustomOrder());
        // Booleans are stored as the integers 1 and 0. Every read in this class turns them back
        // with "!= 0", so true becomes 1 and reads back as true.
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isSystemTemplate() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getSystemTemplateType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSystemTemplateType());
        }
        if (entity.getUserID() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserID());
        }
        // The three timestamps are bound as raw longs with no conversion. This is why the class
        // needs no type converters.
        statement.bindLong(10, entity.getCreatedAt());
        statement.bindLong(11, entity.getUpdatedAt());
        statement.bindLong(12, entity.getLastModified());
        final int _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
      }
    };
    // The update adapter binds all thirteen columns for the SET part and then the id again for the
    // WHERE part.
    this.__updateAdapterOfStepTemplateEntity = new EntityDeletionOrUpdateAdapter<StepTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // There are fourteen placeholders: thirteen for SET and one for the WHERE id, which is
        // bound at index 14.
        return "UPDATE OR ABORT `step_templates` SET `id` = ?,`name` = ?,`templateDescription` = ?,`language` = ?,`customOrder` = ?,`isDefault` = ?,`isSystemTemplate` = ?,`systemTemplateType` = ?,`userID` = ?,`createdAt` = ?,`updatedAt` = ?,`lastModified` = ?,`isDeleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final StepTemplateEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        if (entity.getTemplateDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTemplateDescription());
        }
        statement.bindString(4, entity.getLanguage());
        statement.bindLong(5, entity.getCustomOrder());
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isSystemTemplate() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getSystemTemplateType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSystemTemplateType());
        }
        if (entity.getUserID() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserID());
        }
        statement.bindLong(10, entity.getCreatedAt());
        statement.bindLong(11, entity.getUpdatedAt());
        statement.bindLong(12, entity.getLastModified());
        final int _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        // The WHERE id takes the same value as the SET id at index 1. An update therefore finds
        // its row by the entity's own id and cannot move a row to a different id.
        statement.bindString(14, entity.getId());
      }
    };
    // Placeholder 1 is the new lastModified and placeholder 2 is the id. Calls must bind them in
    // that order.
    this.__preparedStmtOfSoftDeleteTemplate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE step_templates \n"
                + "        SET isDeleted = 1, lastModified = ? \n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    // The WHERE clause filters only on language. Every row of that language has isDefault cleared
    // and lastModified rewritten, including soft-deleted rows, system templates and rows that were
    // already 0.
    this.__preparedStmtOfClearDefaultFlags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE step_templates \n"
                + "        SET isDefault = 0, lastModified = ? \n"
                + "        WHERE language = ?\n"
                + "    ";
        return _query;
      }
    };
    // The WHERE clause filters only on id, not on isDeleted. A soft-deleted row can still be
    // flagged, but getDefaultTemplate will not return it because that query requires isDeleted =
    // 0.
    this.__preparedStmtOfSetDefaultTemplate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE step_templates \n"
                + "        SET isDefault = 1, lastModified = ? \n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
  }

  // CoroutinesRoom.execute is told a transaction is in use (true), then the callable opens one
  // explicitly. endTransaction commits only if setTransactionSuccessful was reached; an exception
  // from insert skips that call, so the write is rolled back.
  @Override
  public Object insertTemplate(final StepTemplateEntity template,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStepTemplateEntity.insert(template);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list is inserted inside a single transaction, so a failure on any element leaves
  // none of them stored. An empty list writes nothing and commits an empty transaction.
  @Override
  public Object insertTemplates(final List<StepTemplateEntity> templates,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStepTemplateEntity.insert(templates);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle returns the number of rows changed, but the count is discarded here. The caller cannot
  // tell whether the id matched a row.
  @Override
  public Object updateTemplate(final StepTemplateEntity template,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The update adapter matches on the entity's id. Use insertTemplate to create a row;
          // updateTemplate will not create one.
          __updateAdapterOfStepTemplateEntity.handle(template);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The row stays in the table with isDeleted set to 1. All reads in this class then skip it,
  // while getTemplateById on that id returns null.
  @Override
  public Object softDeleteTemplate(final String id, final long timestamp,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and its arguments bound before the transaction starts. The
        // outer finally returns it to the shared slot even if binding the transaction or the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteTemplate.acquire();
        // The bind order follows the SQL: the timestamp fills "lastModified = ?" and the id fills
        // "id = ?". For example, ("t1", 1000) sets isDeleted = 1 and lastModified = 1000 on the
        // row whose id is "t1".
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The count of affected rows is ignored. An unknown id makes this call a silent no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing the statement lets the next call of this method reuse it; without this
          // release, SharedSQLiteStatement would have to prepare a new statement every time.
          __preparedStmtOfSoftDeleteTemplate.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears the default flag for one language in its own transaction. For example, with three "en"
  // rows of which two have isDefault = 1, calling clearDefaultFlags("en", 2000) leaves all three
  // at isDefault = 0 and lastModified = 2000.
  @Override
  public Object clearDefaultFlags(final String language, final long timestamp,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDefaultFlags.acquire();
        // The timestamp goes at index 1 and the language at index 2, in the same order as the
        // placeholders in the shared statement.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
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
          __preparedStmtOfClearDefaultFlags.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets isDefault to 1 on a single row without touching other rows. Calling it without first
  // calling clearDefaultFlags can leave two defaults in the same language.
  @Override
  public Object setDefaultTemplate(final String id, final long timestamp,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefaultTemplate.acquire();
        // The timestamp is bound at index 1 for lastModified and the id at index 2 for the WHERE
        // clause.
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
          __preparedStmtOfSetDefaultTemplate.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the first non-deleted default row for the language, or null if there is none. When
  // several rows qualify, LIMIT 1 with no ORDER BY returns whichever one SQLite reads first.
  @Override
  public Object getDefaultTemplate(final String language,
      final Continuation<? super StepTemplateEntity> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM step_templates \n"
            + "        WHERE isDefault = 1 AND language = ? AND isDeleted = 0 \n"
            + "        LIMIT 1\n"
            + "    ";
    // Takes a pooled query with one argument slot. It is released in the callable's finally, after
    // the cursor is closed, so it can be used for only this one execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false argument runs the read outside a transaction. The callable's result, or null, is
    // what the suspending call resumes with.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StepTemplateEntity>() {
      @Override
      public StepTemplateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow fails right away if the result set lacks a column the mapping
          // needs.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemplateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "templateDescription");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsSystemTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemTemplate");
          final int _cursorIndexOfSystemTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTemplateType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final StepTemplateEntity _result;
          // moveToFirst returns false on an empty result, which selects the null branch. Because
          // of LIMIT 1, at most one row can be mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTemplateDescription;
            // The nullable text columns are checked with isNull first, so a SQL NULL becomes a
            // Java null instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfTemplateDescription)) {
              _tmpTemplateDescription = null;
            } else {
              _tmpTemplateDescription = _cursor.getString(_cursorIndexOfTemplateDescription);
            }
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            // Any nonzero integer in isDefault counts as true, not only 1.
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsSystemTemplate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemTemplate);
            _tmpIsSystemTemplate = _tmp_1 != 0;
            final String _tmpSystemTemplateType;
            if (_cursor.isNull(_cursorIndexOfSystemTemplateType)) {
              _tmpSystemTemplateType = null;
            } else {
              _tmpSystemTemplateType = _cursor.getString(_cursorIndexOfSystemTemplateType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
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
            // The constructor arguments follow the table's column order. Reordering the entity's
            // constructor parameters means changing this call and the three matching calls below.
            _result = new StepTemplateEntity(_tmpId,_tmpName,_tmpTemplateDescription,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsSystemTemplate,_tmpSystemTemplateType,_tmpUserID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both run in finally, so
          // a mapping exception still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up a template by its systemTemplateType and language and returns null if none is found.
  // It does not test the isSystemTemplate flag; only the type column and the language decide the
  // match.
  @Override
  public Object getSystemTemplateByType(final String systemTemplateType, final String language,
      final Continuation<? super StepTemplateEntity> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM step_templates \n"
            + "        WHERE systemTemplateType = ? AND language = ? AND isDeleted = 0\n"
            + "        LIMIT 1\n"
            + "    ";
    // Two argument slots, filled in the same order as the SQL: the type at index 1 and the
    // language at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, systemTemplateType);
    _argIndex = 2;
    _statement.bindString(_argIndex, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StepTemplateEntity>() {
      @Override
      public StepTemplateEntity call() throws Exception {
        // The row mapping below is the same field-by-field conversion as getDefaultTemplate, and
        // it also returns at most one entity because of LIMIT 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemplateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "templateDescription");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsSystemTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemTemplate");
          final int _cursorIndexOfSystemTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTemplateType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final StepTemplateEntity _result;
          // If no row has this type in this language, or only soft-deleted rows do, the result is
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTemplateDescription;
            if (_cursor.isNull(_cursorIndexOfTemplateDescription)) {
              _tmpTemplateDescription = null;
            } else {
              _tmpTemplateDescription = _cursor.getString(_cursorIndexOfTemplateDescription);
            }
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsSystemTemplate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemTemplate);
            _tmpIsSystemTemplate = _tmp_1 != 0;
            final String _tmpSystemTemplateType;
            if (_cursor.isNull(_cursorIndexOfSystemTemplateType)) {
              _tmpSystemTemplateType = null;
            } else {
              _tmpSystemTemplateType = _cursor.getString(_cursorIndexOfSystemTemplateType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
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
            _result = new StepTemplateEntity(_tmpId,_tmpName,_tmpTemplateDescription,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsSystemTemplate,_tmpSystemTemplateType,_tmpUserID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every non-deleted row flagged isSystemTemplate for the language, sorted by ascending
  // customOrder. No match gives an empty list, not null, and rows with equal customOrder come in
  // no guaranteed order.
  @Override
  public Object getSystemTemplates(final String language,
      final Continuation<? super List<StepTemplateEntity>> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM step_templates \n"
            + "        WHERE isSystemTemplate = 1 AND language = ? AND isDeleted = 0\n"
            + "        ORDER BY customOrder ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StepTemplateEntity>>() {
      @Override
      public List<StepTemplateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemplateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "templateDescription");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsSystemTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemTemplate");
          final int _cursorIndexOfSystemTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTemplateType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // The list is pre-sized to the cursor's row count, so adding one item per row never
          // needs the list to grow.
          final List<StepTemplateEntity> _result = new ArrayList<StepTemplateEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits each row exactly once and
          // skips the body on an empty result.
          while (_cursor.moveToNext()) {
            final StepTemplateEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTemplateDescription;
            if (_cursor.isNull(_cursorIndexOfTemplateDescription)) {
              _tmpTemplateDescription = null;
            } else {
              _tmpTemplateDescription = _cursor.getString(_cursorIndexOfTemplateDescription);
            }
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsSystemTemplate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemTemplate);
            _tmpIsSystemTemplate = _tmp_1 != 0;
            final String _tmpSystemTemplateType;
            if (_cursor.isNull(_cursorIndexOfSystemTemplateType)) {
              _tmpSystemTemplateType = null;
            } else {
              _tmpSystemTemplateType = _cursor.getString(_cursorIndexOfSystemTemplateType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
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
            _item = new StepTemplateEntity(_tmpId,_tmpName,_tmpTemplateDescription,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsSystemTemplate,_tmpSystemTemplateType,_tmpUserID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds a row by id among non-deleted rows and returns null for a missing or soft-deleted id.
  // The query has no LIMIT; if several rows matched, only the first one the cursor reads would be
  // returned.
  @Override
  public Object getTemplateById(final String id,
      final Continuation<? super StepTemplateEntity> continuation) {
    final String _sql = "SELECT * FROM step_templates WHERE id = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StepTemplateEntity>() {
      @Override
      public StepTemplateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemplateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "templateDescription");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsSystemTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemTemplate");
          final int _cursorIndexOfSystemTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTemplateType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final StepTemplateEntity _result;
          // Only the first row is mapped; any further rows the cursor holds are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTemplateDescription;
            if (_cursor.isNull(_cursorIndexOfTemplateDescription)) {
              _tmpTemplateDescription = null;
            } else {
              _tmpTemplateDescription = _cursor.getString(_cursorIndexOfTemplateDescription);
            }
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsSystemTemplate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemTemplate);
            _tmpIsSystemTemplate = _tmp_1 != 0;
            final String _tmpSystemTemplateType;
            if (_cursor.isNull(_cursorIndexOfSystemTemplateType)) {
              _tmpSystemTemplateType = null;
            } else {
              _tmpSystemTemplateType = _cursor.getString(_cursorIndexOfSystemTemplateType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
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
            _result = new StepTemplateEntity(_tmpId,_tmpName,_tmpTemplateDescription,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsSystemTemplate,_tmpSystemTemplateType,_tmpUserID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a Flow instead of suspending. The rows are ordered with system templates first
  // (isSystemTemplate 1 sorts before 0 when descending), then by ascending customOrder. For
  // example, the rows (system 0, order 1), (system 1, order 5) and (system 1, order 2) come out as
  // 1/2, 1/5, 0/1.
  @Override
  public Flow<List<StepTemplateEntity>> getTemplatesByLanguage(final String language) {
    final String _sql = "\n"
            + "        SELECT * FROM step_templates \n"
            + "        WHERE language = ? AND isDeleted = 0 \n"
            + "        ORDER BY isSystemTemplate DESC, customOrder ASC\n"
            + "    ";
    // This pooled query is not released after each run, because the Flow runs it again on each
    // change; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    // createFlow observes step_templates and runs the callable again whenever that table is
    // invalidated. Any insert, update, soft delete or default-flag change made through this class
    // therefore emits a fresh list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"step_templates"}, new Callable<List<StepTemplateEntity>>() {
      @Override
      public List<StepTemplateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemplateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "templateDescription");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsSystemTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemTemplate");
          final int _cursorIndexOfSystemTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemTemplateType");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final List<StepTemplateEntity> _result = new ArrayList<StepTemplateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StepTemplateEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTemplateDescription;
            if (_cursor.isNull(_cursorIndexOfTemplateDescription)) {
              _tmpTemplateDescription = null;
            } else {
              _tmpTemplateDescription = _cursor.getString(_cursorIndexOfTemplateDescription);
            }
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpCustomOrder;
            _tmpCustomOrder = _cursor.getLong(_cursorIndexOfCustomOrder);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsSystemTemplate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemTemplate);
            _tmpIsSystemTemplate = _tmp_1 != 0;
            final String _tmpSystemTemplateType;
            if (_cursor.isNull(_cursorIndexOfSystemTemplateType)) {
              _tmpSystemTemplateType = null;
            } else {
              _tmpSystemTemplateType = _cursor.getString(_cursorIndexOfSystemTemplateType);
            }
            final String _tmpUserID;
            if (_cursor.isNull(_cursorIndexOfUserID)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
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
            _item = new StepTemplateEntity(_tmpId,_tmpName,_tmpTemplateDescription,_tmpLanguage,_tmpCustomOrder,_tmpIsDefault,_tmpIsSystemTemplate,_tmpSystemTemplateType,_tmpUserID,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay valid for the next run of the
          // Flow.
          _cursor.close();
        }
      }

      // The shared query is returned to the pool when the callable object is finalized, which is
      // after the Flow and its callable are no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the non-deleted rows for a language, both user and system templates, as an Integer.
  @Override
  public Object getTemplateCount(final String language,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM step_templates WHERE language = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so the else branch that returns 0 is only a
          // fallback; an empty language also reaches 0 through the count itself.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the single COUNT(*) value; no lookup by name is needed because the query
            // returns just this one column.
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
    }, continuation);
  }

  // Returns an empty list because every column maps directly to a String, long or boolean, so no
  // TypeConverter classes are involved in binding or reading.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
