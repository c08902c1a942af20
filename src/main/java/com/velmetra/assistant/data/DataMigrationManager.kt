/*
 * Moves data kept in SharedPreferences into the Room database. Histories and their sessions come
 * from "release_histories", and progress counters from "user_progress" become key-value settings.
 * migrateAllData runs the history step, then the progress step, then a check that only logs
 * counts, all on the IO dispatcher, and rethrows any failure after logging it. Each step clears
 * its preference file only after its database writes return. needsMigration and
 * markMigrationComplete share the "data_migrated_v3" flag in "app_settings", which migrateAllData
 * never sets itself.
 */
package com.velmetra.assistant.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmetra.assistant.data.entity.AppSettingEntity
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import com.velmetra.assistant.utils.AppLogger
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 把解放会话结果映射为实体对象。
 */
fun ReleaseSessionHistory.toEntity(historyId: String, goal: String): ReleaseSessionEntity {
    // Answers are read by position: 0 canWelcome, 1 canLet, 2 willLet, 3 whenWillLet, 6
    // feelsBetter. Positions 4 and 5 are not stored. For example, answers [true, false, true] give
    // canWelcome true, canLet false, willLet true, whenWillLet "LATER" and feelsBetter false,
    // because missing positions default to false.
    val answers = this.answers.map { it.answer }
    return ReleaseSessionEntity(
        id = this.id,
        historyId = historyId,
        emotion = this.emotion,
        desireType = this.desireType?.name ?: "",
        canWelcome = answers.getOrNull(0) ?: false,
        canLet = answers.getOrNull(1) ?: false,
        willLet = answers.getOrNull(2) ?: false,
        whenWillLet = if (answers.getOrNull(3) == true) "NOW" else "LATER",
        feelsBetter = answers.getOrNull(6) ?: false,
        createdAt = this.completedAt.time,
        duration = 0L
    )
}

/**
 * 数据迁移管理器
 * 负责从 SharedPreferences 迁移数据到数据库
 */
