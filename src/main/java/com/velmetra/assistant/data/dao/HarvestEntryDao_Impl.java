/*
 * Implements HarvestEntryDao on top of Room, mapping HarvestEntryEntity objects to and from rows
 * of the harvest_entries table. Four list reads return Flows that rerun their SELECT whenever
 * harvest_entries is invalidated. Two one-shot reads and three writes (insert-or-replace, update
 * by id, soft delete) run as suspend calls through CoroutinesRoom.execute, and each write runs
 * inside its own transaction. All reads share one mapping pattern and skip rows whose isDeleted is
 * not 0: they look up column indexes by name, null-check the optional text columns, and require
 * the three timestamp columns to convert to non-null Dates. One Converters instance turns Dates
 * into Longs for binding and back again for reading, so writes and reads stay in the same
 * representation.
 */
package com.velmetra.assistant.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.velmetra.assistant.data.Converters;
import com.velmetra.assistant.data.entity.HarvestEntryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every member uses the single RoomDatabase passed to the constructor. The two adapters and the
 * soft-delete statement are built once there and reused by every call. Each read acquires its own
 * RoomSQLiteQuery per method call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HarvestEntryDao_Impl implements HarvestEntryDao {
  // The database that every query, Flow and transaction in this class goes through. Invalidation
  // tracking on harvest_entries, which drives the Flow reads, also belongs to this object.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a row that conflicts on a key or unique column is deleted
  // and replaced instead of failing. Reinserting an entity with an existing id therefore
  // overwrites every column, including isDeleted.
  private final EntityInsertionAdapter<HarvestEntryEntity> __insertionAdapterOfHarvestEntryEntity;

  // Writes with UPDATE OR ABORT and matches the row by id. An entity whose id has no row changes
  // nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<HarvestEntryEntity> __updateAdapterOfHarvestEntryEntity;

  // One reusable soft-delete statement. softDeleteEntry must pair each acquire() with release() so
  // that the next caller can bind fresh arguments.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteEntry;

  // Used in both directions: fromDate when binding createdAt, updatedAt and lastModified, and
  // toDate when reading them back. Changing how it encodes Dates changes what is stored and what
  // every read expects.
  private final Converters __converters = new Converters();

  // Only stores the database and supplies SQL text and binders. No statement runs here, so
  // building the DAO costs nothing until the first call.
  public HarvestEntryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHarvestEntryEntity = new EntityInsertionAdapter<HarvestEntryEntity>(__db) {
      @Override
      public String createQuery() {
        // The twelve columns appear in the same order as the bind positions 1 to 12 below. Adding,
        // removing or reordering a column needs the same change in the bind method and in the
        // update adapter.
        return "INSERT OR REPLACE INTO `harvest_entries` (`id`,`title`,`releaseProcess`,`harvestContent`,`harvestLevel`,`harvestCategory`,`createdAt`,`updatedAt`,`lastModified`,`isDeleted`,`userID`,`linkedHistoryID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final HarvestEntryEntity entity) {
        // id, title, harvestLevel (position 5) and userID (position 11) are bound with bindString
        // and no null check. The entity must supply non-null values for these four, while the
        // other text fields go through the isNull branches.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        // Optional text fields bind SQL NULL when absent. The reads turn NULL back into a Java
        // null through their isNull checks, so a null releaseProcess, harvestContent,
        // harvestCategory or linkedHistoryID survives the round trip.
        if (entity.getReleaseProcess() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getReleaseProcess());
        }
        if (entity.getHarvestContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHarvestContent());
        }
        statement.bindString(5, entity.getHarvestLevel());
        if (entity.getHarvestCategory() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHarvestCategory());
        }
        // The three timestamps go through Converters.fromDate. A null Long becomes SQL NULL, but
        // every read throws IllegalStateException on a NULL timestamp, so an entity stored with a
        // null date can be written but not read back.
        final Long _tmp = __converters.fromDate(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Long _tmp_1 = __converters.fromDate(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = __converters.fromDate(entity.getLastModified());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
        // binds 0. The reads treat any non-zero value as true.
        final int _tmp_3 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindString(11, entity.getUserID());
        if (entity.getLinkedHistoryID() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLinkedHistoryID());
        }
      }
    };
    this.__updateAdapterOfHarvestEntryEntity = new EntityDeletionOrUpdateAdapter<HarvestEntryEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: positions 1 to 12 are the SET values in the same order as the
        // insert, and position 13 is the WHERE id. Because SET id and WHERE id both take
        // entity.getId(), this statement can rewrite every column except the id itself.
        return "UPDATE OR ABORT `harvest_entries` SET `id` = ?,`title` = ?,`releaseProcess` = ?,`harvestContent` = ?,`harvestLevel` = ?,`harvestCategory` = ?,`createdAt` = ?,`updatedAt` = ?,`lastModified` = ?,`isDeleted` = ?,`userID` = ?,`linkedHistoryID` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final HarvestEntryEntity entity) {
        // The binding for positions 1 to 12 mirrors the insertion adapter line for line, including
        // the same null handling, so a change to one binder has to be made in the other.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        if (entity.getReleaseProcess() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getReleaseProcess());
        }
        if (entity.getHarvestContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHarvestContent());
        }
        statement.bindString(5, entity.getHarvestLevel());
        if (entity.getHarvestCategory() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHarvestCategory());
        }
        final Long _tmp = __converters.fromDate(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Long _tmp_1 = __converters.fromDate(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = __converters.fromDate(entity.getLastModified());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final int _tmp_3 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindString(11, entity.getUserID());
        if (entity.getLinkedHistoryID() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLinkedHistoryID());
        }
        // Position 13 is the WHERE id and is bound with the same id as position 1. If the id
        // matches no row, zero rows are updated.
        statement.bindString(13, entity.getId());
      }
    };
    this.__preparedStmtOfSoftDeleteEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only isDeleted and lastModified change. The row stays in the table, but every read
        // filters on isDeleted = 0, so the entry vanishes from all of them, including
        // getEntryById. updatedAt is left untouched.
        final String _query = "UPDATE harvest_entries SET isDeleted = 1, lastModified = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns a Flow of every row that is not soft-deleted, newest createdAt first. Collectors
  // receive a fresh list after each write to harvest_entries made through this database.
  @Override
  public Flow<List<HarvestEntryEntity>> getAllEntries() {
    // Rows that share a createdAt value have no defined order relative to each other.
    final String _sql = "SELECT * FROM harvest_entries WHERE isDeleted = 0 ORDER BY createdAt DESC";
    // A RoomSQLiteQuery with zero arguments. It is released only by the callable's finalize, so it
    // lives as long as the Flow's callable object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false and the observed table list is only harvest_entries. Writes to other
    // tables do not rerun this query, and the callable runs again after each invalidation of
    // harvest_entries.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harvest_entries"}, new Callable<List<HarvestEntryEntity>>() {
      @Override
      public List<HarvestEntryEntity> call() throws Exception {
        // Passes no CancellationSignal and asks for no cursor copy. Each rerun of the Flow opens a
        // new cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * fixes no column positions, so each index is found by name once per run. A
          // missing column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReleaseProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseProcess");
          final int _cursorIndexOfHarvestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestContent");
          final int _cursorIndexOfHarvestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestLevel");
          final int _cursorIndexOfHarvestCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestCategory");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfLinkedHistoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedHistoryID");
          // Presized with the row count. An empty table, or one where every row is soft-deleted,
          // yields an empty list, never null.
          final List<HarvestEntryEntity> _result = new ArrayList<HarvestEntryEntity>(_cursor.getCount());
          // Builds one entity per row, in cursor order, which keeps the ORDER BY createdAt DESC
          // ordering in the list.
          while (_cursor.moveToNext()) {
            final HarvestEntryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReleaseProcess;
            // The nullable text columns are checked with isNull before getString, so SQL NULL maps
            // to a Java null.
            if (_cursor.isNull(_cursorIndexOfReleaseProcess)) {
              _tmpReleaseProcess = null;
            } else {
              _tmpReleaseProcess = _cursor.getString(_cursorIndexOfReleaseProcess);
            }
            final String _tmpHarvestContent;
            if (_cursor.isNull(_cursorIndexOfHarvestContent)) {
              _tmpHarvestContent = null;
            } else {
              _tmpHarvestContent = _cursor.getString(_cursorIndexOfHarvestContent);
            }
            final String _tmpHarvestLevel;
            // harvestLevel, like id, title and userID, is read with no null check, matching the
            // unguarded bindString used when writing it.
            _tmpHarvestLevel = _cursor.getString(_cursorIndexOfHarvestLevel);
            final String _tmpHarvestCategory;
            if (_cursor.isNull(_cursorIndexOfHarvestCategory)) {
              _tmpHarvestCategory = null;
            } else {
              _tmpHarvestCategory = _cursor.getString(_cursorIndexOfHarvestCategory);
            }
            // The stored timestamp is read as a nullable Long and passed through
            // Converters.toDate. A NULL column, or a toDate result of null, aborts the whole list
            // with IllegalStateException rather than skipping the row.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = __converters.toDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt = __converters.toDate(_tmp_1);
            if (_tmpUpdatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            final Date _tmpLastModified = __converters.toDate(_tmp_2);
            if (_tmpLastModified == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            // Any non-zero integer reads as true. With the isDeleted = 0 filter, rows in this
            // result always map to false.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            final String _tmpLinkedHistoryID;
            if (_cursor.isNull(_cursorIndexOfLinkedHistoryID)) {
              _tmpLinkedHistoryID = null;
            } else {
              _tmpLinkedHistoryID = _cursor.getString(_cursorIndexOfLinkedHistoryID);
            }
            // Constructor arguments follow the entity's field order, the same order as the insert
            // columns. Swapping two String arguments would still compile but put values in the
            // wrong fields.
            _item = new HarvestEntryEntity(_tmpId,_tmpTitle,_tmpReleaseProcess,_tmpHarvestContent,_tmpHarvestLevel,_tmpHarvestCategory,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted,_tmpUserID,_tmpLinkedHistoryID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when a date check throws mid-list. The statement itself stays
          // open for the next rerun.
          _cursor.close();
        }
      }

      // _statement is touched by release() only here, never inside call(). So call() can run any number
      // of times on this object with the same bound arguments.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same read and mapping as getAllEntries, limited to one harvestCategory. Rows whose
  // harvestCategory is NULL never match harvestCategory = ?, so they never appear here.
  @Override
  public Flow<List<HarvestEntryEntity>> getEntriesByCategory(final String category) {
    final String _sql = "SELECT * FROM harvest_entries WHERE isDeleted = 0 AND harvestCategory = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category is bound once, when the Flow is created, and every rerun of the query uses that
    // same value. A different category needs a new call and a new Flow.
    _statement.bindString(_argIndex, category);
    // Observes only harvest_entries, so the emitted list refreshes after each insert, update or
    // soft delete made through this database.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harvest_entries"}, new Callable<List<HarvestEntryEntity>>() {
      @Override
      public List<HarvestEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReleaseProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseProcess");
          final int _cursorIndexOfHarvestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestContent");
          final int _cursorIndexOfHarvestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestLevel");
          final int _cursorIndexOfHarvestCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestCategory");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfLinkedHistoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedHistoryID");
          final List<HarvestEntryEntity> _result = new ArrayList<HarvestEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HarvestEntryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReleaseProcess;
            if (_cursor.isNull(_cursorIndexOfReleaseProcess)) {
              _tmpReleaseProcess = null;
            } else {
              _tmpReleaseProcess = _cursor.getString(_cursorIndexOfReleaseProcess);
            }
            final String _tmpHarvestContent;
            if (_cursor.isNull(_cursorIndexOfHarvestContent)) {
              _tmpHarvestContent = null;
            } else {
              _tmpHarvestContent = _cursor.getString(_cursorIndexOfHarvestContent);
            }
            final String _tmpHarvestLevel;
            _tmpHarvestLevel = _cursor.getString(_cursorIndexOfHarvestLevel);
            final String _tmpHarvestCategory;
            if (_cursor.isNull(_cursorIndexOfHarvestCategory)) {
              _tmpHarvestCategory = null;
            } else {
              _tmpHarvestCategory = _cursor.getString(_cursorIndexOfHarvestCategory);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = __converters.toDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt = __converters.toDate(_tmp_1);
            if (_tmpUpdatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            final Date _tmpLastModified = __converters.toDate(_tmp_2);
            if (_tmpLastModified == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            final String _tmpLinkedHistoryID;
            if (_cursor.isNull(_cursorIndexOfLinkedHistoryID)) {
              _tmpLinkedHistoryID = null;
            } else {
              _tmpLinkedHistoryID = _cursor.getString(_cursorIndexOfLinkedHistoryID);
            }
            _item = new HarvestEntryEntity(_tmpId,_tmpTitle,_tmpReleaseProcess,_tmpHarvestContent,_tmpHarvestLevel,_tmpHarvestCategory,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted,_tmpUserID,_tmpLinkedHistoryID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run. The statement stays bound for later reruns until
          // finalize releases it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same read and mapping as getAllEntries, limited to one harvestLevel value, newest createdAt
  // first.
  @Override
  public Flow<List<HarvestEntryEntity>> getEntriesByLevel(final String harvestLevel) {
    final String _sql = "SELECT * FROM harvest_entries WHERE isDeleted = 0 AND harvestLevel = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once at Flow creation, so every emission filters on the level given in this call.
    _statement.bindString(_argIndex, harvestLevel);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harvest_entries"}, new Callable<List<HarvestEntryEntity>>() {
      @Override
      public List<HarvestEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReleaseProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseProcess");
          final int _cursorIndexOfHarvestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestContent");
          final int _cursorIndexOfHarvestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestLevel");
          final int _cursorIndexOfHarvestCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestCategory");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfLinkedHistoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedHistoryID");
          final List<HarvestEntryEntity> _result = new ArrayList<HarvestEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HarvestEntryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReleaseProcess;
            if (_cursor.isNull(_cursorIndexOfReleaseProcess)) {
              _tmpReleaseProcess = null;
            } else {
              _tmpReleaseProcess = _cursor.getString(_cursorIndexOfReleaseProcess);
            }
            final String _tmpHarvestContent;
            if (_cursor.isNull(_cursorIndexOfHarvestContent)) {
              _tmpHarvestContent = null;
            } else {
              _tmpHarvestContent = _cursor.getString(_cursorIndexOfHarvestContent);
            }
            final String _tmpHarvestLevel;
            _tmpHarvestLevel = _cursor.getString(_cursorIndexOfHarvestLevel);
            final String _tmpHarvestCategory;
            if (_cursor.isNull(_cursorIndexOfHarvestCategory)) {
              _tmpHarvestCategory = null;
            } else {
              _tmpHarvestCategory = _cursor.getString(_cursorIndexOfHarvestCategory);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = __converters.toDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt = __converters.toDate(_tmp_1);
            if (_tmpUpdatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            final Date _tmpLastModified = __converters.toDate(_tmp_2);
            if (_tmpLastModified == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            final String _tmpLinkedHistoryID;
            if (_cursor.isNull(_cursorIndexOfLinkedHistoryID)) {
              _tmpLinkedHistoryID = null;
            } else {
              _tmpLinkedHistoryID = _cursor.getString(_cursorIndexOfLinkedHistoryID);
            }
            _item = new HarvestEntryEntity(_tmpId,_tmpTitle,_tmpReleaseProcess,_tmpHarvestContent,_tmpHarvestLevel,_tmpHarvestCategory,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted,_tmpUserID,_tmpLinkedHistoryID);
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

  // Returns rows that match both the level and the category. As in getEntriesByCategory, a row
  // with a NULL harvestCategory can never match.
  @Override
  public Flow<List<HarvestEntryEntity>> getEntriesByLevelAndCategory(
      final String harvestLevel, final String category) {
    final String _sql = "SELECT * FROM harvest_entries WHERE isDeleted = 0 AND harvestLevel = ? AND harvestCategory = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions follow the placeholder order in the SQL: level at 1 and category at 2.
    // Swapping them would silently filter on the wrong columns.
    int _argIndex = 1;
    _statement.bindString(_argIndex, harvestLevel);
    _argIndex = 2;
    _statement.bindString(_argIndex, category);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harvest_entries"}, new Callable<List<HarvestEntryEntity>>() {
      @Override
      public List<HarvestEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReleaseProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseProcess");
          final int _cursorIndexOfHarvestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestContent");
          final int _cursorIndexOfHarvestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestLevel");
          final int _cursorIndexOfHarvestCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestCategory");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfLinkedHistoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedHistoryID");
          final List<HarvestEntryEntity> _result = new ArrayList<HarvestEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HarvestEntryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReleaseProcess;
            if (_cursor.isNull(_cursorIndexOfReleaseProcess)) {
              _tmpReleaseProcess = null;
            } else {
              _tmpReleaseProcess = _cursor.getString(_cursorIndexOfReleaseProcess);
            }
            final String _tmpHarvestContent;
            if (_cursor.isNull(_cursorIndexOfHarvestContent)) {
              _tmpHarvestContent = null;
            } else {
              _tmpHarvestContent = _cursor.getString(_cursorIndexOfHarvestContent);
            }
            final String _tmpHarvestLevel;
            _tmpHarvestLevel = _cursor.getString(_cursorIndexOfHarvestLevel);
            final String _tmpHarvestCategory;
            if (_cursor.isNull(_cursorIndexOfHarvestCategory)) {
              _tmpHarvestCategory = null;
            } else {
              _tmpHarvestCategory = _cursor.getString(_cursorIndexOfHarvestCategory);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = __converters.toDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt = __converters.toDate(_tmp_1);
            if (_tmpUpdatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            final Date _tmpLastModified = __converters.toDate(_tmp_2);
            if (_tmpLastModified == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            final String _tmpLinkedHistoryID;
            if (_cursor.isNull(_cursorIndexOfLinkedHistoryID)) {
              _tmpLinkedHistoryID = null;
            } else {
              _tmpLinkedHistoryID = _cursor.getString(_cursorIndexOfLinkedHistoryID);
            }
            _item = new HarvestEntryEntity(_tmpId,_tmpTitle,_tmpReleaseProcess,_tmpHarvestContent,_tmpHarvestLevel,_tmpHarvestCategory,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted,_tmpUserID,_tmpLinkedHistoryID);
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

  // One-shot page of rows that are not soft-deleted, newest createdAt first. Example: offset 20
  // with limit 10 skips the 20 newest rows and returns the next ten, or fewer near the end. In
  // SQLite a negative LIMIT means no limit.
  @Override
  public Object getEntriesPaged(final int offset, final int limit,
      final Continuation<? super List<HarvestEntryEntity>> $completion) {
    final String _sql = "SELECT * FROM harvest_entries WHERE isDeleted = 0 ORDER BY createdAt DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // SQL takes LIMIT before OFFSET, so limit binds to position 1 and offset to position 2, the
    // reverse of the method's parameter order.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs the read once as a suspend call, outside a transaction. The Object return follows the
    // Kotlin suspend convention: either the result or a marker that the call suspended.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HarvestEntryEntity>>() {
      @Override
      public List<HarvestEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReleaseProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseProcess");
          final int _cursorIndexOfHarvestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestContent");
          final int _cursorIndexOfHarvestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestLevel");
          final int _cursorIndexOfHarvestCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestCategory");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfLinkedHistoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedHistoryID");
          // A page past the last row gives an empty list, not null.
          final List<HarvestEntryEntity> _result = new ArrayList<HarvestEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HarvestEntryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReleaseProcess;
            if (_cursor.isNull(_cursorIndexOfReleaseProcess)) {
              _tmpReleaseProcess = null;
            } else {
              _tmpReleaseProcess = _cursor.getString(_cursorIndexOfReleaseProcess);
            }
            final String _tmpHarvestContent;
            if (_cursor.isNull(_cursorIndexOfHarvestContent)) {
              _tmpHarvestContent = null;
            } else {
              _tmpHarvestContent = _cursor.getString(_cursorIndexOfHarvestContent);
            }
            final String _tmpHarvestLevel;
            _tmpHarvestLevel = _cursor.getString(_cursorIndexOfHarvestLevel);
            final String _tmpHarvestCategory;
            if (_cursor.isNull(_cursorIndexOfHarvestCategory)) {
              _tmpHarvestCategory = null;
            } else {
              _tmpHarvestCategory = _cursor.getString(_cursorIndexOfHarvestCategory);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = __converters.toDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt = __converters.toDate(_tmp_1);
            if (_tmpUpdatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            final Date _tmpLastModified = __converters.toDate(_tmp_2);
            if (_tmpLastModified == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            final String _tmpLinkedHistoryID;
            if (_cursor.isNull(_cursorIndexOfLinkedHistoryID)) {
              _tmpLinkedHistoryID = null;
            } else {
              _tmpLinkedHistoryID = _cursor.getString(_cursorIndexOfLinkedHistoryID);
            }
            _item = new HarvestEntryEntity(_tmpId,_tmpTitle,_tmpReleaseProcess,_tmpHarvestContent,_tmpHarvestLevel,_tmpHarvestCategory,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted,_tmpUserID,_tmpLinkedHistoryID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This read runs once, so the cursor is closed and _statement.release() is called together in
          // finally, even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a single entry by id and yields null when no row matches or when the row is
  // soft-deleted.
  @Override
  public Object getEntryById(final String id,
      final Continuation<? super HarvestEntryEntity> $completion) {
    final String _sql = "SELECT * FROM harvest_entries WHERE id = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binds the id directly at position 1, the only placeholder in the SQL.
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HarvestEntryEntity>() {
      @Override
      public HarvestEntryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfReleaseProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseProcess");
          final int _cursorIndexOfHarvestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestContent");
          final int _cursorIndexOfHarvestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestLevel");
          final int _cursorIndexOfHarvestCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "harvestCategory");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfLinkedHistoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedHistoryID");
          final HarvestEntryEntity _result;
          // Only the first row is mapped. If the cursor is empty, the result is null instead of an
          // exception.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpReleaseProcess;
            if (_cursor.isNull(_cursorIndexOfReleaseProcess)) {
              _tmpReleaseProcess = null;
            } else {
              _tmpReleaseProcess = _cursor.getString(_cursorIndexOfReleaseProcess);
            }
            final String _tmpHarvestContent;
            if (_cursor.isNull(_cursorIndexOfHarvestContent)) {
              _tmpHarvestContent = null;
            } else {
              _tmpHarvestContent = _cursor.getString(_cursorIndexOfHarvestContent);
            }
            final String _tmpHarvestLevel;
            _tmpHarvestLevel = _cursor.getString(_cursorIndexOfHarvestLevel);
            final String _tmpHarvestCategory;
            if (_cursor.isNull(_cursorIndexOfHarvestCategory)) {
              _tmpHarvestCategory = null;
            } else {
              _tmpHarvestCategory = _cursor.getString(_cursorIndexOfHarvestCategory);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // Unlike a missing row, a matching row whose timestamp is NULL throws
            // IllegalStateException instead of returning null.
            final Date _tmpCreatedAt = __converters.toDate(_tmp);
            if (_tmpCreatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt = __converters.toDate(_tmp_1);
            if (_tmpUpdatedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            final Date _tmpLastModified = __converters.toDate(_tmp_2);
            if (_tmpLastModified == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            final String _tmpLinkedHistoryID;
            if (_cursor.isNull(_cursorIndexOfLinkedHistoryID)) {
              _tmpLinkedHistoryID = null;
            } else {
              _tmpLinkedHistoryID = _cursor.getString(_cursorIndexOfLinkedHistoryID);
            }
            _result = new HarvestEntryEntity(_tmpId,_tmpTitle,_tmpReleaseProcess,_tmpHarvestContent,_tmpHarvestLevel,_tmpHarvestCategory,_tmpCreatedAt,_tmpUpdatedAt,_tmpLastModified,_tmpIsDeleted,_tmpUserID,_tmpLinkedHistoryID);
          } else {
            // The null result covers both a missing id and a soft-deleted one, so callers cannot
            // tell the two apart from this method.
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

  // Inserts or replaces one entry. The true flag marks a write that runs inside a transaction, and
  // Unit.INSTANCE is the Kotlin no-value result of the suspend call.
  @Override
  public Object insertEntry(final HarvestEntryEntity entry,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction for the insert to commit. If
        // insert throws, that call is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHarvestEntryEntity.insert(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Marks one entry deleted without removing the row. modifiedAt is written to lastModified as a
  // raw long, bypassing Converters, so it has to be in the same form that Converters.fromDate
  // stores or later reads will convert it wrongly.
  @Override
  public Object softDeleteEntry(final String id, final long modifiedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. The outer
        // finally releases it even if the update or the transaction fails, so the next caller can
        // reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteEntry.acquire();
        int _argIndex = 1;
        // Positions follow the SQL: lastModified at 1 and the WHERE id at 2.
        _stmt.bindLong(_argIndex, modifiedAt);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is ignored. An unknown or already-deleted id changes zero or
            // one row and raises no error. An already-deleted row still gets the new lastModified.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteEntry.release(_stmt);
        }
      }
    }, $completion);
  }

  // Replaces every column of the row whose id matches entry's id, inside its own transaction. It
  // does not insert when the id is absent, unlike insertEntry.
  @Override
  public Object updateEntry(final HarvestEntryEntity entry,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is discarded here, so a missing row
          // goes unnoticed by the caller.
          __updateAdapterOfHarvestEntryEntity.handle(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports no type converters that must be supplied from outside. This class creates its own
  // Converters instance in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
