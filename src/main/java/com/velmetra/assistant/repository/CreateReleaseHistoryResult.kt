/*
 * Inserts a new release history row for a goal, stamped with the current time, and returns its id,
 * or the caught exception, wrapped in a Result.
 */
package com.velmetra.assistant.repository

import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.utils.AppLogger

/**
 * Create new release history
 *
 * @param goal Release goal
 * @return Result of history ID
 */
suspend fun ReleaseRepository.createReleaseHistory(goal: String): Result<String> {
    return try {
        // One reading keeps lastReleaseDate, createdAt and updatedAt equal.
        val timestamp = System.currentTimeMillis()
        val history =
            ReleaseHistoryEntity(
                goal = goal,
                lastReleaseDate = timestamp,
                createdAt = timestamp,
                updatedAt = timestamp,
            )
        historyDao.insertHistory(history)
        AppLogger.d("ReleaseRepository", "创建释放目标成功: goal=$goal, id=${history.id}")
        // The id comes from the entity object, not from insertHistory.
        Result.success(history.id)
    } catch (e: Exception) {
        AppLogger.e("ReleaseRepository", "创建释放目标失败: goal=$goal", e)
        Result.failure(e)
    }
}
