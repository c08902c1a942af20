/*
 * Maps between stored entity rows and domain history models, and wraps the history and session
 * DAOs behind a repository. A history's sessions are fetched by its ID during conversion, so every
 * history read costs one extra session query. Each add stores a new history row with one session,
 * and deletes remove sessions before their history. Write operations log and rethrow failures,
 * whereas single-item lookups and counts log and fall back to null, false or 0.
 */
package com.velmetra.assistant.repository

import com.velmetra.assistant.data.dao.ReleaseHistoryDao
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseAnswerHistory
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import com.velmetra.assistant.utils.AppLogger
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// Extension functions for mapping between entities and domain models
suspend fun ReleaseHistoryEntity.toDomain(sessionDao: ReleaseSessionDao): ReleaseHistory {
    // Runs one session query per history, so converting a list of N histories issues N further
    // queries. The last release date comes from the stored lastReleaseDate column, not from these
    // sessions.
    val sessionEntities = sessionDao.getSessionsByHistoryId(id)
    val sessions = sessionEntities.map { it.toDomain() }
    
    return ReleaseHistory(
        id = id,
        goal = goal,
        createdAt = Date(createdAt),
        updatedAt = Date(updatedAt),
        sessions = sessions,
        cachedLastReleaseDate = Date(lastReleaseDate),
        isCompleted = isCompleted,
        templateID = templateID,
        templateName = templateName,
        showCompletionPage = showCompletionPage,
        negativeOptionBehavior = negativeOptionBehavior,
        negativeJumpToStep = negativeJumpToStep,
        showReleaseInfoToast = showReleaseInfoToast
    )
}

private fun ReleaseSessionEntity.toDomain(): ReleaseSessionHistory {
    // The stored answers become seven fixed slots. Slots 0 to 3 come from canWelcome, canLet,
    // willLet and whether whenWillLet equals NOW. Slots 4 and 5 are always true, and slot 6 is
    // feelsBetter. The labels are just Question 1 to Question 7, and every answer gets the
    // session's creation time.
    val answers = listOf(canWelcome, canLet, willLet, whenWillLet == "NOW", true, true, feelsBetter).mapIndexed { index, answer ->
        ReleaseAnswerHistory(
            questionText = "Question ${index + 1}",
            answer = answer,
            answeredAt = Date(createdAt)
        )
    }
    
    // A blank desireType, or a name that DesireType.valueOf rejects, maps to null rather than
    // failing the whole conversion. Every loaded session is marked completed.
    return ReleaseSessionHistory(
        id = id,
        emotion = emotion,
        desireType = if (desireType.isBlank()) null else try { DesireType.valueOf(desireType) } catch (e: IllegalArgumentException) { null },
        answers = answers,
        completedAt = Date(createdAt),
        isCompleted = true
    )
}

// Extension function to convert ReleaseSessionHistory back to Entity
fun ReleaseSessionHistory.toEntity(historyId: String): ReleaseSessionEntity {
    val boolAnswers = answers.map { it.answer }
    return ReleaseSessionEntity(
        id = id,
        historyId = historyId,
        emotion = emotion,
        desireType = desireType?.name ?: "",
        canWelcome = boolAnswers.getOrNull(0) ?: false,
        canLet = boolAnswers.getOrNull(1) ?: false,
        willLet = boolAnswers.getOrNull(2) ?: false,
        whenWillLet = if (boolAnswers.getOrNull(3) == true) "NOW" else "LATER",
        feelsBetter = boolAnswers.getOrNull(6) ?: false,
        createdAt = completedAt.time,
        // duration is always stored as zero
        duration = 0L
    )
}

/**
 * 历史记录仓库
 *
 * 提供历史记录和会话的数据访问接口
 *
 * 关键特性:
 * 1. 使用 suspend 函数进行异步操作
 * 2. 使用 Flow 进行实时数据流
 * 3. 提供分页查询功能
 * 4. 错误处理和日志
 */