class DataMigrationManager(
    private val context: Context,
    private val database: AppDatabase
) {

    private val gson = Gson()
    private val tag = "DataMigration"

    /**
     * 执行完整的数据迁移
     */
    suspend fun migrateAllData() = withContext(Dispatchers.IO) {
        try {
            AppLogger.i(tag, "========================================")
            AppLogger.i(tag, "开始数据迁移")
            AppLogger.i(tag, "========================================")

            // 1. 迁移历史记录和会话
            val historiesCount = migrateHistoriesAndSessions()
            AppLogger.i(tag, "✓ 历史记录迁移完成：$historiesCount 个会话")

            // 2. 迁移用户进度
            migrateUserProgress()
            AppLogger.i(tag, "✓ 用户进度迁移完成")

            // 3. 验证迁移结果
            verifyMigration()

            AppLogger.i(tag, "========================================")
            AppLogger.i(tag, "数据迁移完成")
            AppLogger.i(tag, "========================================")

        } catch (e: Exception) {
            AppLogger.e(tag, "数据迁移失败", e)
            // Rethrown so the caller learns the migration did not finish and can skip
            // markMigrationComplete.
            throw e
        }
    }

    /**
     * 迁移历史记录和会话
     */
    private suspend fun migrateHistoriesAndSessions(): Int {
        AppLogger.i(tag, "")
        AppLogger.i(tag, "步骤1：迁移历史记录和会话")
        AppLogger.i(tag, "----------------------------------------")

        // 读取旧数据
        val prefs = context.getSharedPreferences("release_histories", Context.MODE_PRIVATE)
        val historiesJson = prefs.getString("histories", null)

        // With no "histories" key the step returns 0 and leaves the preference file untouched.
        if (historiesJson == null) {
            AppLogger.i(tag, "没有找到历史记录数据，跳过迁移")
            return 0
        }

        return try {
            // 解析 JSON
            val type = object : TypeToken<List<ReleaseHistory>>() {}.type
            // Gson returns null for the JSON text "null", and this maps it to an empty list. In
            // that case nothing is inserted, but the file is still cleared and 0 is returned.
            val histories = gson.fromJson<List<ReleaseHistory>>(historiesJson, type) ?: emptyList()

            AppLogger.i(tag, "从 SharedPreferences 读取到 ${histories.size} 个历史记录")

            // 转换为实体并插入数据库
            val releaseHistoryDao = database.releaseHistoryDao()
            val releaseSessionDao = database.releaseSessionDao()

            var totalSessions = 0

            // Rows are written one by one with no enclosing transaction. If an insert throws, the
            // rows already written stay in the database, while the preference file is kept because
            // the clear below is never reached.
            histories.forEachIndexed { index, history ->
                AppLogger.i(tag, "")
                AppLogger.i(tag, "迁移历史记录 #${index + 1}: ${history.goal}")
                AppLogger.i(tag, "  - 会话数: ${history.sessions.size}")

                // 插入历史记录
                val historyEntity = ReleaseHistoryEntity(
                    id = history.id,
                    goal = history.goal,
                    sessionCount = history.sessions.size,
                    lastReleaseDate = (history.lastReleaseDate ?: history.updatedAt).time,
                    createdAt = history.createdAt.time,
                    updatedAt = history.updatedAt.time
                )
                releaseHistoryDao.insertHistory(historyEntity)

                // 插入会话
                history.sessions.forEach { session ->
                    val sessionEntity = session.toEntity(history.id, history.goal)
                    releaseSessionDao.insertSession(sessionEntity)
                    totalSessions++
                }

                AppLogger.i(tag, "  ✓ 已迁移 ${history.sessions.size} 个会话")
            }

            AppLogger.i(tag, "")
            AppLogger.i(tag, "总计迁移：")
            AppLogger.i(tag, "  - 历史记录: ${histories.size} 个")
            AppLogger.i(tag, "  - 会话: $totalSessions 个")

            // 清除旧数据
            prefs.edit().clear().apply()
            AppLogger.i(tag, "  ✓ 已清除 SharedPreferences 中的历史记录数据")

            // Returns the number of sessions, not histories, which is what the summary log in
            // migrateAllData reports.
            totalSessions

        } catch (e: Exception) {
            AppLogger.e(tag, "迁移历史记录失败", e)
            throw e
        }
    }

    /**
     * 迁移用户进度
     */
    private suspend fun migrateUserProgress() {
        AppLogger.i(tag, "")
        AppLogger.i(tag, "步骤2：迁移用户进度")
        AppLogger.i(tag, "----------------------------------------")

        val prefs = context.getSharedPreferences("user_progress", Context.MODE_PRIVATE)

        // 检查是否有旧数据（通过 totalSessions 是否存在来判断）
        if (!prefs.contains("total_sessions")) {
            AppLogger.i(tag, "没有找到用户进度数据，跳过迁移")
            return
        }

        try {
            // 读取旧数据
            val totalSessions = prefs.getInt("total_sessions", 0)
            val currentStreak = prefs.getInt("current_streak", 0)
            val longestStreak = prefs.getInt("longest_streak", 0)
            val lastSessionDate = prefs.getLong("last_session_date", 0L)

            AppLogger.i(tag, "从 SharedPreferences 读取用户进度：")
            AppLogger.i(tag, "  - 总会话数: $totalSessions")
            AppLogger.i(tag, "  - 当前连续: $currentStreak 天")
            AppLogger.i(tag, "  - 最长连续: $longestStreak 天")
            // A lastSessionDate of 0 means no session was recorded; it is logged as none but still
            // stored as "0".
            AppLogger.i(tag, "  - 最后会话: ${if (lastSessionDate > 0) Date(lastSessionDate) else "无"}")

            // 写入数据库
            val appSettingDao = database.appSettingDao()

            // current_streak and longest_streak are the keys AppDatabase seeds with "0" on
            // creation. Whether the migrated values take effect depends on setSettings replacing
            // existing rows.
            val settings = listOf(
                AppSettingEntity("total_sessions", totalSessions.toString()),
                AppSettingEntity("current_streak", currentStreak.toString()),
                AppSettingEntity("longest_streak", longestStreak.toString()),
                AppSettingEntity("last_session_date", lastSessionDate.toString())
            )

            appSettingDao.setSettings(settings)

            AppLogger.i(tag, "  ✓ 用户进度已写入数据库")

            // 清除旧数据
            prefs.edit().clear().apply()
            AppLogger.i(tag, "  ✓ 已清除 SharedPreferences 中的用户进度数据")

        } catch (e: Exception) {
            AppLogger.e(tag, "迁移用户进度失败", e)
            throw e
        }
    }

    /**
     * 验证迁移结果
     */
    private suspend fun verifyMigration() {
        AppLogger.i(tag, "")
        AppLogger.i(tag, "步骤3：验证迁移结果")
        AppLogger.i(tag, "----------------------------------------")

        try {
            // 查询数据库中的历史记录数量
            val histories = database.releaseHistoryDao().getAllHistoriesSync()
            AppLogger.i(tag, "数据库中的历史记录数: ${histories.size}")

            // 查询会话数量
            val sessions = database.releaseSessionDao().getAllSessionsSync()
            AppLogger.i(tag, "数据库中的会话数: ${sessions.size}")

            // 查询用户进度
            val totalSessionsSetting = database.appSettingDao().getSetting("total_sessions")
            if (totalSessionsSetting != null) {
                // A value that is not a number counts as 0. Example: a stored "12" against 10
                // session rows logs a mismatch warning. The row count also includes any sessions
                // that were already in the database before migrating.
                val totalSessionsFromDb = totalSessionsSetting.value.toIntOrNull() ?: 0
                AppLogger.i(tag, "数据库中的用户进度:")
                AppLogger.i(tag, "  - 总会话数: $totalSessionsFromDb")

                // 验证数据一致性
                if (totalSessionsFromDb != sessions.size) {
                    AppLogger.w(tag, "⚠️ 警告：用户进度中的总会话数 ($totalSessionsFromDb) 与数据库中的会话数 (${sessions.size}) 不一致")
                } else {
                    AppLogger.i(tag, "✓ 数据一致性验证通过")
                }
            } else {
                AppLogger.w(tag, "数据库中没有用户进度数据")
            }

        } catch (e: Exception) {
            AppLogger.e(tag, "验证迁移结果失败", e)
            throw e
        }
    }

    /**
     * 标记迁移完成
     */
    fun markMigrationComplete() {
        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        // apply() persists the flag asynchronously. After this, needsMigration returns false even
        // if old preference keys remain.
        prefs.edit().putBoolean("data_migrated_v3", true).apply()
        AppLogger.i(tag, "✓ 迁移标记已设置")
    }

    /**
     * 检查是否需要迁移
     */
    fun needsMigration(): Boolean {
        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val migrated = prefs.getBoolean("data_migrated_v3", false)
        // Migration is needed only while the flag is unset and at least one old marker key exists.
        // For example, the flag is false, "histories" is absent and "total_sessions" is present,
        // so the result is true.
        return !migrated && (
            context.getSharedPreferences("release_histories", Context.MODE_PRIVATE).contains("histories") ||
            context.getSharedPreferences("user_progress", Context.MODE_PRIVATE).contains("total_sessions")
        )
    }
}
