/*
 * Maps the release_histories table to ReleaseHistoryEntity objects and back. The constructor
 * builds the insert, delete and update adapters and the shared prepared statements once. Each
 * write method acquires one of these, binds it, runs it inside its own transaction and releases
 * it. Reads come in two forms: suspend calls that run once and return a list, a single entity, a
 * count or a string, and Flows that re-run their query whenever release_histories is written.
 * Every entity read rebuilds the fifteen columns field by field, turning stored 0/1 integers into
 * booleans and SQL NULL into Java null for the nullable text columns.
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

import com.velmetra.assistant.data.entity.ReleaseHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one database reference and a fixed set of reusable write objects. Every field is final and
 * is assigned only in the constructor, so the same adapters and statements serve every call for
 * the life of this instance.
 */
public final class ReleaseHistoryDao_Impl implements ReleaseHistoryDao {
  /**
   * The database that every adapter, statement and query here runs against. It also owns the
   * transactions that each write method begins and ends around its single statement.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertHistory. INSERT OR ABORT makes any constraint conflict, such as a clashing key,
   * throw instead of overwriting. The exception then bypasses setTransactionSuccessful in the
   * caller, so the transaction rolls back.
   */
  private final EntityInsertionAdapter<ReleaseHistoryEntity> __insertionAdapterOfReleaseHistoryEntity;

  /**
   * Used by insertHistories. It has the same column list and binding as the adapter above, but
   * INSERT OR REPLACE removes a conflicting row and writes the new one in its place, so a repeated
   * key overwrites instead of failing.
   */
  private final EntityInsertionAdapter<ReleaseHistoryEntity> __insertionAdapterOfReleaseHistoryEntity_1;

  /**
   * Deletes by the entity's id alone. Every other field of the entity passed in is ignored, so a
   * stale copy of the entity still deletes the current row.
   */
  private final EntityDeletionOrUpdateAdapter<ReleaseHistoryEntity> __deletionAdapterOfReleaseHistoryEntity;

  /**
   * Rewrites all fifteen columns of the row whose id equals the entity's id. It is used only by
   * updateHistory.
   */
  private final EntityDeletionOrUpdateAdapter<ReleaseHistoryEntity> __updateAdapterOfReleaseHistoryEntity;

