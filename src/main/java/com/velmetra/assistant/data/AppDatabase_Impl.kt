/*
 * Defines the SQLite schema for eight tables at version 9 and gives Room what it needs to open,
 * create, upgrade and check that database file. createOpenHelper wraps a delegate in
 * RoomOpenHelper. For a new file, RoomOpenHelper runs createAllTables and then onCreate. For an
 * older file, it runs onPreMigrate, the migrations, onValidateSchema and onPostMigrate. On every
 * open it runs onOpen. The inherited mDatabase and mCallbacks fields are shared between these
 * hooks and the base class, DAOs are built lazily against this instance, and clearAllTables
 * empties every table in one transaction off the main thread.
 */
package com.velmetra.assistant.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.velmetra.assistant.data.dao.AppSettingDao
import com.velmetra.assistant.data.dao.AppSettingDao_Impl
import com.velmetra.assistant.data.dao.EmotionConfigDao
import com.velmetra.assistant.data.dao.EmotionConfigDao_Impl
import com.velmetra.assistant.data.dao.HarvestEntryDao
import com.velmetra.assistant.data.dao.HarvestEntryDao_Impl
import com.velmetra.assistant.data.dao.ReleaseHistoryDao
import com.velmetra.assistant.data.dao.ReleaseHistoryDao_Impl
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.dao.ReleaseSessionDao_Impl
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao_Impl
import com.velmetra.assistant.data.local.dao.StepOptionDao
import com.velmetra.assistant.data.local.dao.StepOptionDao_Impl
import com.velmetra.assistant.data.local.dao.StepTemplateDao
import com.velmetra.assistant.data.local.dao.StepTemplateDao_Impl

