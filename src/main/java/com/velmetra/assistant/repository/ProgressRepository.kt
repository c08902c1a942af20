/*
 * Keeps a practice streak in three key/value settings: the current streak, the longest streak and
 * the last session time in epoch milliseconds. A stored last date of 0 means no session yet, and
 * both the Flow reader and the suspend readers turn it into null. updateProgressAfterSession moves
 * the streak forward from the stored last date, while recalculateStreak rebuilds all three values
 * from the release history. Both judge days by the device's default calendar and time zone through
 * isSameDay and isConsecutiveDay. The writing methods catch exceptions and return a failed Result
 * instead of throwing.
 */
package com.velmetra.assistant.repository

import com.velmetra.assistant.data.dao.AppSettingDao
import com.velmetra.assistant.data.dao.ReleaseHistoryDao
import com.velmetra.assistant.data.dao.getIntValue
import com.velmetra.assistant.data.dao.getLongValue
import com.velmetra.assistant.data.dao.setIntValue
import com.velmetra.assistant.data.dao.setLongValue
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * 进度数据仓库
 * 管理用户练习进度数据
 */
class ProgressRepository(
    private val appSettingDao: AppSettingDao,
    private val historyDao: ReleaseHistoryDao
) {
    companion object {
        private const val TAG = "ProgressRepository"
        private const val KEY_CURRENT_STREAK = "current_streak"
        private const val KEY_LONGEST_STREAK = "longest_streak"
        private const val KEY_LAST_SESSION_DATE = "last_session_date"
    }

    /**
     * 获取用户进度（Flow形式）
     */
    fun getUserProgress(): Flow<UserProgress> {
        // Every emission of the settings table is rebuilt into a UserProgress, so any settings
        // change produces a new value; a missing or unparsable entry gives 0 for a streak and null
        // for the date.
        return appSettingDao.getAllSettings().map { settings ->
            val settingsMap = settings.associate { it.key to it.value }
            UserProgress(
                currentStreak = settingsMap[KEY_CURRENT_STREAK]?.toIntOrNull() ?: 0,
                longestStreak = settingsMap[KEY_LONGEST_STREAK]?.toIntOrNull() ?: 0,
                lastSessionDate = settingsMap[KEY_LAST_SESSION_DATE]?.toLongOrNull()?.takeIf { it != 0L }
            )
        }
    }

    /**
     * 获取用户进度（同步）
     */
    suspend fun getUserProgressSync(): UserProgress {
        // The three values come from separate reads, and the 0 sentinel is mapped to null here in
        // the same way as in getUserProgress.
        return withContext(Dispatchers.IO) {
            UserProgress(
                currentStreak = appSettingDao.getIntValue(KEY_CURRENT_STREAK, 0),
                longestStreak = appSettingDao.getIntValue(KEY_LONGEST_STREAK, 0),
                lastSessionDate = appSettingDao.getLongValue(KEY_LAST_SESSION_DATE, 0L).takeIf { it != 0L }
            )
        }
    }

    /**
     * 更新练习进度
     * @param sessionDate 当前会话日期（默认为当前时间）
     * @return Result包装的结果
     */
    suspend fun updateProgressAfterSession(sessionDate: Long = System.currentTimeMillis()): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // A stored last date before sessionDate by two or more days, or one later than
                // sessionDate, is neither the same day nor the next day, so the chain below
                // restarts the streak at 1.
                val lastSessionDate = getLastSessionDate()
                val currentStreak = getCurrentStreak()
                val longestStreak = getLongestStreak()

                // 计算新的连续天数
                val newStreak = if (lastSessionDate == null) {
                    // 第一次练习
                    1
                } else if (isSameDay(lastSessionDate, sessionDate)) {
                    // 同一天多次练习，连续天数不变
                    currentStreak
                } else if (isConsecutiveDay(lastSessionDate, sessionDate)) {
                    // 连续天练习
                    currentStreak + 1
                } else {
                    // 中断后重新开始
                    1
                }

                // 更新连续天数
                appSettingDao.setIntValue(KEY_CURRENT_STREAK, newStreak)

                // 更新最长连续天数
                if (newStreak > longestStreak) {
                    // The longest streak is written only when it is beaten, so this method never
                    // lowers it.
                    appSettingDao.setIntValue(KEY_LONGEST_STREAK, newStreak)
                }

                // 更新最后练习日期
                appSettingDao.setLongValue(KEY_LAST_SESSION_DATE, sessionDate)

                // Longest is logged through maxOf because the local longestStreak value is not
                // updated after the write above.
                AppLogger.d(TAG, "更新进度成功: currentStreak=$newStreak, longestStreak=${maxOf(newStreak, longestStreak)}")
                Result.success(Unit)
            } catch (e: Exception) {
                AppLogger.e(TAG, "更新进度失败", e)
                Result.failure(e)
            }
        }
    }

    /**
     * 重置进度
     * @return Result包装的结果
     */
    suspend fun resetProgress(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                appSettingDao.setIntValue(KEY_CURRENT_STREAK, 0)
                appSettingDao.setIntValue(KEY_LONGEST_STREAK, 0)
                // Writing 0 rather than deleting the key makes getLastSessionDate and both
                // progress readers report null.
                appSettingDao.setLongValue(KEY_LAST_SESSION_DATE, 0L)

                AppLogger.d(TAG, "重置进度成功")
                Result.success(Unit)
            } catch (e: Exception) {
                AppLogger.e(TAG, "重置进度失败", e)
                Result.failure(e)
            }
        }
    }

    /**
     * 获取当前连续天数
     */
    suspend fun getCurrentStreak(): Int {
        return appSettingDao.getIntValue(KEY_CURRENT_STREAK, 0)
    }

    /**
     * 获取最长连续天数
     */
    suspend fun getLongestStreak(): Int {
        return appSettingDao.getIntValue(KEY_LONGEST_STREAK, 0)
    }

    /**
     * 获取最后练习日期
     */
    suspend fun getLastSessionDate(): Long? {
        // 0 is the sentinel that resetProgress and recalculateStreak write for "no session".
        return appSettingDao.getLongValue(KEY_LAST_SESSION_DATE, 0L).takeIf { it != 0L }
    }

    /**
     * 重新计算连续天数（从历史记录）
     * @return Result包装的结果
     */
    suspend fun recalculateStreak(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                AppLogger.d(TAG, "开始重新计算连续天数...")

                // 获取所有历史记录，按日期降序
                val allHistories = historyDao.getAllHistoriesSync()
                    .sortedByDescending { it.lastReleaseDate }

                // With no history the stored values are cleared in the same way as resetProgress.
                if (allHistories.isEmpty()) {
                    // 没有历史记录，重置为0
                    appSettingDao.setIntValue(KEY_CURRENT_STREAK, 0)
                    appSettingDao.setIntValue(KEY_LONGEST_STREAK, 0)
                    appSettingDao.setLongValue(KEY_LAST_SESSION_DATE, 0L)
                    AppLogger.d(TAG, "没有历史记录，重置连续天数为0")
                    return@withContext Result.success(Unit)
                }

                // 提取所有练习日期（去重）
                val sessionDates = allHistories
                    .map { it.lastReleaseDate }
                    .distinctBy { date ->
                        val cal = java.util.Calendar.getInstance().apply { timeInMillis = date }
                        // Day of year is at most 366, so year * 1000 + day gives each calendar day
                        // its own key. Because the list is already newest first, distinctBy keeps
                        // the latest timestamp for each day.
                        cal.get(java.util.Calendar.YEAR) * 1000 + cal.get(java.util.Calendar.DAY_OF_YEAR)
                    }
                    .sortedDescending()

                // 计算连续天数
                var currentStreak = 1
                // All counters start at 1 because the list holds at least one day at this point; a
                // single day skips the loop and gives 1 and 1.
                var maxStreak = 1
                var tempStreak = 1

                // Each step compares a day with the next older one, so a run of consecutive days
                // grows tempStreak by one per pair.
                for (i in 0 until sessionDates.size - 1) {
                    val currentDate = sessionDates[i]
                    val nextDate = sessionDates[i + 1]

                    if (isConsecutiveDay(nextDate, currentDate)) {
                        tempStreak++
                        // 仍处于从最近日期开始的连续段中
                        if (currentStreak == i + 1) currentStreak = tempStreak
                    } else {
                        // A gap closes the run, so its length is compared with the best before
                        // tempStreak starts again.
                        if (tempStreak > maxStreak) {
                            maxStreak = tempStreak
                        }
                        tempStreak = 1
                    }
                }

                // 更新最长连续天数
                if (tempStreak > maxStreak) {
                    // The oldest run is never closed by a gap inside the loop, so it is compared
                    // here.
                    maxStreak = tempStreak
                }

                // 更新设置
                appSettingDao.setIntValue(KEY_CURRENT_STREAK, currentStreak)
                appSettingDao.setIntValue(KEY_LONGEST_STREAK, maxStreak)
                // first() is the newest day, because the list is sorted in descending order.
                appSettingDao.setLongValue(KEY_LAST_SESSION_DATE, sessionDates.first())

                AppLogger.d(TAG, "重新计算连续天数完成: currentStreak=$currentStreak, longestStreak=$maxStreak")
                Result.success(Unit)
            } catch (e: Exception) {
                AppLogger.e(TAG, "重新计算连续天数失败", e)
                Result.failure(e)
            }
        }
    }

    /**
     * 判断两个日期是否是同一天
     */
    private fun isSameDay(date1: Long, date2: Long): Boolean {
        val cal1 = java.util.Calendar.getInstance().apply { timeInMillis = date1 }
        val cal2 = java.util.Calendar.getInstance().apply { timeInMillis = date2 }

        // Both calendars use the default time zone, so "same day" means the same local date.
        return cal1.get(java.util.Calendar.YEAR) == cal2.get(java.util.Calendar.YEAR) &&
               cal1.get(java.util.Calendar.DAY_OF_YEAR) == cal2.get(java.util.Calendar.DAY_OF_YEAR)
    }

    /**
     * 判断两个日期是否是连续的一天
     * @param earlierDate 较早的日期
     * @param laterDate 较晚的日期
     */
    private fun isConsecutiveDay(earlierDate: Long, laterDate: Long): Boolean {
        // Both times are cut back to local midnight so that only the dates are compared, not the
        // time of day.
        val earlier = java.util.Calendar.getInstance().apply {
            timeInMillis = earlierDate
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }

        val later = java.util.Calendar.getInstance().apply {
            timeInMillis = laterDate
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }

        // The difference is rounded rather than truncated because a local day can be 23 or 25
        // hours long. For example, 23 hours gives 23/24 ≈ 0.96, which rounds to 1.
        val diff = Math.round((later.timeInMillis - earlier.timeInMillis) / (1000.0 * 60 * 60 * 24))
        // Only a gap of exactly one day counts; a zero or negative gap returns false, so the
        // argument order matters.
        return diff.toInt() == 1
    }
}