class HistoryRepository(
    private val historyDao: ReleaseHistoryDao,
    private val sessionDao: ReleaseSessionDao
) {

    private val tag = "HistoryRepository"

    /**
     * 添加历史记录
     * 每次都创建新的历史记录，并把会话关联到该记录
     *
     * @param goal 释放目标名称
     * @param session 新的会话历史记录
     */
    suspend fun addOrUpdateHistory(goal: String, session: ReleaseSessionHistory) {
        try {
            AppLogger.d(tag, "📝 添加历史记录: goal=$goal")

            AppLogger.d(tag, "📝 创建新的历史记录")
            // A fresh random ID is made on every call and no existing history is looked up, so
            // saving two sessions for the same goal yields two separate histories.
            val historyId = UUID.randomUUID().toString()

            // 创建新历史记录
            val newHistory = ReleaseHistoryEntity(
                historyId,
                goal,
                1,
                session.completedAt.time,
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )
            // The history row is written before its session so the session's historyId already
            // exists when it is stored. If the session insert throws, this history row is
            // removed again, and the exception is logged and rethrown.
            historyDao.insertHistory(newHistory)

            // 添加会话到新记录
            val sessionEntity = session.toEntity(historyId)
            try {
                sessionDao.insertSession(sessionEntity)
            } catch (e: Exception) {
                historyDao.deleteHistoryById(historyId)
                throw e
            }
            AppLogger.d(tag, "✓ 新历史记录创建完成: id=$historyId")

        } catch (e: Exception) {
            AppLogger.e(tag, "添加或更新历史记录失败", e)
            throw e
        }
    }

    /**
     * 清除所有历史记录
     */
    suspend fun clearAllHistories() {
        try {
            AppLogger.d(tag, "清除所有历史记录")
            // Sessions go first, as in deleteHistory. The two deletes are separate calls, so if
            // the second throws, the sessions are already gone while the history rows remain.
            sessionDao.deleteAllSessions()
            historyDao.deleteAllHistories()
            AppLogger.d(tag, "✓ 所有历史记录已清除")
        } catch (e: Exception) {
            AppLogger.e(tag, "清除所有历史记录失败", e)
            throw e
        }
    }

    /**
     * 删除历史记录及所有关联的会话
     */
    suspend fun deleteHistory(history: ReleaseHistory) {
        try {
            AppLogger.d(tag, "🗑️ 删除历史记录 - id: ${history.id}, goal: ${history.goal}")
            // 先删除所有关联的会话
            sessionDao.deleteSessionsByHistoryId(history.id)
            AppLogger.d(tag, "✓ 已删除所有关联会话")
            // 再删除历史记录
            historyDao.deleteHistoryById(history.id)
            AppLogger.d(tag, "✓ 历史记录删除完成")
        } catch (e: Exception) {
            AppLogger.e(tag, "删除历史记录失败", e)
            throw e
        }
    }

    /**
     * 获取所有历史记录流
     * 返回 Flow，当数据变化时自动更新
     *
     * @return 历史记录列表流
     */
    fun getAllHistories(): Flow<List<ReleaseHistory>> {
        // Each emission of the history list is converted in full, including a session query per
        // history. The result follows whatever changes historyDao's flow reports.
        val entitiesFlow = historyDao.getAllHistories()
        return entitiesFlow.map { entities ->
            entities.map { it.toDomain(sessionDao) }
        }
    }

    /**
     * 异步分页获取历史记录
     *
     * @param offset 偏移量
     * @param limit 每页记录数
     * @return 历史记录列表
     */
    suspend fun getHistories(offset: Int = 0, limit: Int = 10): List<ReleaseHistory> {
        // Only a negative offset is rejected here; limit is passed to the DAO unchecked.
        if (offset < 0) return emptyList()

        // A failed query is logged and rethrown, so callers can tell it apart from reaching the end.
        return try {
            historyDao.getHistoriesPaged(offset, limit).map { it.toDomain(sessionDao) }
        } catch (e: Exception) {
            AppLogger.e(tag, "分页获取历史记录失败", e)
            throw e
        }
    }

    /**
     * 根据ID获取历史记录（同步版本，不推荐）
     *
     * @param id 历史记录ID
     * @return 历史记录或null
     */
    fun getHistoryById(id: String): ReleaseHistory? {
        // 阻塞当前线程，协程中请使用 getHistoryByIdSuspend
        return runBlocking { getHistoryByIdSuspend(id) }
    }

    /**
     * 根据ID异步获取历史记录
     *
     * @param id 历史记录ID
     * @return 历史记录或null
     */
    suspend fun getHistoryByIdSuspend(id: String): ReleaseHistory? {
        // Unlike the write methods, this catches every failure and returns null, so a null result
        // can mean either no such row or a failed query.
        return try {
            AppLogger.d(tag, "🔍 getHistoryByIdSuspend - 查询 ID: $id")
            val historyEntity = historyDao.getHistoryById(id)
            if (historyEntity != null) {
                AppLogger.d(tag, "✅ 找到历史记录 - ID: ${historyEntity.id}, Goal: ${historyEntity.goal}")
                historyEntity.toDomain(sessionDao)
            } else {
                AppLogger.w(tag, "⚠️ 未找到历史记录 - ID: $id")
                // 列出数据库中所有可用的ID用于调试
                val allHistories = historyDao.getAllHistoriesSync()
                AppLogger.d(tag, "📋 数据库中的所有历史记录ID:")
                allHistories.forEachIndexed { index, h ->
                    AppLogger.d(tag, "  [$index] ID: ${h.id}, Goal: ${h.goal}")
                }
                null
            }
        } catch (e: Exception) {
            AppLogger.e(tag, "根据ID获取历史记录失败", e)
            null
        }
    }

    /**
     * 检查是否还有更多历史记录
     *
     * @param currentCount 当前已加载的记录数
     * @return 是否有更多记录
     */
    suspend fun hasMoreHistories(currentCount: Int): Boolean {
        return try {
            // Compares against the total row count: with 25 histories, a currentCount of 20 gives
            // true and 25 gives false. A negative count or a failed query also gives false.
            if (currentCount < 0) return false
            val total = historyDao.getHistoriesCount()
            currentCount < total
        } catch (e: Exception) {
            AppLogger.e(tag, "检查是否有更多历史记录失败", e)
            false
        }
    }

    /**
     * 获取总释放目标数
     *
     * @return 目标总数
     */
    suspend fun getTotalGoalsCount(): Int {
        return try {
            // Counts history rows, not distinct goal texts. Because each add creates a new row,
            // repeating a goal counts it again.
            historyDao.getHistoriesCount()
        } catch (e: Exception) {
            AppLogger.e(tag, "获取总目标数失败", e)
            0
        }
    }

    /**
     * 获取总释放次数
     *
     * @return 总释放次数
     */
    suspend fun getTotalReleaseCount(): Int {
        return try {
            // Loads every session row and takes the list size, so one release equals one stored
            // session; failures give 0.
            sessionDao.getAllSessionsSync().size
        } catch (e: Exception) {
            AppLogger.e(tag, "获取总释放次数失败", e)
            0
        }
    }

    /**
     * 更新历史记录完成状态
     *
     * @param historyId 历史记录ID
     * @param isCompleted 是否已完成
     */
    suspend fun updateCompleted(historyId: String, isCompleted: Boolean) {
        try {
            // Like add and delete, a failure here is logged and rethrown.
            historyDao.updateCompleted(historyId, isCompleted)
            AppLogger.d(tag, "✅ 更新完成状态: id=$historyId, isCompleted=$isCompleted")
        } catch (e: Exception) {
            AppLogger.e(tag, "更新完成状态失败", e)
            throw e
        }
    }

    /**
     * 修改目标名称（已禁用，始终返回 false）
     *
     * @param oldGoal 旧目标名称
     * @param newGoal 新目标名称
     * @return 成功或失败
     */
    suspend fun updateGoal(oldGoal: String, newGoal: String): Boolean {
        // Logs the request and returns false without touching either DAO.
        AppLogger.d(tag, "目标更新已禁用: $oldGoal -> $newGoal")
        return false
    }
}
