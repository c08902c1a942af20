/*
 * Wraps the two DAOs so callers can read and change release histories and the sessions recorded
 * under them. Read methods mostly hand back the DAO's Flow or suspend result unchanged. Write
 * methods switch to Dispatchers.IO, log the outcome under one tag and turn an exception into
 * Result.failure instead of throwing. A history is created first and its returned id is used when
 * saving sessions. Deleting a session also decrements the owning history's session count, and the
 * repair methods ask the history DAO to resync statistics.
 */
package com.velmetra.assistant.repository

import com.velmetra.assistant.data.dao.ReleaseHistoryDao
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 释放历史记录仓库
 * 处理释放会话、历史记录的增删改查操作
 */
class ReleaseRepository(
    internal val historyDao: ReleaseHistoryDao,
    internal val sessionDao: ReleaseSessionDao
) {

    companion object {
        /**
         * Shared log tag for every AppLogger call in this class.
         */
        private const val TAG = "ReleaseRepository"
    }

    // ===== 历史记录查询操作 =====

    /**
     * 获取所有历史记录（Flow）
     */
    fun getAllHistories(): Flow<List<ReleaseHistoryEntity>> {
        // Passes the DAO's Flow through without switching dispatcher, so any threading is left to
        // the DAO.
        return historyDao.getAllHistories()
    }

    /**
     * 获取活跃历史记录
     */
    fun getAllActiveHistories(): Flow<List<ReleaseHistoryEntity>> {
        return historyDao.getAllActiveHistories()
    }

    /**
     * 根据ID获取历史记录
     */
    suspend fun getHistoryById(id: String): ReleaseHistoryEntity? {
        return historyDao.getHistoryById(id)
    }

    /**
     * 获取单个历史记录（Flow）
     */
    fun getHistoryByIdFlow(id: String): Flow<ReleaseHistoryEntity?> {
        return historyDao.getHistoryByIdFlow(id)
    }

    /**
     * 根据目标获取会话数
     */
    suspend fun getGoalSessionCount(goal: String): Int = withContext(Dispatchers.IO) {
        try {
            // Takes only the first emission of the active-history Flow, a one-off snapshot rather
            // than a subscription, so later changes are not seen by this call.
            val histories = historyDao.getAllActiveHistories().first()
            // If several active histories share the goal, only the first in list order counts. No
            // match gives 0, as does any exception below. Example: for the list [goalA with
            // sessionCount 3, goalA with sessionCount 5], a call with goalA returns 3.
            histories.find { it.goal == goal }?.sessionCount ?: 0
        } catch (e: Exception) {
            AppLogger.e(TAG, "获取目标会话数失败: goal=$goal", e)
            0
        }
    }

    /**
     * 创建释放历史记录
     */
    suspend fun createReleaseHistory(
        goal: String
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // The id comes from the DAO's getNextTempId and is what the Result carries back, so
            // callers pass it as historyId to saveReleaseSession.
            val newId = historyDao.getNextTempId()
            // The time is read once so that lastReleaseDate, createdAt and updatedAt start equal.
            // The new record starts with sessionCount 0 and is neither archived nor completed.
            val currentTime = System.currentTimeMillis()
            val history = ReleaseHistoryEntity(
                id = newId,
                goal = goal,
                lastReleaseDate = currentTime,
                createdAt = currentTime,
                updatedAt = currentTime,
                sessionCount = 0,
                isArchived = false,
                isCompleted = false
            )
            historyDao.insertHistory(history)
            AppLogger.d(TAG, "创建释放历史记录成功: id=$newId, goal=$goal")
            Result.success(newId)
        } catch (e: Exception) {
            AppLogger.e(TAG, "创建释放历史记录失败: goal=$goal", e)
            Result.failure(e)
        }
    }

    /**
     * 更新历史记录
     */
    suspend fun updateHistory(history: ReleaseHistoryEntity): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // The stored updatedAt is always replaced with the current time, so any updatedAt
            // value set by the caller is discarded.
            historyDao.updateHistory(history.copy(updatedAt = System.currentTimeMillis()))
            AppLogger.d(TAG, "更新历史记录成功: id=${history.id}")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新历史记录失败: id=${history.id}", e)
            Result.failure(e)
        }
    }

    /**
     * 更新完成状态
     * @param historyId 历史记录ID
     * @param isCompleted 完成状态
     */
    suspend fun updateCompleted(historyId: String, isCompleted: Boolean): Unit = withContext(Dispatchers.IO) {
        // Errors are logged and rethrown, so callers can detect a failed update.
        try {
            // Unlike the neighbouring methods this returns Unit, so success is signalled only by
            // returning normally.
            historyDao.updateCompleted(historyId, isCompleted)
            AppLogger.d(TAG, "✅ 更新完成状态: id=$historyId, isCompleted=$isCompleted")
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新完成状态失败: id=$historyId", e)
            throw e
        }
    }

    /**
     * 归档历史记录
     */
    suspend fun archiveHistory(historyId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            historyDao.archiveHistory(historyId)
            AppLogger.d(TAG, "归档历史记录成功: id=$historyId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "归档历史记录失败: id=$historyId", e)
            Result.failure(e)
        }
    }

    /**
     * 取消归档
     */
    suspend fun unarchiveHistory(historyId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            historyDao.unarchiveHistory(historyId)
            AppLogger.d(TAG, "取消归档历史记录成功: id=$historyId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "取消归档历史记录失败: id=$historyId", e)
            Result.failure(e)
        }
    }

    /**
     * 删除历史记录
     */
    suspend fun deleteHistory(historyId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            historyDao.deleteHistoryById(historyId)
            AppLogger.d(TAG, "删除历史记录成功: id=$historyId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "删除历史记录失败: id=$historyId", e)
            Result.failure(e)
        }
    }

    /**
     * 获取活跃历史记录数量
     */
    suspend fun getActiveHistoriesCount(): Int {
        // Runs on the caller's context with no try/catch, so a DAO exception propagates to the
        // caller.
        return historyDao.getActiveHistoriesCount()
    }

    /**
     * 获取会话总数
     */
    suspend fun getTotalSessionCount(): Int {
        // A null total from the DAO is reported as 0.
        return historyDao.getTotalSessionCount() ?: 0
    }

    // ===== 会话操作 =====

    /**
     * 保存释放会话到历史记录
     */
    suspend fun saveReleaseSession(
        historyId: String,
        emotion: String?,
        desireType: DesireType?,
        answers: ReleaseAnswers,
        feelsBetter: Boolean,
        duration: Long,
        notes: String? = null,
        templateID: String? = null,
        templateName: String? = null,
        showCompletionPage: Boolean = true,
        negativeOptionBehavior: String = "none",
        negativeJumpToStep: Int = 0,
        showReleaseInfoToast: Boolean = false
    ): Result<String> = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO and forwards every argument positionally to
        // saveReleaseSessionBody, returning its Result as is. The order must stay aligned with the
        // parameter list, because neighbours share types that the compiler cannot tell apart, such
        // as notes, templateID and templateName, which are all String?.
        saveReleaseSessionBody(
            historyId, emotion, desireType, answers, feelsBetter, duration, notes, templateID,
            templateName, showCompletionPage, negativeOptionBehavior, negativeJumpToStep,
            showReleaseInfoToast
        )
    }

    /**
     * 获取历史记录的所有会话
     */
    suspend fun getSessionsForHistory(historyId: String): List<ReleaseSessionEntity> {
        return sessionDao.getSessionsByHistoryId(historyId)
    }

    /**
     * 获取会话
     */
    suspend fun getSessionById(sessionId: String): ReleaseSessionEntity? {
        // Reads the first value of the session Flow, so this returns a snapshot and completes
        // instead of collecting.
        return sessionDao.getSessionById(sessionId).first()
    }

    /**
     * 更新会话
     */
    suspend fun updateSession(session: ReleaseSessionEntity): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            sessionDao.updateSession(session)
            AppLogger.d(TAG, "更新释放会话成功: id=${session.id}")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新释放会话失败: id=${session.id}", e)
            Result.failure(e)
        }
    }

    /**
     * 删除会话
     */
    suspend fun deleteSession(sessionId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // The session is loaded before deletion because its historyId is needed afterwards to
            // decrement the right history's count.
            val session = sessionDao.getSessionById(sessionId).first()
            if (session != null) {
                // Deletion runs before the decrement. If the delete throws, the count is left
                // untouched and the catch returns failure.
                sessionDao.deleteSessionById(sessionId)
                // 减少所属历史记录的会话数
                historyDao.decrementSessionCount(session.historyId)
                AppLogger.d(TAG, "删除释放会话成功: id=$sessionId")
                Result.success(Unit)
            } else {
                // A missing id returns failure without logging and without changing any count.
                Result.failure(Exception("Session not found"))
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "删除释放会话失败: id=$sessionId", e)
            Result.failure(e)
        }
    }

    // ===== 数据清理 =====

    /**
     * 删除所有数据
     */
    suspend fun deleteAllData(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Only the history DAO is called here, so whatever else is removed depends on that
            // DAO's deleteAllHistories.
            historyDao.deleteAllHistories()
            AppLogger.d(TAG, "删除所有数据成功")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "删除所有数据失败", e)
            Result.failure(e)
        }
    }

    // ===== 统计修复功能 =====

    /**
     * 修复所有历史记录的统计数据
     */
    suspend fun repairAllStatistics(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            AppLogger.d(TAG, "开始修复统计数据...")
            // The whole recalculation is left to the DAO; this method adds only logging and the
            // Result wrapper.
            historyDao.syncAllStatistics()
            AppLogger.d(TAG, "统计数据修复完成")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "统计数据修复失败", e)
            Result.failure(e)
        }
    }

    /**
     * 修复特定历史记录的统计数据
     */
    suspend fun repairHistoryStatistics(historyId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Same as repairAllStatistics but limited to the given history id.
            historyDao.syncHistoryStatistics(historyId)
            AppLogger.d(TAG, "历史记录统计数据修复完成: id=$historyId")
            Result.success(Unit)
        } catch (e: Exception) {
            AppLogger.e(TAG, "历史记录统计数据修复失败: id=$historyId", e)
            Result.failure(e)
        }
    }
}