/**
 * Concrete AppDatabase. Table, column and index names are listed separately in createAllTables,
 * onValidateSchema, createInvalidationTracker, clearAllTables and dropAllTables, so they must stay
 * identical across all five. A mismatch in any one breaks opening, validation or change tracking.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO field is a Kotlin lazy in the default synchronized mode. The DAO is built once, on
   * first access from any thread, receives this database instance, and is reused afterwards.
   */
  private val _releaseSessionDao: Lazy<ReleaseSessionDao> = lazy {
    ReleaseSessionDao_Impl(this)
  }

  private val _releaseHistoryDao: Lazy<ReleaseHistoryDao> = lazy {
    ReleaseHistoryDao_Impl(this)
  }

  private val _emotionConfigDao: Lazy<EmotionConfigDao> = lazy {
    EmotionConfigDao_Impl(this)
  }

  private val _appSettingDao: Lazy<AppSettingDao> = lazy {
    AppSettingDao_Impl(this)
  }

  private val _harvestEntryDao: Lazy<HarvestEntryDao> = lazy {
    HarvestEntryDao_Impl(this)
  }

  private val _stepTemplateDao: Lazy<StepTemplateDao> = lazy {
    StepTemplateDao_Impl(this)
  }

  private val _customReleaseStepDao: Lazy<CustomReleaseStepDao> = lazy {
    CustomReleaseStepDao_Impl(this)
  }

  private val _stepOptionDao: Lazy<StepOptionDao> = lazy {
    StepOptionDao_Impl(this)
  }

  /**
   * Builds the SupportSQLiteOpenHelper for the file described by config. The delegate carries
   * schema version 9, and the identity hash is passed after it. RoomOpenHelper compares that hash
   * with the one stored in room_master_table and refuses to open a file whose stored hash differs.
   * Changing any table without raising the version therefore shows up on open.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 9 is compared with the file's stored user version. A file with no version takes the
    // create path, and an older one takes the migration path.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(9) {
      // Runs only for a file with no schema yet. release_sessions is created before
      // release_histories even though it references it; SQLite accepts this because a foreign key
      // target is resolved when rows are written, not when the table is created. Every statement
      // uses IF NOT EXISTS, so it only adds what is absent.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // history_id is required and cascades: deleting a release_histories row also deletes its
        // sessions. This happens only while foreign_keys is on, which onOpen sets on each
        // connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS `release_sessions` (`id` TEXT NOT NULL, `history_id` TEXT NOT NULL, `emotion` TEXT NOT NULL, `desire_type` TEXT NOT NULL, `can_welcome` INTEGER NOT NULL, `can_let` INTEGER NOT NULL, `will_let` INTEGER NOT NULL, `when_will_let` TEXT NOT NULL, `feels_better` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `notes` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`history_id`) REFERENCES `release_histories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // These index names must match the TableInfo.Index entries for release_sessions in
        // onValidateSchema exactly, or validation fails even though the SQL works.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_id` ON `release_sessions` (`history_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_session_created_at` ON `release_sessions` (`created_at`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_desire_type` ON `release_sessions` (`desire_type`)")
        // Five columns carry DEFAULT clauses: is_completed 0, show_completion_page 1,
        // negative_option_behavior 'none', negative_jump_to_step 0 and show_release_info_toast 0.
        // An INSERT that omits them gets these values. Each default's text is also checked against
        // the string given to TableInfo.Column during validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `release_histories` (`id` TEXT NOT NULL, `goal` TEXT NOT NULL, `session_count` INTEGER NOT NULL, `last_release_date` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `notes` TEXT, `is_archived` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL DEFAULT 0, `template_id` TEXT, `template_name` TEXT, `show_completion_page` INTEGER NOT NULL DEFAULT 1, `negative_option_behavior` TEXT NOT NULL DEFAULT 'none', `negative_jump_to_step` INTEGER NOT NULL DEFAULT 0, `show_release_info_toast` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_goal` ON `release_histories` (`goal`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_last_release_date` ON `release_histories` (`last_release_date`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_created_at` ON `release_histories` (`created_at`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `emotion_configs` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `desire_type` TEXT NOT NULL, `language` TEXT NOT NULL, `is_custom` INTEGER NOT NULL, `usage_count` INTEGER NOT NULL, `custom_order` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Unique over (desire_type, language, text), so two rows with the same three values cannot
        // coexist. is_deleted is not part of the key, so a row with is_deleted set still blocks a
        // new row with the same text in the same language and desire type.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_emotion_configs_desire_type_language_text` ON `emotion_configs` (`desire_type`, `language`, `text`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_emotion_configs_language` ON `emotion_configs` (`language`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_emotion_configs_desire_type` ON `emotion_configs` (`desire_type`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_emotion_configs_is_deleted` ON `emotion_configs` (`is_deleted`)")
        // Keyed by key alone, with no secondary indexes, so validation expects an empty index set
        // for app_settings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_settings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // This table and the step tables after it use camelCase column names, unlike the
        // snake_case tables above. Validation compares each name exactly as written here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `step_templates` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `templateDescription` TEXT, `language` TEXT NOT NULL, `customOrder` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isSystemTemplate` INTEGER NOT NULL, `systemTemplateType` TEXT, `userID` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_language_customOrder` ON `step_templates` (`language`, `customOrder`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_isDeleted` ON `step_templates` (`isDeleted`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_isSystemTemplate` ON `step_templates` (`isSystemTemplate`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_userID` ON `step_templates` (`userID`)")
        // templateID is nullable and cascades from step_templates. A step whose templateID is NULL
        // is not checked against any template, because SQLite skips foreign key checks when the
        // child column is NULL. Deleting a template removes its steps, and through the
        // step_options cascade, their options too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_release_steps` (`id` TEXT NOT NULL, `questionText` TEXT NOT NULL, `answerType` TEXT NOT NULL, `language` TEXT NOT NULL, `customOrder` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isSystemStep` INTEGER NOT NULL, `systemStepType` TEXT, `userID` TEXT, `templateID` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`templateID`) REFERENCES `step_templates`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_templateID` ON `custom_release_steps` (`templateID`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_language_customOrder` ON `custom_release_steps` (`language`, `customOrder`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_isDeleted` ON `custom_release_steps` (`isDeleted`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_isSystemStep` ON `custom_release_steps` (`isSystemStep`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_userID` ON `custom_release_steps` (`userID`)")
        // stepID is NOT NULL, so while foreign keys are on every option must point at an existing
        // step. The composite index on (stepID, displayOrder) covers reading one step's options in
        // display order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `step_options` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `value` TEXT NOT NULL, `displayOrder` INTEGER NOT NULL, `stepID` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`stepID`) REFERENCES `custom_release_steps`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_step_options_stepID_displayOrder` ON `step_options` (`stepID`, `displayOrder`)")
        // No foreign keys or indexes. linkedHistoryID is plain TEXT, so deleting a
        // release_histories row leaves any matching linkedHistoryID value in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `harvest_entries` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `releaseProcess` TEXT, `harvestContent` TEXT, `harvestLevel` TEXT NOT NULL, `harvestCategory` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `userID` TEXT NOT NULL, `linkedHistoryID` TEXT, PRIMARY KEY(`id`))")
        // Room's bookkeeping table. The fixed id with INSERT OR REPLACE keeps exactly one row, so
        // recreating the schema overwrites the stored identity hash instead of adding a second
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f46c5f9f8f0a0ab413d393d2fe18aa1')")
      }

      // Used when a destructive fallback replaces the schema. Drops each of the eight tables, then
      // calls onDestructiveMigration on every registered callback after the data is gone. IF
      // EXISTS lets it run on a file where some tables were never created.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `release_sessions`")
        db.execSQL("DROP TABLE IF EXISTS `release_histories`")
        db.execSQL("DROP TABLE IF EXISTS `emotion_configs`")
        db.execSQL("DROP TABLE IF EXISTS `app_settings`")
        db.execSQL("DROP TABLE IF EXISTS `step_templates`")
        db.execSQL("DROP TABLE IF EXISTS `custom_release_steps`")
        db.execSQL("DROP TABLE IF EXISTS `step_options`")
        db.execSQL("DROP TABLE IF EXISTS `harvest_entries`")
        // mCallbacks is a mutable nullable property of the base class, so it cannot be smart-cast
        // after the null check and is re-read with !! on each use.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // The tables already exist when this runs. It only forwards the new database to registered
      // callbacks, in list order.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Order matters. mDatabase is set first so base-class methods can use this connection.
      // Foreign keys are enabled next, because SQLite leaves them off on every new connection and
      // every CASCADE above depends on them. The invalidation tracker is then set up before user
      // callbacks run.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Before migrations run, drops every trigger whose name starts with room_fts_content_sync_.
      // None of the eight tables is full-text, so only triggers with that prefix already in the
      // file are affected, and triggers with other names are kept. Names are collected and the
      // cursor closed by use before any DROP, so sqlite_master is not changed while it is read.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drop the FTS content sync triggers before migrating
        val _triggerNames = buildList {
          db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              // Column 0 is name, the only column selected.
              add(cursor.getString(0))
            }
          }
        }
        for (triggerName in _triggerNames) {
          // startsWith matches only the prefix. A trigger that merely contains this text later in
          // its name is kept.
          if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
          }
        }
      }

      // Nothing runs after migrations; RoomOpenHelper has already called onValidateSchema by this
      // point.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Describes each table as Room expects it and compares it with TableInfo.read, which reads
      // the live columns, foreign keys and indexes from the file. Tables are checked in a fixed
      // order. The first mismatch returns invalid with an Expected/Found message naming the entity
      // class, and later tables are not checked. Column arguments are name, SQL type, not-null,
      // primary-key position (1 for id, 0 otherwise), default text and origin.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 12 equals the column count of release_sessions. The other maps and sets are
        // sized the same way, for example 15 for release_histories and 0 where a table has no
        // foreign keys.
        val _columnsReleaseSessions: MutableMap<String, TableInfo.Column> = HashMap(12)
        _columnsReleaseSessions.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("history_id", TableInfo.Column("history_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("emotion", TableInfo.Column("emotion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("desire_type", TableInfo.Column("desire_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("can_welcome", TableInfo.Column("can_welcome", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("can_let", TableInfo.Column("can_let", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("will_let", TableInfo.Column("will_let", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("when_will_let", TableInfo.Column("when_will_let", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("feels_better", TableInfo.Column("feels_better", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("duration", TableInfo.Column("duration", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseSessions.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReleaseSessions: MutableSet<TableInfo.ForeignKey> = HashSet(1)
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, then the
        // child and parent columns. They mirror the CASCADE and NO ACTION clauses of the
        // release_sessions CREATE TABLE.
        _foreignKeysReleaseSessions.add(TableInfo.ForeignKey("release_histories", "CASCADE",
            "NO ACTION", listOf("history_id"), listOf("id")))
        val _indicesReleaseSessions: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesReleaseSessions.add(TableInfo.Index("index_history_id", false, listOf("history_id"),
            listOf("ASC")))
        _indicesReleaseSessions.add(TableInfo.Index("index_session_created_at", false,
            listOf("created_at"), listOf("ASC")))
        _indicesReleaseSessions.add(TableInfo.Index("index_desire_type", false, listOf("desire_type"),
            listOf("ASC")))
        val _infoReleaseSessions: TableInfo = TableInfo("release_sessions", _columnsReleaseSessions,
            _foreignKeysReleaseSessions, _indicesReleaseSessions)
        // read queries the live file. For a table that does not exist it yields no columns, which
        // can never equal the expected description, so validation fails here.
        val _existingReleaseSessions: TableInfo = read(db, "release_sessions")
        // TableInfo equality covers columns, foreign keys and indexes. Adding an index in SQL
        // without adding it here, or the reverse, also fails validation.
        if (!_infoReleaseSessions.equals(_existingReleaseSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "release_sessions(com.velmetra.assistant.data.entity.ReleaseSessionEntity).\n"
                  + " Expected:\n" + _infoReleaseSessions + "\n" + " Found:\n" +
                  _existingReleaseSessions)
        }
        // release_histories has 15 columns. Only the five declared with DEFAULT in SQL get a
        // non-null default below.
        val _columnsReleaseHistories: MutableMap<String, TableInfo.Column> = HashMap(15)
        _columnsReleaseHistories.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("goal", TableInfo.Column("goal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("session_count", TableInfo.Column("session_count", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("last_release_date", TableInfo.Column("last_release_date",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("is_archived", TableInfo.Column("is_archived", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default "0" must match the DEFAULT 0 clause. A migration that adds this
        // column without that default leaves a table that fails this check.
        _columnsReleaseHistories.put("is_completed", TableInfo.Column("is_completed", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("template_id", TableInfo.Column("template_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("template_name", TableInfo.Column("template_name", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("show_completion_page",
            TableInfo.Column("show_completion_page", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default is the SQL literal including its quotes, 'none', as the column
        // definition reports it.
        _columnsReleaseHistories.put("negative_option_behavior",
            TableInfo.Column("negative_option_behavior", "TEXT", true, 0, "'none'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("negative_jump_to_step",
            TableInfo.Column("negative_jump_to_step", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReleaseHistories.put("show_release_info_toast",
            TableInfo.Column("show_release_info_toast", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // release_histories has no outgoing foreign keys; only release_sessions references it.
        val _foreignKeysReleaseHistories: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesReleaseHistories: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesReleaseHistories.add(TableInfo.Index("index_goal", false, listOf("goal"),
            listOf("ASC")))
        _indicesReleaseHistories.add(TableInfo.Index("index_last_release_date", false,
            listOf("last_release_date"), listOf("ASC")))
        _indicesReleaseHistories.add(TableInfo.Index("index_history_created_at", false,
            listOf("created_at"), listOf("ASC")))
        val _infoReleaseHistories: TableInfo = TableInfo("release_histories",
            _columnsReleaseHistories, _foreignKeysReleaseHistories, _indicesReleaseHistories)
        val _existingReleaseHistories: TableInfo = read(db, "release_histories")
        if (!_infoReleaseHistories.equals(_existingReleaseHistories)) {
          return RoomOpenHelper.ValidationResult(false,
              "release_histories(com.velmetra.assistant.data.entity.ReleaseHistoryEntity).\n"
                  + " Expected:\n" + _infoReleaseHistories + "\n" + " Found:\n" +
                  _existingReleaseHistories)
        }
        val _columnsEmotionConfigs: MutableMap<String, TableInfo.Column> = HashMap(11)
        _columnsEmotionConfigs.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("desire_type", TableInfo.Column("desire_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("is_custom", TableInfo.Column("is_custom", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("usage_count", TableInfo.Column("usage_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // custom_order is the only nullable INTEGER in emotion_configs, so its not-null flag is
        // false.
        _columnsEmotionConfigs.put("custom_order", TableInfo.Column("custom_order", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("last_modified", TableInfo.Column("last_modified", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEmotionConfigs.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEmotionConfigs: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEmotionConfigs: MutableSet<TableInfo.Index> = HashSet(4)
        // true marks the index unique, matching CREATE UNIQUE INDEX. Each column is listed as ASC
        // because the SQL gives no sort order.
        _indicesEmotionConfigs.add(TableInfo.Index("index_emotion_configs_desire_type_language_text",
            true, listOf("desire_type", "language", "text"), listOf("ASC", "ASC", "ASC")))
        _indicesEmotionConfigs.add(TableInfo.Index("index_emotion_configs_language", false,
            listOf("language"), listOf("ASC")))
        _indicesEmotionConfigs.add(TableInfo.Index("index_emotion_configs_desire_type", false,
            listOf("desire_type"), listOf("ASC")))
        _indicesEmotionConfigs.add(TableInfo.Index("index_emotion_configs_is_deleted", false,
            listOf("is_deleted"), listOf("ASC")))
        val _infoEmotionConfigs: TableInfo = TableInfo("emotion_configs", _columnsEmotionConfigs,
            _foreignKeysEmotionConfigs, _indicesEmotionConfigs)
        val _existingEmotionConfigs: TableInfo = read(db, "emotion_configs")
        if (!_infoEmotionConfigs.equals(_existingEmotionConfigs)) {
          return RoomOpenHelper.ValidationResult(false,
              "emotion_configs(com.velmetra.assistant.data.entity.EmotionConfigEntity).\n"
                  + " Expected:\n" + _infoEmotionConfigs + "\n" + " Found:\n" +
                  _existingEmotionConfigs)
        }
        val _columnsAppSettings: MutableMap<String, TableInfo.Column> = HashMap(3)
        _columnsAppSettings.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppSettings: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        // app_settings has neither foreign keys nor secondary indexes. Its primary key is
        // described by the column's position 1, not as an index.
        val _indicesAppSettings: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoAppSettings: TableInfo = TableInfo("app_settings", _columnsAppSettings,
            _foreignKeysAppSettings, _indicesAppSettings)
        val _existingAppSettings: TableInfo = read(db, "app_settings")
        if (!_infoAppSettings.equals(_existingAppSettings)) {
          return RoomOpenHelper.ValidationResult(false,
              "app_settings(com.velmetra.assistant.data.entity.AppSettingEntity).\n"
                  + " Expected:\n" + _infoAppSettings + "\n" + " Found:\n" +
                  _existingAppSettings)
        }
        val _columnsStepTemplates: MutableMap<String, TableInfo.Column> = HashMap(13)
        _columnsStepTemplates.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("templateDescription",
            TableInfo.Column("templateDescription", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("customOrder", TableInfo.Column("customOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("isSystemTemplate",
            TableInfo.Column("isSystemTemplate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("systemTemplateType",
            TableInfo.Column("systemTemplateType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // userID is nullable in step_templates but NOT NULL in harvest_entries. Each table's flag
        // must match its own SQL.
        _columnsStepTemplates.put("userID", TableInfo.Column("userID", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepTemplates.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStepTemplates: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStepTemplates: MutableSet<TableInfo.Index> = HashSet(4)
        _indicesStepTemplates.add(TableInfo.Index("index_step_templates_language_customOrder", false,
            listOf("language", "customOrder"), listOf("ASC", "ASC")))
        _indicesStepTemplates.add(TableInfo.Index("index_step_templates_isDeleted", false,
            listOf("isDeleted"), listOf("ASC")))
        _indicesStepTemplates.add(TableInfo.Index("index_step_templates_isSystemTemplate", false,
            listOf("isSystemTemplate"), listOf("ASC")))
        _indicesStepTemplates.add(TableInfo.Index("index_step_templates_userID", false,
            listOf("userID"), listOf("ASC")))
        val _infoStepTemplates: TableInfo = TableInfo("step_templates", _columnsStepTemplates,
            _foreignKeysStepTemplates, _indicesStepTemplates)
        val _existingStepTemplates: TableInfo = read(db, "step_templates")
        if (!_infoStepTemplates.equals(_existingStepTemplates)) {
          return RoomOpenHelper.ValidationResult(false,
              "step_templates(com.velmetra.assistant.data.local.entity.StepTemplateEntity).\n"
                  + " Expected:\n" + _infoStepTemplates + "\n" + " Found:\n" +
                  _existingStepTemplates)
        }
        val _columnsCustomReleaseSteps: MutableMap<String, TableInfo.Column> = HashMap(14)
        _columnsCustomReleaseSteps.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("questionText", TableInfo.Column("questionText", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("answerType", TableInfo.Column("answerType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("customOrder", TableInfo.Column("customOrder", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("isSystemStep", TableInfo.Column("isSystemStep", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("systemStepType", TableInfo.Column("systemStepType", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("userID", TableInfo.Column("userID", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("templateID", TableInfo.Column("templateID", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReleaseSteps.put("lastModified", TableInfo.Column("lastModified", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomReleaseSteps: MutableSet<TableInfo.ForeignKey> = HashSet(1)
        // One foreign key, from templateID to step_templates.id, with the same CASCADE and NO
        // ACTION pair as the SQL.
        _foreignKeysCustomReleaseSteps.add(TableInfo.ForeignKey("step_templates", "CASCADE",
            "NO ACTION", listOf("templateID"), listOf("id")))
        val _indicesCustomReleaseSteps: MutableSet<TableInfo.Index> = HashSet(5)
        _indicesCustomReleaseSteps.add(TableInfo.Index("index_custom_release_steps_templateID", false,
            listOf("templateID"), listOf("ASC")))
        _indicesCustomReleaseSteps.add(TableInfo.Index("index_custom_release_steps_language_customOrder",
            false, listOf("language", "customOrder"), listOf("ASC", "ASC")))
        _indicesCustomReleaseSteps.add(TableInfo.Index("index_custom_release_steps_isDeleted", false,
            listOf("isDeleted"), listOf("ASC")))
        _indicesCustomReleaseSteps.add(TableInfo.Index("index_custom_release_steps_isSystemStep",
            false, listOf("isSystemStep"), listOf("ASC")))
        _indicesCustomReleaseSteps.add(TableInfo.Index("index_custom_release_steps_userID", false,
            listOf("userID"), listOf("ASC")))
        val _infoCustomReleaseSteps: TableInfo = TableInfo("custom_release_steps",
            _columnsCustomReleaseSteps, _foreignKeysCustomReleaseSteps, _indicesCustomReleaseSteps)
        val _existingCustomReleaseSteps: TableInfo = read(db, "custom_release_steps")
        if (!_infoCustomReleaseSteps.equals(_existingCustomReleaseSteps)) {
          return RoomOpenHelper.ValidationResult(false,
              "custom_release_steps(com.velmetra.assistant.data.local.entity.CustomReleaseStepEntity).\n"
                  + " Expected:\n" + _infoCustomReleaseSteps + "\n" + " Found:\n" +
                  _existingCustomReleaseSteps)
        }
        // Five columns. stepID is required here, matching its NOT NULL in the SQL.
        val _columnsStepOptions: MutableMap<String, TableInfo.Column> = HashMap(5)
        _columnsStepOptions.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepOptions.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepOptions.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStepOptions.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepOptions.put("stepID", TableInfo.Column("stepID", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStepOptions: MutableSet<TableInfo.ForeignKey> = HashSet(1)
        // Points at custom_release_steps. Together with the step_templates cascade, this completes
        // the chain template to step to option.
        _foreignKeysStepOptions.add(TableInfo.ForeignKey("custom_release_steps", "CASCADE",
            "NO ACTION", listOf("stepID"), listOf("id")))
        val _indicesStepOptions: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesStepOptions.add(TableInfo.Index("index_step_options_stepID_displayOrder", false,
            listOf("stepID", "displayOrder"), listOf("ASC", "ASC")))
        val _infoStepOptions: TableInfo = TableInfo("step_options", _columnsStepOptions,
            _foreignKeysStepOptions, _indicesStepOptions)
        val _existingStepOptions: TableInfo = read(db, "step_options")
        if (!_infoStepOptions.equals(_existingStepOptions)) {
          return RoomOpenHelper.ValidationResult(false,
              "step_options(com.velmetra.assistant.data.local.entity.StepOptionEntity).\n"
                  + " Expected:\n" + _infoStepOptions + "\n" + " Found:\n" +
                  _existingStepOptions)
        }
        val _columnsHarvestEntries: MutableMap<String, TableInfo.Column> = HashMap(12)
        _columnsHarvestEntries.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("releaseProcess", TableInfo.Column("releaseProcess", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("harvestContent", TableInfo.Column("harvestContent", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("harvestLevel", TableInfo.Column("harvestLevel", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("harvestCategory", TableInfo.Column("harvestCategory", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("userID", TableInfo.Column("userID", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHarvestEntries.put("linkedHistoryID", TableInfo.Column("linkedHistoryID", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty only while the SQL for harvest_entries declares no foreign keys or
        // indexes. Adding one on either side alone fails validation.
        val _foreignKeysHarvestEntries: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesHarvestEntries: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoHarvestEntries: TableInfo = TableInfo("harvest_entries", _columnsHarvestEntries,
            _foreignKeysHarvestEntries, _indicesHarvestEntries)
        val _existingHarvestEntries: TableInfo = read(db, "harvest_entries")
        if (!_infoHarvestEntries.equals(_existingHarvestEntries)) {
          return RoomOpenHelper.ValidationResult(false,
              "harvest_entries(com.velmetra.assistant.data.entity.HarvestEntryEntity).\n"
                  + " Expected:\n" + _infoHarvestEntries + "\n" + " Found:\n" +
                  _existingHarvestEntries)
        }
        // All eight tables matched, so RoomOpenHelper continues opening.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "0f46c5f9f8f0a0ab413d393d2fe18aa1")
    // The file name comes from config; with a null name, SupportSQLiteOpenHelper opens an
    // in-memory database. _openCallback is the RoomOpenHelper built above, so every create,
    // upgrade and open of this helper goes through the delegate.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory also comes from config, so whichever factory the Room builder was given decides
    // the SQLite implementation.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Registers all eight tables for change tracking. Both maps are empty because the schema has no
   * full-text shadow tables and no views. The names must match the created tables exactly.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "release_sessions",
        "release_histories", "emotion_configs", "app_settings", "step_templates",
        "custom_release_steps", "step_options", "harvest_entries")
  }

  /**
   * Deletes every row of all eight tables in one transaction and refuses to run on the main
   * thread. defer_foreign_keys postpones foreign key checks until commit. The delete order, which
   * empties step_templates before custom_release_steps and step_options, therefore cannot fail
   * midway, and by commit every table is empty.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    // The writable database is fetched before the transaction, so the same connection is available
    // in finally for the checkpoint and VACUUM.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `release_sessions`")
      _db.execSQL("DELETE FROM `release_histories`")
      _db.execSQL("DELETE FROM `emotion_configs`")
      _db.execSQL("DELETE FROM `app_settings`")
      _db.execSQL("DELETE FROM `step_templates`")
      _db.execSQL("DELETE FROM `custom_release_steps`")
      _db.execSQL("DELETE FROM `step_options`")
      _db.execSQL("DELETE FROM `harvest_entries`")
      // This only marks success; endTransaction commits. If any DELETE throws, all the deletes
      // roll back together.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs whether or not the deletes succeeded. A FULL checkpoint moves write-ahead log pages
      // into the main file, and VACUUM then shrinks the file. SQLite rejects VACUUM inside a
      // transaction, so it is skipped when an outer transaction is still open, as when
      // clearAllTables is called within another transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each of the eight DAO interfaces to the converter classes its implementation reports.
   * Room uses this map when the database is built to check that the builder supplied an instance
   * of each.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ReleaseSessionDao::class.java, ReleaseSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReleaseHistoryDao::class.java, ReleaseHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EmotionConfigDao::class.java, EmotionConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppSettingDao::class.java, AppSettingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HarvestEntryDao::class.java, HarvestEntryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StepTemplateDao::class.java, StepTemplateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomReleaseStepDao::class.java,
        CustomReleaseStepDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StepOptionDao::class.java, StepOptionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are declared, so upgrading from an older version relies on migrations or
   * fallback options given to the Room builder.
   */
  public override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built DAO, so repeated calls get the same instance.
   */
  public override fun releaseSessionDao(): ReleaseSessionDao = _releaseSessionDao.value

  public override fun releaseHistoryDao(): ReleaseHistoryDao = _releaseHistoryDao.value

  public override fun emotionConfigDao(): EmotionConfigDao = _emotionConfigDao.value

  public override fun appSettingDao(): AppSettingDao = _appSettingDao.value

  public override fun harvestEntryDao(): HarvestEntryDao = _harvestEntryDao.value

  public override fun stepTemplateDao(): StepTemplateDao = _stepTemplateDao.value

  public override fun customReleaseStepDao(): CustomReleaseStepDao = _customReleaseStepDao.value

  public override fun stepOptionDao(): StepOptionDao = _stepOptionDao.value
}