  /**
   * Each SharedSQLiteStatement below wraps one fixed SQL text. A caller gets the compiled
   * statement through acquire() and must hand it back through release() so the next call can reuse
   * it. Every write method does this in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncrementSessionCount;

  private final SharedSQLiteStatement __preparedStmtOfDecrementSessionCount;

  private final SharedSQLiteStatement __preparedStmtOfSyncAllStatistics;

  private final SharedSQLiteStatement __preparedStmtOfSyncHistoryStatistics;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistories;

  private final SharedSQLiteStatement __preparedStmtOfArchiveHistory;

  private final SharedSQLiteStatement __preparedStmtOfUnarchiveHistory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCompleted;

  /**
   * Only creates the adapter and statement objects and supplies their SQL through createQuery.
   * Nothing in this constructor reads or writes the table.
   */
  public ReleaseHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReleaseHistoryEntity = new EntityInsertionAdapter<ReleaseHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders, filled in the same order by bind below. The column list here, the
        // bind indexes and the column order in the two other entity adapters must change together.
        return "INSERT OR ABORT INTO `release_histories` (`id`,`goal`,`session_count`,`last_release_date`,`created_at`,`updated_at`,`notes`,`is_archived`,`is_completed`,`template_id`,`template_name`,`show_completion_page`,`negative_option_behavior`,`negative_jump_to_step`,`show_release_info_toast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseHistoryEntity entity) {
        // Index 1 is the id. id, goal and negative_option_behavior go through bindString with no
        // null check, so these three fields are handled as always present.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGoal());
        statement.bindLong(3, entity.getSessionCount());
        statement.bindLong(4, entity.getLastReleaseDate());
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getUpdatedAt());
        // notes, template_id and template_name are the nullable columns. A Java null is sent as
        // SQL NULL through bindNull instead of being passed to bindString.
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        // Booleans are stored as integers, with true bound as 1 and false as 0. The read methods
        // turn any nonzero value back into true.
        final int _tmp = entity.isArchived() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getTemplateID() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTemplateID());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTemplateName());
        }
        final int _tmp_2 = entity.getShowCompletionPage() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        statement.bindString(13, entity.getNegativeOptionBehavior());
        statement.bindLong(14, entity.getNegativeJumpToStep());
        final int _tmp_3 = entity.getShowReleaseInfoToast() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
      }
    };
    this.__insertionAdapterOfReleaseHistoryEntity_1 = new EntityInsertionAdapter<ReleaseHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `release_histories` (`id`,`goal`,`session_count`,`last_release_date`,`created_at`,`updated_at`,`notes`,`is_archived`,`is_completed`,`template_id`,`template_name`,`show_completion_page`,`negative_option_behavior`,`negative_jump_to_step`,`show_release_info_toast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseHistoryEntity entity) {
        // This binding mirrors the abort adapter index for index, so a column added or moved in
        // one adapter must be added or moved in the other as well.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGoal());
        statement.bindLong(3, entity.getSessionCount());
        statement.bindLong(4, entity.getLastReleaseDate());
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getUpdatedAt());
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        final int _tmp = entity.isArchived() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getTemplateID() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTemplateID());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTemplateName());
        }
        final int _tmp_2 = entity.getShowCompletionPage() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        statement.bindString(13, entity.getNegativeOptionBehavior());
        statement.bindLong(14, entity.getNegativeJumpToStep());
        final int _tmp_3 = entity.getShowReleaseInfoToast() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
      }
    };
    this.__deletionAdapterOfReleaseHistoryEntity = new EntityDeletionOrUpdateAdapter<ReleaseHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound. If no row has that id, the statement affects nothing and raises no
        // error.
        return "DELETE FROM `release_histories` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseHistoryEntity entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfReleaseHistoryEntity = new EntityDeletionOrUpdateAdapter<ReleaseHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: the first fifteen set every column, id included, and the sixteenth
        // selects the row in the WHERE clause.
        return "UPDATE OR ABORT `release_histories` SET `id` = ?,`goal` = ?,`session_count` = ?,`last_release_date` = ?,`created_at` = ?,`updated_at` = ?,`notes` = ?,`is_archived` = ?,`is_completed` = ?,`template_id` = ?,`template_name` = ?,`show_completion_page` = ?,`negative_option_behavior` = ?,`negative_jump_to_step` = ?,`show_release_info_toast` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReleaseHistoryEntity entity) {
        // Position 1 and position 16 both take entity.getId(), so this path can never change the
        // id of an existing row; it only overwrites the other fields.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGoal());
        statement.bindLong(3, entity.getSessionCount());
        statement.bindLong(4, entity.getLastReleaseDate());
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getUpdatedAt());
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        final int _tmp = entity.isArchived() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getTemplateID() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTemplateID());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTemplateName());
        }
        final int _tmp_2 = entity.getShowCompletionPage() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        statement.bindString(13, entity.getNegativeOptionBehavior());
        statement.bindLong(14, entity.getNegativeJumpToStep());
        final int _tmp_3 = entity.getShowReleaseInfoToast() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        // Feeds the WHERE clause. If no row matches, nothing is changed and the update completes
        // without error.
        statement.bindString(16, entity.getId());
      }
    };
    this.__preparedStmtOfIncrementSessionCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adds exactly one to session_count, with no upper bound, and overwrites last_release_date
        // and updated_at with the values the caller passes. For example, a count of 4 becomes 5.
        // Placeholders are bound in the order last_release_date, updated_at, id.
        final String _query = "\n"
                + "        UPDATE release_histories \n"
                + "        SET session_count = session_count + 1,\n"
                + "            last_release_date = ?,\n"
                + "            updated_at = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementSessionCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The CASE keeps the count from going negative: 3 becomes 2, 1 becomes 0, and 0 stays 0.
        // Unlike the increment, this statement leaves last_release_date as it was and sets only
        // updated_at.
        final String _query = "\n"
                + "        UPDATE release_histories \n"
                + "        SET session_count = CASE \n"
                + "            WHEN session_count > 0 THEN session_count - 1 \n"
                + "            ELSE 0 \n"
                + "        END,\n"
                + "        updated_at = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfSyncAllStatistics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Recomputes both statistics for every history row from release_sessions, with no WHERE
        // clause. A history with sessions created at 100 and 250 gets session_count 2 and
        // last_release_date 250. A history with no sessions gets 0, and its old last_release_date
        // is kept, because MAX over no rows is NULL and COALESCE falls back to the existing value.
        // updated_at is not touched here.
        final String _query = "\n"
                + "        UPDATE release_histories \n"
                + "        SET session_count = (\n"
                + "            SELECT COUNT(*) FROM release_sessions \n"
                + "            WHERE history_id = release_histories.id\n"
                + "        ),\n"
                + "        last_release_date = COALESCE((\n"
                + "            SELECT MAX(created_at) FROM release_sessions \n"
                + "            WHERE history_id = release_histories.id\n"
                + "        ), last_release_date)\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfSyncHistoryStatistics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same recomputation for a single history, which also stamps updated_at. The id
        // appears three times (in both subqueries and in the WHERE clause), so four placeholders
        // must be filled: id, id, updated_at, id.
        final String _query = "\n"
                + "        UPDATE release_histories \n"
                + "        SET session_count = (\n"
                + "            SELECT COUNT(*) FROM release_sessions \n"
                + "            WHERE history_id = ?\n"
                + "        ),\n"
                + "        last_release_date = COALESCE((\n"
                + "            SELECT MAX(created_at) FROM release_sessions \n"
                + "            WHERE history_id = ?\n"
                + "        ), last_release_date),\n"
                + "        updated_at = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistoryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike deleteHistory, this needs only the id string and not a full entity.
        final String _query = "DELETE FROM release_histories WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every history row, archived or not.
        final String _query = "DELETE FROM release_histories";
        return _query;
      }
    };
    this.__preparedStmtOfArchiveHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag to a literal 1. Calling it on a row that is already archived only
        // refreshes updated_at.
        final String _query = "UPDATE release_histories SET is_archived = 1, updated_at = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnarchiveHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The mirror of the archive statement: it writes a literal 0 and stamps updated_at, and on
        // a row that is not archived only the timestamp changes.
        final String _query = "UPDATE release_histories SET is_archived = 0, updated_at = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag value is bound by the caller, so this one statement both marks a history
        // completed and clears that mark.
        final String _query = "UPDATE release_histories SET is_completed = ?, updated_at = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the abort-on-conflict insert in its own transaction. The true argument asks
   * CoroutinesRoom to run the Callable as a database write inside a transaction, and the caller
   * resumes once it returns Unit or throws.
   */
  @Override
  public Object insertHistory(final ReleaseHistoryEntity history,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful ran first;
        // otherwise it rolls back. Every write method below follows this same begin, mark
        // successful, end order.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReleaseHistoryEntity.insert(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list in one transaction using the replace adapter. If any single insert
   * throws, setTransactionSuccessful is skipped and none of the rows are kept. An empty list
   * inserts nothing.
   */
  @Override
  public Object insertHistories(final List<ReleaseHistoryEntity> histories,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReleaseHistoryEntity_1.insert(histories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the row whose id matches the entity's id, inside a transaction. A missing row is not
   * an error.
   */
  @Override
  public Object deleteHistory(final ReleaseHistoryEntity history,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfReleaseHistoryEntity.handle(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites every column of the matching row in one transaction. If no row has the entity's id,
   * nothing is inserted in its place; use an insert method to create rows.
   */
  @Override
  public Object updateHistory(final ReleaseHistoryEntity history,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfReleaseHistoryEntity.handle(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Bumps the session counter and records the latest release time for one history. The caller
   * supplies both timestamps; none are read from the clock here.
   */
  @Override
  public Object incrementSessionCount(final String historyId, final long lastReleaseDate,
      final long updatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The acquired statement belongs to this call until release(), so its arguments are bound
        // first and only the execution runs inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementSessionCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastReleaseDate);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindString(_argIndex, historyId);
        // There are two nested finally blocks: the inner one ends the transaction and the outer
        // one returns the statement for reuse, even when beginTransaction or the update throws.
        try {
          __db.beginTransaction();
          try {
            // The count of affected rows is discarded. An unknown historyId changes nothing and
            // the call still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfIncrementSessionCount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Lowers the counter by one, never below zero, and stamps updated_at. It binds updatedAt first
   * and historyId second, matching the placeholder order.
   */
  @Override
  public Object decrementSessionCount(final String historyId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementSessionCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindString(_argIndex, historyId);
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
          __preparedStmtOfDecrementSessionCount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Takes no arguments, so nothing is bound. The whole-table recomputation runs as one statement
   * in one transaction, so readers see either all old or all new statistics.
   */
  @Override
  public Object syncAllStatistics(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSyncAllStatistics.acquire();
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
          __preparedStmtOfSyncAllStatistics.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Resynchronizes a single history's counter and last release time with its rows in
   * release_sessions, and stamps updated_at with the value passed.
   */
  @Override
  public Object syncHistoryStatistics(final String historyId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSyncHistoryStatistics.acquire();
        // historyId is bound at positions 1, 2 and 4 and updatedAt at position 3, in the order the
        // placeholders appear in the SQL. Swapping them would compare history_id against a
        // timestamp and match no sessions.
        int _argIndex = 1;
        _stmt.bindString(_argIndex, historyId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, historyId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 4;
        _stmt.bindString(_argIndex, historyId);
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
          __preparedStmtOfSyncHistoryStatistics.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes by id string without needing an entity. A missing id deletes nothing and raises no
   * error.
   */
  @Override
  public Object deleteHistoryById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryById.acquire();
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
          __preparedStmtOfDeleteHistoryById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties release_histories in one transaction. Any Flow observing the table then re-runs and
   * emits an empty list or null.
   */
  @Override
  public Object deleteAllHistories(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistories.acquire();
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
          __preparedStmtOfDeleteAllHistories.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Marks one history archived and stamps updated_at. The row then drops out of
   * getAllActiveHistories, the two count methods and getHistoriesPaged, but still appears in
   * getAllHistories and getAllHistoriesSync.
   */
  @Override
  public Object archiveHistory(final String historyId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfArchiveHistory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindString(_argIndex, historyId);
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
          __preparedStmtOfArchiveHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Clears the archived flag so the row shows up again in the active-only reads; updated_at is
   * bound first, then the id.
   */
  @Override
  public Object unarchiveHistory(final String historyId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnarchiveHistory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindString(_argIndex, historyId);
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
          __preparedStmtOfUnarchiveHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCompleted(final String historyId, final boolean isCompleted,
      final long updatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleted.acquire();
        int _argIndex = 1;
        // Converts the boolean to 1 or 0 the same way the entity adapters do, so the readers map
        // it back to the same isCompleted value.
        final int _tmp = isCompleted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindString(_argIndex, historyId);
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
          __preparedStmtOfUpdateCompleted.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow instead of suspending. The query is re-run, and a new list emitted, each time
   * release_histories is reported changed, including by every write method above. Only rows with
   * is_archived = 0 are included, newest last_release_date first.
   */
  @Override
  public Flow<List<ReleaseHistoryEntity>> getAllActiveHistories() {
    final String _sql = "SELECT * FROM release_histories WHERE is_archived = 0 ORDER BY last_release_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists what is observed. A write to release_sessions alone does not trigger a
    // re-run, while syncAllStatistics and syncHistoryStatistics do, because they update
    // release_histories.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"release_histories"}, new Callable<List<ReleaseHistoryEntity>>() {
      @Override
      public List<ReleaseHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row.
          // getColumnIndexOrThrow throws if the SELECT * result lacks one of these names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfLastReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_release_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfShowCompletionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_completion_page");
          final int _cursorIndexOfNegativeOptionBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_option_behavior");
          final int _cursorIndexOfNegativeJumpToStep = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_jump_to_step");
          final int _cursorIndexOfShowReleaseInfoToast = CursorUtil.getColumnIndexOrThrow(_cursor, "show_release_info_toast");
          // Sized from the cursor's row count. No matching rows yields an empty list, never null.
          final List<ReleaseHistoryEntity> _result = new ArrayList<ReleaseHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReleaseHistoryEntity _item;
            final String _tmpId;
            // id, goal and negative_option_behavior are read without an isNull check, matching the
            // write side, which binds them with no null branch.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGoal;
            _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
            final int _tmpSessionCount;
            _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
            final long _tmpLastReleaseDate;
            _tmpLastReleaseDate = _cursor.getLong(_cursorIndexOfLastReleaseDate);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpNotes;
            // The nullable text is checked with isNull first, so a SQL NULL becomes a Java null
            // explicitly, rather than depending on what getString returns for NULL.
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final boolean _tmpShowCompletionPage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowCompletionPage);
            _tmpShowCompletionPage = _tmp_2 != 0;
            final String _tmpNegativeOptionBehavior;
            _tmpNegativeOptionBehavior = _cursor.getString(_cursorIndexOfNegativeOptionBehavior);
            final int _tmpNegativeJumpToStep;
            _tmpNegativeJumpToStep = _cursor.getInt(_cursorIndexOfNegativeJumpToStep);
            final boolean _tmpShowReleaseInfoToast;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowReleaseInfoToast);
            _tmpShowReleaseInfoToast = _tmp_3 != 0;
            // The constructor arguments follow the table's column order. Reordering
            // ReleaseHistoryEntity's constructor must be matched here and in every other read
            // method in this class.
            _item = new ReleaseHistoryEntity(_tmpId,_tmpGoal,_tmpSessionCount,_tmpLastReleaseDate,_tmpCreatedAt,_tmpUpdatedAt,_tmpNotes,_tmpIsArchived,_tmpIsCompleted,_tmpTemplateID,_tmpTemplateName,_tmpShowCompletionPage,_tmpNegativeOptionBehavior,_tmpNegativeJumpToStep,_tmpShowReleaseInfoToast);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each re-run opens and closes its own cursor. The statement object, by contrast,
          // outlives the run.
          _cursor.close();
        }
      }

      // The callable captures _statement and queries it on every call. For that reason _statement
      // is not passed to release() in the finally block, as it is in the one-shot reads. That happens
      // only here, once the callable itself is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same mapping as getAllActiveHistories but has no is_archived filter, so archived rows
   * appear interleaved by last_release_date. Rows with equal dates have no secondary order.
   */
  @Override
  public Flow<List<ReleaseHistoryEntity>> getAllHistories() {
    final String _sql = "SELECT * FROM release_histories ORDER BY last_release_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"release_histories"}, new Callable<List<ReleaseHistoryEntity>>() {
      @Override
      public List<ReleaseHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfLastReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_release_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfShowCompletionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_completion_page");
          final int _cursorIndexOfNegativeOptionBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_option_behavior");
          final int _cursorIndexOfNegativeJumpToStep = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_jump_to_step");
          final int _cursorIndexOfShowReleaseInfoToast = CursorUtil.getColumnIndexOrThrow(_cursor, "show_release_info_toast");
          // Each emission builds a fresh list, so a collector can keep an earlier list without it
          // changing under a later re-run.
          final List<ReleaseHistoryEntity> _result = new ArrayList<ReleaseHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReleaseHistoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGoal;
            _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
            final int _tmpSessionCount;
            _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
            final long _tmpLastReleaseDate;
            _tmpLastReleaseDate = _cursor.getLong(_cursorIndexOfLastReleaseDate);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            // is_archived is read back here and can be true, since this query does not filter on
            // it.
            _tmpIsArchived = _tmp != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final boolean _tmpShowCompletionPage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowCompletionPage);
            _tmpShowCompletionPage = _tmp_2 != 0;
            final String _tmpNegativeOptionBehavior;
            _tmpNegativeOptionBehavior = _cursor.getString(_cursorIndexOfNegativeOptionBehavior);
            final int _tmpNegativeJumpToStep;
            _tmpNegativeJumpToStep = _cursor.getInt(_cursorIndexOfNegativeJumpToStep);
            final boolean _tmpShowReleaseInfoToast;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowReleaseInfoToast);
            _tmpShowReleaseInfoToast = _tmp_3 != 0;
            _item = new ReleaseHistoryEntity(_tmpId,_tmpGoal,_tmpSessionCount,_tmpLastReleaseDate,_tmpCreatedAt,_tmpUpdatedAt,_tmpNotes,_tmpIsArchived,_tmpIsCompleted,_tmpTemplateID,_tmpTemplateName,_tmpShowCompletionPage,_tmpNegativeOptionBehavior,_tmpNegativeJumpToStep,_tmpShowReleaseInfoToast);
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
   * A one-shot lookup: it suspends until the query finishes and then yields the entity, or null
   * when no row has that id. The false argument marks this as a read, run outside a transaction.
   */
  @Override
  public Object getHistoryById(final String historyId,
      final Continuation<? super ReleaseHistoryEntity> $completion) {
    final String _sql = "SELECT * FROM release_histories WHERE id = ?";
    // One placeholder. The id is bound once, before the Callable is created, because this
    // statement serves a single call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, historyId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReleaseHistoryEntity>() {
      @Override
      public ReleaseHistoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfLastReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_release_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfShowCompletionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_completion_page");
          final int _cursorIndexOfNegativeOptionBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_option_behavior");
          final int _cursorIndexOfNegativeJumpToStep = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_jump_to_step");
          final int _cursorIndexOfShowReleaseInfoToast = CursorUtil.getColumnIndexOrThrow(_cursor, "show_release_info_toast");
          final ReleaseHistoryEntity _result;
          // Only the first row is mapped; the cursor is not advanced past it.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGoal;
            _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
            final int _tmpSessionCount;
            _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
            final long _tmpLastReleaseDate;
            _tmpLastReleaseDate = _cursor.getLong(_cursorIndexOfLastReleaseDate);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final boolean _tmpShowCompletionPage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowCompletionPage);
            _tmpShowCompletionPage = _tmp_2 != 0;
            final String _tmpNegativeOptionBehavior;
            _tmpNegativeOptionBehavior = _cursor.getString(_cursorIndexOfNegativeOptionBehavior);
            final int _tmpNegativeJumpToStep;
            _tmpNegativeJumpToStep = _cursor.getInt(_cursorIndexOfNegativeJumpToStep);
            final boolean _tmpShowReleaseInfoToast;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowReleaseInfoToast);
            _tmpShowReleaseInfoToast = _tmp_3 != 0;
            _result = new ReleaseHistoryEntity(_tmpId,_tmpGoal,_tmpSessionCount,_tmpLastReleaseDate,_tmpCreatedAt,_tmpUpdatedAt,_tmpNotes,_tmpIsArchived,_tmpIsCompleted,_tmpTemplateID,_tmpTemplateName,_tmpShowCompletionPage,_tmpNegativeOptionBehavior,_tmpNegativeJumpToStep,_tmpShowReleaseInfoToast);
          } else {
            // When no row exists, the result is null rather than an exception, so callers receive
            // a nullable entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot read, so after the single call the cursor is closed and _statement
          // is passed to release() in the same finally block.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The observed version of getHistoryById. It re-runs after any change to release_histories,
   * including changes to other rows. It emits null while the row does not exist, for example after
   * deleteHistoryById.
   */
  @Override
  public Flow<ReleaseHistoryEntity> getHistoryByIdFlow(final String historyId) {
    final String _sql = "SELECT * FROM release_histories WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id binding stays on the statement across every re-run, since the statement is kept until
    // the Callable is finalized.
    _statement.bindString(_argIndex, historyId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"release_histories"}, new Callable<ReleaseHistoryEntity>() {
      @Override
      public ReleaseHistoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfLastReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_release_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfShowCompletionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_completion_page");
          final int _cursorIndexOfNegativeOptionBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_option_behavior");
          final int _cursorIndexOfNegativeJumpToStep = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_jump_to_step");
          final int _cursorIndexOfShowReleaseInfoToast = CursorUtil.getColumnIndexOrThrow(_cursor, "show_release_info_toast");
          final ReleaseHistoryEntity _result;
          // On each re-run the row is read fresh, so after updateHistory or archiveHistory the
          // next emission carries the new field values.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGoal;
            _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
            final int _tmpSessionCount;
            _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
            final long _tmpLastReleaseDate;
            _tmpLastReleaseDate = _cursor.getLong(_cursorIndexOfLastReleaseDate);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final boolean _tmpShowCompletionPage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowCompletionPage);
            _tmpShowCompletionPage = _tmp_2 != 0;
            final String _tmpNegativeOptionBehavior;
            _tmpNegativeOptionBehavior = _cursor.getString(_cursorIndexOfNegativeOptionBehavior);
            final int _tmpNegativeJumpToStep;
            _tmpNegativeJumpToStep = _cursor.getInt(_cursorIndexOfNegativeJumpToStep);
            final boolean _tmpShowReleaseInfoToast;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowReleaseInfoToast);
            _tmpShowReleaseInfoToast = _tmp_3 != 0;
            _result = new ReleaseHistoryEntity(_tmpId,_tmpGoal,_tmpSessionCount,_tmpLastReleaseDate,_tmpCreatedAt,_tmpUpdatedAt,_tmpNotes,_tmpIsArchived,_tmpIsCompleted,_tmpTemplateID,_tmpTemplateName,_tmpShowCompletionPage,_tmpNegativeOptionBehavior,_tmpNegativeJumpToStep,_tmpShowReleaseInfoToast);
          } else {
            // A null emission signals that the row is absent at the time of that run. A later
            // insert with the same id brings a non-null value again.
            _result = null;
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
   * Counts only rows with is_archived = 0. The value is computed once and does not follow later
   * changes.
   */
  @Override
  public Object getActiveHistoriesCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM release_histories WHERE is_archived = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row here. The fallback of 0 only applies if the cursor has no row
          // at all.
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
   * Builds the text 'temp_' followed by one more than the largest rowid in the table. On an empty
   * table MAX is NULL, COALESCE turns it into 0, and the result is 'temp_1'. If the largest rowid
   * is 7, the result is 'temp_8'. Nothing is inserted or reserved by this read.
   */
  @Override
  public Object getNextTempId(final Continuation<? super String> $completion) {
    final String _sql = "SELECT 'temp_' || (COALESCE(MAX(rowid), 0) + 1) FROM release_histories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An aggregate without GROUP BY always yields one row, so the cursor is never empty.
          _cursor.moveToFirst();
          // Column 0 holds the concatenated text, so it is read as a string, not a number.
          return _cursor.getString(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs the same SQL as getActiveHistoriesCount, so it also excludes archived rows. A total that
   * includes archived histories is not available from this method.
   */
  @Override
  public Object getHistoriesCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM release_histories WHERE is_archived = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
   * Sums session_count over all rows, archived ones included. SUM over an empty table is NULL, so
   * the result is null rather than 0. Counts of 2, 5 and 0 give 7.
   */
  @Override
  public Object getTotalSessionCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT SUM(session_count) FROM release_histories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // isNull separates the empty-table NULL from a real sum of 0. The result type is
            // Integer so that null can pass through to the caller.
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
   * The one-shot counterpart of getAllHistories. It uses the same SQL and mapping, is returned
   * once as a list, and is not re-run on later changes. Archived rows are included.
   */
  @Override
  public Object getAllHistoriesSync(final Continuation<? super List<ReleaseHistoryEntity>> $completion) {
    final String _sql = "SELECT * FROM release_histories ORDER BY last_release_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReleaseHistoryEntity>>() {
      @Override
      public List<ReleaseHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfLastReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_release_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfShowCompletionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_completion_page");
          final int _cursorIndexOfNegativeOptionBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_option_behavior");
          final int _cursorIndexOfNegativeJumpToStep = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_jump_to_step");
          final int _cursorIndexOfShowReleaseInfoToast = CursorUtil.getColumnIndexOrThrow(_cursor, "show_release_info_toast");
          final List<ReleaseHistoryEntity> _result = new ArrayList<ReleaseHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReleaseHistoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGoal;
            _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
            final int _tmpSessionCount;
            _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
            final long _tmpLastReleaseDate;
            _tmpLastReleaseDate = _cursor.getLong(_cursorIndexOfLastReleaseDate);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final boolean _tmpShowCompletionPage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowCompletionPage);
            _tmpShowCompletionPage = _tmp_2 != 0;
            final String _tmpNegativeOptionBehavior;
            _tmpNegativeOptionBehavior = _cursor.getString(_cursorIndexOfNegativeOptionBehavior);
            final int _tmpNegativeJumpToStep;
            _tmpNegativeJumpToStep = _cursor.getInt(_cursorIndexOfNegativeJumpToStep);
            final boolean _tmpShowReleaseInfoToast;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowReleaseInfoToast);
            _tmpShowReleaseInfoToast = _tmp_3 != 0;
            _item = new ReleaseHistoryEntity(_tmpId,_tmpGoal,_tmpSessionCount,_tmpLastReleaseDate,_tmpCreatedAt,_tmpUpdatedAt,_tmpNotes,_tmpIsArchived,_tmpIsCompleted,_tmpTemplateID,_tmpTemplateName,_tmpShowCompletionPage,_tmpNegativeOptionBehavior,_tmpNegativeJumpToStep,_tmpShowReleaseInfoToast);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run, unlike the Flow readers, which keep their
          // statement for later re-runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns one page of active histories, newest last_release_date first. The parameter order
   * differs from the placeholders: limit binds first, for LIMIT ?, and offset second. With offset
   * 20 and limit 10, the result is the 21st to 30th active rows. In SQLite a negative LIMIT means
   * no limit.
   */
  @Override
  public Object getHistoriesPaged(final int offset, final int limit,
      final Continuation<? super List<ReleaseHistoryEntity>> $completion) {
    final String _sql = "SELECT * FROM release_histories WHERE is_archived = 0 ORDER BY last_release_date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is LIMIT and position 2 is OFFSET, so the arguments are bound in the reverse of
    // their order in the method signature.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReleaseHistoryEntity>>() {
      @Override
      public List<ReleaseHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfLastReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_release_date");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfTemplateID = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfShowCompletionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_completion_page");
          final int _cursorIndexOfNegativeOptionBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_option_behavior");
          final int _cursorIndexOfNegativeJumpToStep = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_jump_to_step");
          final int _cursorIndexOfShowReleaseInfoToast = CursorUtil.getColumnIndexOrThrow(_cursor, "show_release_info_toast");
          // An offset at or beyond the number of active rows gives an empty list. A full page has
          // exactly limit entries, and only the last page can be shorter.
          final List<ReleaseHistoryEntity> _result = new ArrayList<ReleaseHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReleaseHistoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGoal;
            _tmpGoal = _cursor.getString(_cursorIndexOfGoal);
            final int _tmpSessionCount;
            _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
            final long _tmpLastReleaseDate;
            _tmpLastReleaseDate = _cursor.getLong(_cursorIndexOfLastReleaseDate);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final boolean _tmpIsArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
            final String _tmpTemplateID;
            if (_cursor.isNull(_cursorIndexOfTemplateID)) {
              _tmpTemplateID = null;
            } else {
              _tmpTemplateID = _cursor.getString(_cursorIndexOfTemplateID);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final boolean _tmpShowCompletionPage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowCompletionPage);
            _tmpShowCompletionPage = _tmp_2 != 0;
            final String _tmpNegativeOptionBehavior;
            _tmpNegativeOptionBehavior = _cursor.getString(_cursorIndexOfNegativeOptionBehavior);
            final int _tmpNegativeJumpToStep;
            _tmpNegativeJumpToStep = _cursor.getInt(_cursorIndexOfNegativeJumpToStep);
            final boolean _tmpShowReleaseInfoToast;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowReleaseInfoToast);
            _tmpShowReleaseInfoToast = _tmp_3 != 0;
            _item = new ReleaseHistoryEntity(_tmpId,_tmpGoal,_tmpSessionCount,_tmpLastReleaseDate,_tmpCreatedAt,_tmpUpdatedAt,_tmpNotes,_tmpIsArchived,_tmpIsCompleted,_tmpTemplateID,_tmpTemplateName,_tmpShowCompletionPage,_tmpNegativeOptionBehavior,_tmpNegativeJumpToStep,_tmpShowReleaseInfoToast);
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
   * Returns an empty list. Every column maps to a String, int, long or boolean that the code above
   * converts directly, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
