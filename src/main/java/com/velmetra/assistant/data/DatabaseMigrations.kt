/*
 * Defines the Room schema upgrades from version 3 through version 9 as Migration objects held in
 * one singleton, and hands them to the database builder through getAllMigrations. Each migration
 * issues raw SQL through SupportSQLiteDatabase, logs its progress with AppLogger, and rethrows any
 * exception so that the upgrade fails. Only the 3→4 step moves data. It rebuilds release_histories
 * and release_sessions by copying into new tables and renaming them, recreates emotion_configs
 * with seeded defaults, moves user_progress values into a key/value app_settings table, and drops
 * the retired tables. The later steps only add tables, columns and indexes.
 */
package com.velmetra.assistant.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velmetra.assistant.utils.AppLogger

/**
 * 数据库迁移管理器
 *
 * 功能：
 * - 管理所有数据库版本升级逻辑
 * - 提供详细的迁移日志
 *
 * 迁移策略：
 * - 每个版本提供专门的迁移脚本
 * - 迁移失败时记录详细日志并抛出异常
 */
object DatabaseMigrations {

    /**
     * Every migration below uses this log tag, so all upgrade messages can be filtered together.
     */
    private const val TAG = "DatabaseMigrations"

    /**
     * v3 -> v4 迁移
     *
     * 主要变更：
     * 1. 创建新表结构
     * 2. 数据迁移和转换
     * 3. 初始化默认感受配置
     * 4. 删除旧表
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        // Runs every step inside one explicit transaction, in a fixed order. release_sessions is
        // counted per history before its own table is rebuilt, and user_progress is read before it
        // is dropped.
        override fun migrate(database: SupportSQLiteDatabase) {
            AppLogger.i(TAG, "========== 开始数据库迁移: v3 -> v4 ==========")

            // The outer try only logs the failure and rethrows it. The inner try/finally makes
            // sure endTransaction runs even when a statement throws.
            try {
                // 开始事务
                database.beginTransaction()

                // Anything thrown before setTransactionSuccessful leaves the transaction unmarked,
                // so endTransaction in the finally block rolls back every table change made so
                // far.
                try {
                    // ========== Step 1: 迁移 release_histories 表 ==========
                    AppLogger.d(TAG, "迁移 release_histories 表...")

                    // 1.1 创建新表
                    database.execSQL("""
                        CREATE TABLE IF NOT EXISTS release_histories_new (
                            id TEXT PRIMARY KEY NOT NULL,
                            goal TEXT NOT NULL,
                            session_count INTEGER NOT NULL,
                            last_release_date INTEGER NOT NULL,
                            created_at INTEGER NOT NULL,
                            updated_at INTEGER NOT NULL,
                            notes TEXT,
                            is_archived INTEGER NOT NULL
                        )
                    """.trimIndent())

                    // 1.2 数据迁移
                    // 查询旧表的记录数
                    val oldHistoryCount = database.query("SELECT COUNT(*) FROM release_histories").use { cursor ->
                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    }
                    // The old count is kept only for the check after the copy and gates nothing.
                    // The copy below writes session_count as 0 and takes last_release_date from
                    // cached_last_release_date, falling back to created_at when that column is
                    // NULL.
                    AppLogger.d(TAG, "旧表中有 $oldHistoryCount 条历史记录")

                    // 迁移数据
                    // sessionCount 通过子查询从 release_sessions 表统计
                    database.execSQL("""
                        INSERT INTO release_histories_new (id, goal, session_count, last_release_date, created_at, updated_at, notes, is_archived)
                        SELECT 
                            id,
                            goal,
                            0 as session_count,
                            COALESCE(cached_last_release_date, created_at) as last_release_date,
                            created_at,
                            updated_at,
                            NULL as notes,
                            0 as is_archived
                        FROM release_histories
                    """.trimIndent())

                    // 1.3 更新 sessionCount（通过子查询）
                    database.execSQL("""
                        UPDATE release_histories_new
                        SET session_count = (
                            SELECT COUNT(*) 
                            FROM release_sessions 
                            WHERE history_id = release_histories_new.id
                        )
                    """.trimIndent())

                    // 1.4 验证数据
                    val newHistoryCount = database.query("SELECT COUNT(*) FROM release_histories_new").use { cursor ->
                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    }
                    // By this point the UPDATE has replaced each session_count with a correlated
                    // COUNT over the still-unconverted release_sessions. For example, a history
                    // with three session rows ends with 3, and one with no sessions keeps 0.
                    AppLogger.d(TAG, "新表中有 $newHistoryCount 条历史记录")

                    // A mismatch only logs a warning, and the migration still commits. The INSERT
                    // ... SELECT has no WHERE clause, so both counts normally match.
                    if (oldHistoryCount != newHistoryCount) {
                        AppLogger.w(TAG, "警告: 历史记录数量不匹配! 旧:$oldHistoryCount, 新:$newHistoryCount")
                    }

                    // 1.5 删除旧表，重命名新表
                    database.execSQL("DROP TABLE release_histories")
                    // The old table must be dropped first so its name is free for the rename.
                    // Dropping it also drops its old indexes, which frees their names for the
                    // CREATE INDEX statements that follow.
                    database.execSQL("ALTER TABLE release_histories_new RENAME TO release_histories")

                    // 1.6 创建索引
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_goal ON release_histories(goal)")
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_last_release_date ON release_histories(last_release_date)")
                    // Index names are global across the SQLite schema. The table-specific name
                    // index_history_created_at keeps this index apart from index_created_at on
                    // release_sessions below. With IF NOT EXISTS, a name clash would be skipped
                    // silently instead of failing.
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_history_created_at ON release_histories(created_at)")

                    AppLogger.d(TAG, "release_histories 表迁移完成")

                    // ========== Step 2: 迁移 release_sessions 表 ==========
                    AppLogger.d(TAG, "迁移 release_sessions 表...")

                    // 2.1 创建新表
                    database.execSQL("""
                        CREATE TABLE IF NOT EXISTS release_sessions_new (
                            id TEXT PRIMARY KEY NOT NULL,
                            history_id TEXT NOT NULL,
                            emotion TEXT NOT NULL,
                            desire_type TEXT NOT NULL,
                            can_welcome INTEGER NOT NULL,
                            can_let INTEGER NOT NULL,
                            will_let INTEGER NOT NULL,
                            when_will_let TEXT NOT NULL,
                            feels_better INTEGER NOT NULL,
                            created_at INTEGER NOT NULL,
                            duration INTEGER NOT NULL,
                            notes TEXT,
                            FOREIGN KEY(history_id) REFERENCES release_histories(id) ON DELETE CASCADE
                        )
                    """.trimIndent())

                    // 2.2 数据迁移
                    val oldSessionCount = database.query("SELECT COUNT(*) FROM release_sessions").use { cursor ->
                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    }
                    // The copy below fills the four new columns with fixed values: can_welcome,
                    // can_let and will_let become 1, and when_will_let becomes 'NOW'. notes stays
                    // NULL because it is not in the column list. emotion, desire_type,
                    // feels_better and duration are carried over unchanged.
                    AppLogger.d(TAG, "旧表中有 $oldSessionCount 条会话记录")

                    // 迁移数据（新字段使用默认值）
                    database.execSQL("""
                        INSERT INTO release_sessions_new (
                            id, history_id, emotion, desire_type, 
                            can_welcome, can_let, will_let, when_will_let,
                            feels_better, created_at, duration
                        )
                        SELECT 
                            id,
                            history_id,
                            emotion,
                            desire_type,
                            1 as can_welcome,
                            1 as can_let,
                            1 as will_let,
                            'NOW' as when_will_let,
                            feels_better,
                            created_at,
                            duration
                        FROM release_sessions
                    """.trimIndent())

                    // 2.3 验证数据
                    val newSessionCount = database.query("SELECT COUNT(*) FROM release_sessions_new").use { cursor ->
                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    }
                    AppLogger.d(TAG, "新表中有 $newSessionCount 条会话记录")

                    // As with histories, a mismatch is only logged and does not stop the
                    // migration.
                    if (oldSessionCount != newSessionCount) {
                        AppLogger.w(TAG, "警告: 会话记录数量不匹配! 旧:$oldSessionCount, 新:$newSessionCount")
                    }

                    // 2.4 删除旧表，重命名新表
                    database.execSQL("DROP TABLE release_sessions")
                    // Same drop-then-rename order as step 1.5, because ALTER TABLE ... RENAME
                    // fails while the target name still exists.
                    database.execSQL("ALTER TABLE release_sessions_new RENAME TO release_sessions")

                    // 2.5 创建索引
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_history_id ON release_sessions(history_id)")
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_created_at ON release_sessions(created_at)")
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_desire_type ON release_sessions(desire_type)")

                    AppLogger.d(TAG, "release_sessions 表迁移完成")

                    // ========== Step 3: 迁移 emotion_configs 表 ==========
                    AppLogger.d(TAG, "迁移 emotion_configs 表...")

                    // 3.1 创建新表
                    database.execSQL("""
                        CREATE TABLE IF NOT EXISTS emotion_configs_new (
                            id TEXT PRIMARY KEY NOT NULL,
                            text TEXT NOT NULL,
                            desire_type TEXT NOT NULL,
                            language TEXT NOT NULL,
                            is_custom INTEGER NOT NULL,
                            usage_count INTEGER NOT NULL,
                            custom_order INTEGER,
                            created_at INTEGER NOT NULL,
                            updated_at INTEGER NOT NULL
                        )
                    """.trimIndent())

                    // 3.2 删除旧表，重命名新表
                    database.execSQL("DROP TABLE IF EXISTS emotion_configs")
                    // No rows are copied from the old emotion_configs. The new table starts empty
                    // and is filled only by the seeding below, so existing entries do not carry
                    // over into this version. DROP IF EXISTS lets the step pass when the old table
                    // is absent.
                    database.execSQL("ALTER TABLE emotion_configs_new RENAME TO emotion_configs")

                    // 3.3 创建索引
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_emotion_configs_desire_type_language_text ON emotion_configs(desire_type, language, text)")
                    // The unique index on (desire_type, language, text) stops two configs with the
                    // same text in the same type and language from coexisting. Neither seed list
                    // below repeats a text within its language.
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_emotion_configs_language ON emotion_configs(language)")
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_emotion_configs_desire_type ON emotion_configs(desire_type)")

                    // 3.4 初始化默认感受配置（硬编码）
                    AppLogger.d(TAG, "开始初始化默认感受配置...")

                    // Seeding failures are caught here and only logged. The migration then goes on
                    // and commits with whatever rows were inserted before the error, possibly
                    // none.
                    try {
                        // One timestamp is shared by every seeded row, so created_at and
                        // updated_at are equal across all 34 defaults.
                        val currentTime = System.currentTimeMillis()

                        // 英文默认感受（17个）
                        val defaultEmotionsEN = listOf(
                            "Greed", "Anger", "Anxiety", "Fear", "Worry",
                            "Disappointment", "Depression", "Irritation", "Tension", "Melancholy",
                            "Happiness", "Sadness", "Jealousy", "Self-blame", "Pride", "Helplessness", "Doubt"
                        )

                        // 中文默认感受（17个）
                        val defaultEmotionsZH = listOf(
                            "贪求", "愤怒", "焦虑", "恐惧", "担心",
                            "失望", "沮丧", "烦躁", "紧张", "抑郁",
                            "开心", "难过", "嫉妒", "自责", "骄傲", "无助", "怀疑"
                        )

                        // 插入英文默认感受
                        defaultEmotionsEN.forEachIndexed { index, emotion ->
                            database.execSQL("""
                                INSERT OR REPLACE INTO emotion_configs 
                                (id, text, desire_type, language, is_custom, usage_count, custom_order, created_at, updated_at)
                                VALUES (?, ?, ?, ?, 0, 0, ?, ?, ?)
                            """.trimIndent(), arrayOf(
                                "en_CONTROL_default_$index",
                                emotion,
                                "CONTROL",
                                "en",
                                index,
                                currentTime,
                                currentTime
                            ))
                        }

                        // 插入中文默认感受
                        defaultEmotionsZH.forEachIndexed { index, emotion ->
                            database.execSQL("""
                                INSERT OR REPLACE INTO emotion_configs 
                                (id, text, desire_type, language, is_custom, usage_count, custom_order, created_at, updated_at)
                                VALUES (?, ?, ?, ?, 0, 0, ?, ?, ?)
                            """.trimIndent(), arrayOf(
                                "zh-Hans_CONTROL_default_$index",
                                emotion,
                                "CONTROL",
                                "zh-Hans",
                                index,
                                currentTime,
                                currentTime
                            ))
                        }

                        // Both lists are inserted by position, and the index becomes both
                        // custom_order and the id suffix. For example, "Anger" at index 1 gets id
                        // en_CONTROL_default_1 and custom_order 1, and the zh-Hans entry at the
                        // same index gets zh-Hans_CONTROL_default_1. All rows use desire_type
                        // CONTROL, is_custom 0 and usage_count 0. INSERT OR REPLACE replaces any
                        // row that conflicts on id or on the unique text index.
                        AppLogger.d(TAG, "默认感受配置初始化完成 - 英文${defaultEmotionsEN.size}个，中文${defaultEmotionsZH.size}个")

                    } catch (e: Exception) {
                        AppLogger.e(TAG, "初始化默认感受配置失败: ${e.message}", e)
                    }

                    AppLogger.d(TAG, "emotion_configs 表迁移完成")

                    // ========== Step 4: 创建 app_settings 表 ==========
                    AppLogger.d(TAG, "创建 app_settings 表...")

                    // 4.1 创建新表
                    database.execSQL("""
                        CREATE TABLE IF NOT EXISTS app_settings (
                            key TEXT PRIMARY KEY NOT NULL,
                            value TEXT NOT NULL,
                            updated_at INTEGER NOT NULL
                        )
                    """.trimIndent())

                    // 4.2 迁移 UserProgress 数据到 app_settings
                    database.execSQL("""
                        INSERT OR REPLACE INTO app_settings (key, value, updated_at)
                        SELECT 'current_streak', CAST(current_streak AS TEXT), ${System.currentTimeMillis()}
                        FROM user_progress WHERE id = 1
                    """.trimIndent())

                    // Each copy selects from user_progress WHERE id = 1, so no key is written if
                    // that row is missing. Values are stored as text through CAST. updated_at is a
                    // literal taken from System.currentTimeMillis() when each SQL string is built,
                    // so the three rows may carry slightly different times. user_progress must
                    // exist here, or the SELECT throws and the whole migration rolls back.
                    database.execSQL("""
                        INSERT OR REPLACE INTO app_settings (key, value, updated_at)
                        SELECT 'longest_streak', CAST(longest_streak AS TEXT), ${System.currentTimeMillis()}
                        FROM user_progress WHERE id = 1
                    """.trimIndent())

                    // last_session_date is copied only when it is not NULL, because
                    // app_settings.value is NOT NULL. A NULL date leaves the key absent instead of
                    // failing the insert.
                    database.execSQL("""
                        INSERT OR REPLACE INTO app_settings (key, value, updated_at)
                        SELECT 'last_session_date', CAST(last_session_date AS TEXT), ${System.currentTimeMillis()}
                        FROM user_progress WHERE id = 1 AND last_session_date IS NOT NULL
                    """.trimIndent())

                    AppLogger.d(TAG, "app_settings 表创建完成")

                    // ========== Step 5: 删除旧表 ==========
                    AppLogger.d(TAG, "删除旧表...")

                    // These drops run last because step 4.2 reads user_progress. IF EXISTS lets
                    // each drop pass when the table is already absent.
                    database.execSQL("DROP TABLE IF EXISTS user_progress")
                    database.execSQL("DROP TABLE IF EXISTS achievements")

                    AppLogger.d(TAG, "旧表删除完成")

                    // 提交事务
                    database.setTransactionSuccessful()
                    // setTransactionSuccessful only marks the work for commit. The actual commit
                    // happens in endTransaction in the finally block, so this success message is
                    // logged just before it.
                    AppLogger.i(TAG, "========== 数据库迁移完成: v3 -> v4 ==========")

                } finally {
                    // 结束事务
                    database.endTransaction()
                }

            } catch (e: Exception) {
                // The failure is logged at several levels of detail and then rethrown unchanged,
                // so Room sees it and the upgrade does not complete.
                AppLogger.e(TAG, "========== 数据库迁移失败: v3 -> v4 ==========", e)
                // e.message can be null, in which case this line logs the text null. The full
                // stack trace follows on the next line.
                AppLogger.e(TAG, "错误详情: ${e.message}")
                AppLogger.e(TAG, "错误堆栈: ${e.stackTraceToString()}")
                throw e
            }
        }
    }

    /**
     * v7 -> v8 迁移
     *
     * 主要变更：
     * - release_histories 表添加 is_completed 字段（布尔值，默认 false）
     */
    val MIGRATION_7_8 = object : Migration(7, 8) {
        // Adds one column in place. SQLite needs a non-NULL default when adding a NOT NULL column,
        // so every existing history reads 0 (not completed).
        override fun migrate(database: SupportSQLiteDatabase) {
            AppLogger.i(TAG, "========== 开始数据库迁移: v7 -> v8 ==========")

            // No explicit transaction is opened here, because the single ALTER statement either
            // applies or throws.
            try {
                // 添加 is_completed 字段
                // SQLite Boolean 存储为 INTEGER (0=false, 1=true)
                database.execSQL("ALTER TABLE release_histories ADD COLUMN is_completed INTEGER NOT NULL DEFAULT 0")

                AppLogger.i(TAG, "========== 数据库迁移完成: v7 -> v8 ==========")
            } catch (e: Exception) {
                AppLogger.e(TAG, "========== 数据库迁移失败: v7 -> v8 ==========", e)
                throw e
            }
        }
    }

