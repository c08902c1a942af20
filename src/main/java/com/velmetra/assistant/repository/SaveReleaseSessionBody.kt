/*
 * Records one finished release session through ReleaseRepository's sessionDao and historyDao. The
 * work runs in a fixed order: insert a session row, increment the history's session count, then
 * re-read the history and write the release configuration onto it. All three writes share one
 * timestamp. The history is also read before and after the writes, but only for logging; comparing
 * sessionCount across them warns when the change is not exactly one. Success carries the new
 * session id, and any exception is returned as a failed Result instead of being thrown.
 */
package com.velmetra.assistant.repository

import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.utils.AppLogger

/**
 * File-private, so this tag only labels log lines from this function.
 */
private const val TAG = "ReleaseRepository"

/**
 * Saves a release session for the given history, increments the history's session count and
 * stores the release configuration on the history record.
 */
suspend fun ReleaseRepository.saveReleaseSessionBody(
        historyId: String,
        emotion: String?,
        desireType: DesireType?,
        answers: ReleaseAnswers,
        feelsBetter: Boolean,
        duration: Long,
        notes: String?,
        templateID: String?,
        templateName: String?,
        showCompletionPage: Boolean,
        negativeOptionBehavior: String,
        negativeJumpToStep: Int,
        showReleaseInfoToast: Boolean,
): Result<String> {
    return try {
        // Taken once so createdAt, the increment call and lastReleaseDate all hold the same value.
        val timestamp = System.currentTimeMillis()

        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d(TAG, "🔍 [保存会话] 开始保存释放会话")
        AppLogger.d(TAG, "🔍 [保存会话] historyId: $historyId")
        AppLogger.d(TAG, "🔍 [保存会话] emotion: ${emotion ?: "null (使用默认值)"}")
        AppLogger.d(TAG, "🔍 [保存会话] desireType: ${desireType?.name ?: "null (使用默认值)"}")

        // 🔥 记录保存前的历史状态
        val historyBefore = historyDao.getHistoryById(historyId)
        // historyBefore feeds only the logs and the count check below; a missing row is logged as
        // a warning and saving still goes ahead.
        if (historyBefore != null) {
            AppLogger.d(TAG, "🔍 [保存会话] 保存前历史记录状态:")
            AppLogger.d(TAG, "🔍 [保存会话]   - id: ${historyBefore.id}")
            AppLogger.d(TAG, "🔍 [保存会话]   - goal: ${historyBefore.goal}")
            AppLogger.d(TAG, "🔍 [保存会话]   - sessionCount: ${historyBefore.sessionCount}")
            AppLogger.d(TAG, "🔍 [保存会话]   - lastReleaseDate: ${historyBefore.lastReleaseDate}")
        } else {
            AppLogger.w(TAG, "🔍 [保存会话] ⚠️ 警告：找不到历史记录 ID=$historyId")
        }

        // ⚠️ 使用 elvis operator 避免 NPE，使用默认空字符串
        val emotionValue = emotion ?: ""
        // A null emotion or desireType is stored as an empty string, and a non-null desireType is
        // stored by its enum name rather than its ordinal.
        val desireTypeValue = desireType?.name ?: ""

        // 1. 插入会话记录
        val session =
                ReleaseSessionEntity(
                        historyId = historyId,
                        emotion = emotionValue,
                        desireType = desireTypeValue,
                        canWelcome = answers.canWelcome,
                        canLet = answers.canLet,
                        willLet = answers.willLet,
                        whenWillLet = answers.whenWillLet,
                        feelsBetter = feelsBetter,
                        createdAt = timestamp,
                        duration = duration,
                        notes = notes
                )

        AppLogger.d(TAG, "🔍 [保存会话] 步骤1: 插入会话记录")
        // The id logged here and returned at the end is whatever the entity object holds; the
        // insert call's return value is not used.
        AppLogger.d(TAG, "🔍 [保存会话]   - sessionId: ${session.id}")
        sessionDao.insertSession(session)
        AppLogger.d(TAG, "🔍 [保存会话]   ✅ 会话记录插入成功")

        // 2. 更新历史统计
        AppLogger.d(TAG, "🔍 [保存会话] 步骤2: 更新历史记录统计")
        AppLogger.d(TAG, "🔍 [保存会话]   - 调用 incrementSessionCount")
        AppLogger.d(TAG, "🔍 [保存会话]   - historyId: $historyId")
        AppLogger.d(TAG, "🔍 [保存会话]   - lastReleaseDate: $timestamp")
        // The count is changed through this dedicated call rather than through the copy below.
        historyDao.incrementSessionCount(historyId, timestamp)
        AppLogger.d(TAG, "🔍 [保存会话]   ✅ incrementSessionCount 执行完成")

        // 🔥 3. 保存配置到历史记录（与 iOS 一致）
        AppLogger.d(TAG, "🔍 [保存会话] 步骤3: 保存配置到历史记录（与 iOS 一致）")
        AppLogger.d(TAG, "🔍 [保存会话]   - templateID: ${templateID ?: "null"}")
        AppLogger.d(TAG, "🔍 [保存会话]   - templateName: ${templateName ?: "null"}")
        AppLogger.d(TAG, "🔍 [保存会话]   - showCompletionPage: $showCompletionPage")
        AppLogger.d(TAG, "🔍 [保存会话]   - negativeOptionBehavior: $negativeOptionBehavior")
        AppLogger.d(TAG, "🔍 [保存会话]   - negativeJumpToStep: $negativeJumpToStep")
        AppLogger.d(TAG, "🔍 [保存会话]   - showReleaseInfoToast: $showReleaseInfoToast")
        // The history is re-read after the increment so that the copy carries the new
        // sessionCount. Copying historyBefore instead would write the old count back and undo the
        // increment.
        val historyForUpdate = historyDao.getHistoryById(historyId)
        if (historyForUpdate != null) {
            val updatedHistory =
                    historyForUpdate.copy(
                            lastReleaseDate = timestamp,
                            templateID = templateID,
                            templateName = templateName,
                            showCompletionPage = showCompletionPage,
                            negativeOptionBehavior = negativeOptionBehavior,
                            negativeJumpToStep = negativeJumpToStep,
                            showReleaseInfoToast = showReleaseInfoToast
                            )
            // Only the listed fields change, and fields left out keep the values read at the line
            // above; lastReleaseDate is set again to the timestamp already passed to the
            // increment.
            historyDao.updateHistory(updatedHistory)
            AppLogger.d(TAG, "🔍 [保存会话]   ✅ 配置保存成功")
        } else {
            // Without a history row the configuration is skipped, but the session row stays
            // inserted and the function still returns success.
            AppLogger.w(TAG, "🔍 [保存会话]   ⚠️ 警告：找不到历史记录，无法保存配置")
        }

        // 🔥 记录保存后的历史状态
        val historyAfter = historyDao.getHistoryById(historyId)
        if (historyAfter != null) {
            AppLogger.d(TAG, "🔍 [保存会话] 保存后历史记录状态:")
            AppLogger.d(TAG, "🔍 [保存会话]   - id: ${historyAfter.id}")
            AppLogger.d(TAG, "🔍 [保存会话]   - goal: ${historyAfter.goal}")
            AppLogger.d(TAG, "🔍 [保存会话]   - sessionCount: ${historyAfter.sessionCount}")
            AppLogger.d(TAG, "🔍 [保存会话]   - lastReleaseDate: ${historyAfter.lastReleaseDate}")
            AppLogger.d(TAG, "🔍 [保存会话]   - templateID: ${historyAfter.templateID}")
            AppLogger.d(
                    TAG,
                    "🔍 [保存会话]   - showCompletionPage: ${historyAfter.showCompletionPage}"
            )

            // 🔥 验证变化
            if (historyBefore != null) {
                // Example: sessionCount 4 before and 5 after gives a delta of 1, so no warning is
                // logged. A delta of 0 or 2 triggers the warning below. The "+" sign is added only
                // for positive deltas, since negative numbers print their own sign.
                val sessionCountDelta = historyAfter.sessionCount - historyBefore.sessionCount
                AppLogger.d(
                        TAG,
                        "🔍 [保存会话] 会话计数变化: ${historyBefore.sessionCount} → ${historyAfter.sessionCount} (${if (sessionCountDelta > 0) "+" else ""}$sessionCountDelta)"
                )
                if (sessionCountDelta != 1) {
                    AppLogger.w(
                            TAG,
                            "🔍 [保存会话] ⚠️ 警告：会话计数变化异常！预期+1，实际${if (sessionCountDelta > 0) "+" else ""}$sessionCountDelta"
                    )
                }
            }
        } else {
            // A history row that cannot be found after saving is logged as an error, but the
            // result is still a success.
            AppLogger.e(TAG, "🔍 [保存会话] ❌ 错误：保存后找不到历史记录 ID=$historyId")
        }

        AppLogger.d(TAG, "✅ 保存释放会话成功: historyId=$historyId, sessionId=${session.id}")
        AppLogger.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // The success value is the session id, which callers can use to find the inserted row.
        Result.success(session.id)
    } catch (e: Exception) {
        // Every Exception lands here, including one thrown by a read done only for logging.
        // Coroutine cancellation is also an Exception, so it too comes back as a failed Result
        // rather than being rethrown.
        AppLogger.e(TAG, "保存释放会话失败: historyId=$historyId", e)
        Result.failure(e)
    }
}
