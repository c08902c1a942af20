/*
 * Seeds, recomputes and wipes assistant data by coordinating the release, progress and achievement
 * repositories, with each public method switching to Dispatchers.IO. Both progress methods read
 * the total session count, the current streak and the createdAt of every session across all
 * histories, then pass them to checkAndUnlockAchievements. Reset deletes histories, resets
 * achievements, then calls initializeData to seed them again.
 */
package com.velmetra.assistant.data

import com.velmetra.assistant.repository.AchievementRepository
import com.velmetra.assistant.repository.ProgressRepository
import com.velmetra.assistant.repository.ReleaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 数据同步管理器 - 负责数据同步
 */
class DataSyncManager(
    private val releaseRepository: ReleaseRepository,
    private val progressRepository: ProgressRepository,
    private val achievementRepository: AchievementRepository
) {

    /**
     * 初始化应用数据
     * - 初始化成就列表
     */
    suspend fun initializeData() = withContext(Dispatchers.IO) {
        // 1. 初始化成就
        achievementRepository.initializeAchievements()
    }

    /**
     * 增量更新用户进度
     * - 重新计算统计信息
     * - 检查成就
     */
    suspend fun incrementalUpdateProgress() = withContext(Dispatchers.IO) {
        // Unlike syncUserProgress, this method has no zero-session early return, so achievements
        // are checked even with no sessions.
        val totalSessions = releaseRepository.getTotalSessionCount()
        val currentStreak = progressRepository.getCurrentStreak()

        // first() takes one snapshot of the history flow, so the method finishes instead of
        // collecting forever.
        val historyList = releaseRepository.getAllHistories().first()
        // Each history needs its own session query; histories holding 2, 0 and 4 sessions yield 6
        // timestamps, in history order.
        val completionTimes = historyList.flatMap { history ->
            releaseRepository.getSessionsForHistory(history.id).map { it.createdAt }
        }

        achievementRepository.checkAndUnlockAchievements(
            totalSessions = totalSessions,
            currentStreak = currentStreak,
            sessionDates = completionTimes
        )
    }

    /**
     * 清理旧数据（当前为空操作）
     * @param beforeDate 截止时间（当前未使用）
     */
    suspend fun cleanOldData(beforeDate: Long) = withContext(Dispatchers.IO) {
    }

    /**
     * 同步用户进度
     * - 重新计算统计信息
     * - 检查成就
     */
    suspend fun syncUserProgress() = withContext(Dispatchers.IO) {
        // 1. 获取当前统计
        val totalSessions = releaseRepository.getTotalSessionCount()
        // With zero sessions, the streak read and achievement check are both skipped.
        if (totalSessions == 0) return@withContext

        val currentStreak = progressRepository.getCurrentStreak()

        // 2. 获取完成时间
        val historyList = releaseRepository.getAllHistories().first()
        val completionTimes = historyList.flatMap { history ->
            releaseRepository.getSessionsForHistory(history.id).map { it.createdAt }
        }

        // 3. 检查成就
        achievementRepository.checkAndUnlockAchievements(
            totalSessions = totalSessions,
            currentStreak = currentStreak,
            sessionDates = completionTimes
        )
    }

    /**
     * 重置所有数据
     */
    suspend fun resetAllData() = withContext(Dispatchers.IO) {
        // 1. 删除所有释放记录
        val historyList = releaseRepository.getAllHistories().first()
        // Each history is deleted with its own call before achievements are reset and seeded
        // again.
        historyList.forEach { history ->
            releaseRepository.deleteHistory(history.id)
        }

        // 2. 重置成就
        achievementRepository.resetAllAchievements()

        // 3. 重新初始化
        initializeData()
    }
}