    /**
     * v4 -> v5 迁移
     *
     * 主要变更：
     * 1. 创建 step_templates 表（模板主表）
     * 2. 创建 custom_release_steps 表（模板元素表）
     * 3. 创建 step_options 表（选择项/选项）
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        // Creates three new empty tables linked by foreign keys declared with ON DELETE CASCADE.
        // An option belongs to a step through stepID, and a step may belong to a template through
        // the nullable templateID. Column names are camelCase and quoted with backticks, unlike
        // the snake_case tables from 3→4. CREATE TABLE IF NOT EXISTS leaves an existing table as
        // it is, whatever its columns.
        override fun migrate(database: SupportSQLiteDatabase) {
            AppLogger.i(TAG, "========== 开始数据库迁移: v4 -> v5 ==========")

            try {
                // ========== Step 1: 创建 step_templates 表 ==========
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `step_templates` (
                        `id` TEXT NOT NULL PRIMARY KEY,
                        `name` TEXT NOT NULL,
                        `templateDescription` TEXT,
                        `language` TEXT NOT NULL,
                        `customOrder` INTEGER NOT NULL DEFAULT 0,
                        `isDefault` INTEGER NOT NULL DEFAULT 0,
                        `isSystemTemplate` INTEGER NOT NULL DEFAULT 0,
                        `systemTemplateType` TEXT,
                        `userID` TEXT,
                        `createdAt` INTEGER NOT NULL,
                        `updatedAt` INTEGER NOT NULL,
                        `lastModified` INTEGER NOT NULL,
                        `isDeleted` INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())

                // 创建索引
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_language_customOrder` ON `step_templates` (`language`, `customOrder`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_isDeleted` ON `step_templates` (`isDeleted`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_isSystemTemplate` ON `step_templates` (`isSystemTemplate`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_step_templates_userID` ON `step_templates` (`userID`)")

                // ========== Step 2: 创建 custom_release_steps 表 ==========
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `custom_release_steps` (
                        `id` TEXT NOT NULL PRIMARY KEY,
                        `questionText` TEXT NOT NULL,
                        `answerType` TEXT NOT NULL,
                        `language` TEXT NOT NULL,
                        `customOrder` INTEGER NOT NULL DEFAULT 0,
                        `isDefault` INTEGER NOT NULL DEFAULT 0,
                        `isDeleted` INTEGER NOT NULL DEFAULT 0,
                        `isSystemStep` INTEGER NOT NULL DEFAULT 0,
                        `systemStepType` TEXT,
                        `userID` TEXT,
                        `templateID` TEXT,
                        `createdAt` INTEGER NOT NULL,
                        `updatedAt` INTEGER NOT NULL,
                        `lastModified` INTEGER NOT NULL,
                        FOREIGN KEY(`templateID`) REFERENCES `step_templates`(`id`) ON DELETE CASCADE ON UPDATE NO ACTION
                    )
                """.trimIndent())

                // 创建索引
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_templateID` ON `custom_release_steps` (`templateID`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_language_customOrder` ON `custom_release_steps` (`language`, `customOrder`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_isDeleted` ON `custom_release_steps` (`isDeleted`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_isSystemStep` ON `custom_release_steps` (`isSystemStep`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_release_steps_userID` ON `custom_release_steps` (`userID`)")

                // ========== Step 3: 创建 step_options 表 ==========
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `step_options` (
                        `id` TEXT NOT NULL PRIMARY KEY,
                        `text` TEXT NOT NULL,
                        `value` TEXT NOT NULL,
                        `displayOrder` INTEGER NOT NULL DEFAULT 0,
                        `stepID` TEXT NOT NULL,
                        FOREIGN KEY(`stepID`) REFERENCES `custom_release_steps`(`id`) ON DELETE CASCADE ON UPDATE NO ACTION
                    )
                """.trimIndent())

                // 创建索引
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_step_options_stepID_displayOrder` ON `step_options` (`stepID`, `displayOrder`)")

                AppLogger.i(TAG, "========== 数据库迁移完成: v4 -> v5 ==========")

            } catch (e: Exception) {
                AppLogger.e(TAG, "========== 数据库迁移失败: v4 -> v5 ==========", e)
                throw e
            }
        }
    }

    /**
     * v5 -> v6 迁移
     * 说明：为 emotion_configs 表添加 last_modified 和 is_deleted 字段
     *
     * 变更内容：
     * 1. 添加 last_modified 字段（默认为当前时间戳）
     * 2. 添加 is_deleted 字段（默认为 false）
     * 3. 创建 is_deleted 索引
     */
    val MIGRATION_5_6 = object : Migration(5, 6) {
        // Both columns are added in place with defaults. The last_modified default is the value of
        // System.currentTimeMillis() when this SQL string is built, and it is fixed into the
        // schema as a literal. Every existing row gets that same number, and any later insert that
        // omits the column gets it too, not its own time.
        override fun migrate(database: SupportSQLiteDatabase) {
            AppLogger.i(TAG, "========== 开始数据库迁移: v5 -> v6 ==========")

            // The index needs is_deleted to exist, so it is created after the second ALTER.
            try {
                // 添加 last_modified 字段
                database.execSQL(
                    "ALTER TABLE emotion_configs ADD COLUMN last_modified INTEGER NOT NULL DEFAULT ${System.currentTimeMillis()}"
                )

                // 添加 is_deleted 字段
                database.execSQL(
                    "ALTER TABLE emotion_configs ADD COLUMN is_deleted INTEGER NOT NULL DEFAULT 0"
                )

                // 创建 is_deleted 索引
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_emotion_configs_is_deleted` ON `emotion_configs` (`is_deleted`)"
                )

                AppLogger.i(TAG, "========== 数据库迁移完成: v5 -> v6 ==========")
            } catch (e: Exception) {
                AppLogger.e(TAG, "========== 数据库迁移失败: v5 -> v6 ==========", e)
                throw e
            }
        }
    }

    /**
     * v6 -> v7 迁移
     * 说明：新增收获表（harvest_entries）
     *
     * 变更内容：
     * 1. 创建 harvest_entries 表
     * 2. 包含收获内容、级别、分类等字段
     */
    val MIGRATION_6_7 = object : Migration(6, 7) {
        // Creates harvest_entries with no indexes and no foreign key. linkedHistoryID is a plain
        // nullable TEXT column, so nothing in the schema ties it to release_histories.
        override fun migrate(database: SupportSQLiteDatabase) {
            AppLogger.i(TAG, "========== 开始数据库迁移: v6 -> v7 ==========")

            try {
                // 创建 harvest_entries 表
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `harvest_entries` (
                    `id` TEXT NOT NULL PRIMARY KEY,
                    `title` TEXT NOT NULL,
                    `releaseProcess` TEXT,
                    `harvestContent` TEXT,
                    `harvestLevel` TEXT NOT NULL,
                    `harvestCategory` TEXT,
                    `createdAt` INTEGER NOT NULL,
                    `updatedAt` INTEGER NOT NULL,
                    `lastModified` INTEGER NOT NULL,
                    `isDeleted` INTEGER NOT NULL DEFAULT 0,
                    `userID` TEXT NOT NULL,
                    `linkedHistoryID` TEXT
                )
                    """.trimIndent()
                )

                AppLogger.i(TAG, "========== 数据库迁移完成: v6 -> v7 ==========")
            } catch (e: Exception) {
                AppLogger.e(TAG, "========== 数据库迁移失败: v6 -> v7 ==========", e)
                throw e
            }
        }
    }

    /**
     * v8 -> v9 迁移
     *
     * 主要变更：
     * - 为 release_histories 表添加模板配置字段（template_id, template_name）
     * - 添加功能配置字段（show_completion_page, negative_option_behavior,
     *   negative_jump_to_step, show_release_info_toast）
     * - 现有记录使用列的默认值
     */
    val MIGRATION_8_9 = object : Migration(8, 9) {
        // Adds six columns to release_histories, one ALTER at a time, with no explicit
        // transaction. Existing rows take the defaults: template_id and template_name are NULL,
        // show_completion_page is 1, negative_option_behavior is 'none', and negative_jump_to_step
        // and show_release_info_toast are 0.
        override fun migrate(database: SupportSQLiteDatabase) {
            AppLogger.i(TAG, "========== 开始数据库迁移: v8 -> v9 ==========")
            AppLogger.i(TAG, "🔧 [迁移] 添加配置字段到 release_histories 表（与 iOS 一致）")

            try {
                // 模板配置字段
                database.execSQL("ALTER TABLE release_histories ADD COLUMN template_id TEXT DEFAULT NULL")
                AppLogger.d(TAG, "✅ [迁移] 添加 template_id 列")

                database.execSQL("ALTER TABLE release_histories ADD COLUMN template_name TEXT DEFAULT NULL")
                AppLogger.d(TAG, "✅ [迁移] 添加 template_name 列")

                // 功能配置字段
                database.execSQL("ALTER TABLE release_histories ADD COLUMN show_completion_page INTEGER NOT NULL DEFAULT 1")
                AppLogger.d(TAG, "✅ [迁移] 添加 show_completion_page 列")

                // negative_option_behavior is free text with default 'none', and nothing in the
                // schema limits its values.
                database.execSQL("ALTER TABLE release_histories ADD COLUMN negative_option_behavior TEXT NOT NULL DEFAULT 'none'")
                AppLogger.d(TAG, "✅ [迁移] 添加 negative_option_behavior 列")

                database.execSQL("ALTER TABLE release_histories ADD COLUMN negative_jump_to_step INTEGER NOT NULL DEFAULT 0")
                AppLogger.d(TAG, "✅ [迁移] 添加 negative_jump_to_step 列")

                database.execSQL("ALTER TABLE release_histories ADD COLUMN show_release_info_toast INTEGER NOT NULL DEFAULT 0")
                AppLogger.d(TAG, "✅ [迁移] 添加 show_release_info_toast 列")

                // 统计迁移后的记录数
                val historyCount = database.query("SELECT COUNT(*) FROM release_histories").use { cursor ->
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                }

                // The count is only logged, since ALTER TABLE ADD COLUMN never changes the number
                // of rows.
                AppLogger.i(TAG, "✅ [迁移] 迁移完成，release_histories 表有 $historyCount 条记录")
                AppLogger.i(TAG, "✅ [迁移] 所有现有记录将使用默认配置值")

                AppLogger.i(TAG, "========== 数据库迁移完成: v8 -> v9 ==========")

            } catch (e: Exception) {
                AppLogger.e(TAG, "========== 数据库迁移失败: v8 -> v9 ==========", e)
                AppLogger.e(TAG, "错误详情: ${e.message}")
                throw e
            }
        }
    }

    /**
     * 获取所有迁移
     */
    fun getAllMigrations(): Array<Migration> {
        // The array follows version order, but Room picks migrations by their start and end
        // versions, so their order in this file does not matter. For example, a version 5 database
        // runs 5→6, 6→7, 7→8 and 8→9 in turn. No migration here starts below version 3.
        return arrayOf(MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9)
    }
}
