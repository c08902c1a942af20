package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ReleaseViewModel(
    private val repository: ReleaseRepository
) : ViewModel() {

    /**
     * Null means the current session has no history record yet.
     */
    private var _currentHistoryId: String? = null

    /**
     * Starts at 1, the same value used for a blank goal and after an error.
     */
    private val _currentGoalReleaseCount = MutableStateFlow(1)

    private val _totalSessions = MutableStateFlow(0)

    private val _currentSession = MutableStateFlow(ReleaseSessionData())

    // MARK: - 私有方法

    private fun updateCurrentGoalReleaseCount() {
        // Runs asynchronously and returns at once; callers read the updated counts from the flows
        // later. The goal is read when the coroutine runs, not when it is launched.
        viewModelScope.launch {
            try {
                val goal = _currentSession.value.goal

                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                ErrorHandler.logInfo("🔍 [更新释放次数] 开始更新")
                ErrorHandler.logInfo("🔍 [更新释放次数] 当前目标: '$goal'")
                ErrorHandler.logInfo("🔍 [更新释放次数] 当前历史记录ID: $_currentHistoryId")
                ErrorHandler.logInfo("🔍 [更新释放次数] 当前显示次数: ${_currentGoalReleaseCount.value}")
                // A blank goal has no history to count, so the default of 1 is shown without any
                // repository query.
                if (goal.isBlank()) {
                    ErrorHandler.logInfo("🔍 [更新释放次数] 目标为空，设为1")
                    _currentGoalReleaseCount.value = 1
                    ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                    return@launch
                }

                // 优先通过 history ID 精确定位
                val historyId = _currentHistoryId
                // A non-null history ID takes priority over matching by goal text.
                if (historyId != null) {
                    ErrorHandler.logInfo("🔍 [更新释放次数] 通过历史记录ID查询")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - historyId: $historyId")
                    val historyEntity = repository.getHistoryById(historyId)
                    if (historyEntity != null) {
                        ErrorHandler.logInfo("🔍 [更新释放次数] ✅ 历史记录存在:")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - id: ${historyEntity.id}")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - goal: ${historyEntity.goal}")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - sessionCount: ${historyEntity.sessionCount}")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - lastReleaseDate: ${historyEntity.lastReleaseDate}")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - createdAt: ${historyEntity.createdAt}")
                        val oldCount = _currentGoalReleaseCount.value
                        // The stored sessionCount already includes this session, so it is shown as
                        // is, with no +1.
                        _currentGoalReleaseCount.value = historyEntity.sessionCount
                        ErrorHandler.logInfo("🔍 [更新释放次数] 更新显示次数: $oldCount → ${_currentGoalReleaseCount.value}")
                        // 同步更新总释放次数
                        val totalCount = repository.getTotalSessionCount()
                        _totalSessions.value = totalCount
                        ErrorHandler.logInfo("🔍 [更新释放次数] 同步更新总会话数: $totalCount")
                    } else {
                        ErrorHandler.logWarning("🔍 [更新释放次数] ⚠️ 警告：历史记录不存在")
                        ErrorHandler.logWarning("🔍 [更新释放次数]   - historyId: $_currentHistoryId")
                        // 使用已有会话数作为备选
                        val existingSessionCount = repository.getGoalSessionCount(goal)
                        ErrorHandler.logInfo("🔍 [更新释放次数] 查询目标会话数作为备选:")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - goal: $goal")
                        ErrorHandler.logInfo("🔍 [更新释放次数]   - sessionCount: $existingSessionCount")
                        val oldCount = _currentGoalReleaseCount.value
                        // The fallback shows the goal's stored count without +1, because a history
                        // ID exists and this session is treated as already counted.
                        _currentGoalReleaseCount.value = existingSessionCount
                        ErrorHandler.logInfo("🔍 [更新释放次数] 更新显示次数: $oldCount → ${_currentGoalReleaseCount.value}")
                        // 同步更新总释放次数
                        val totalCount = repository.getTotalSessionCount()
                        _totalSessions.value = totalCount
                        ErrorHandler.logInfo("🔍 [更新释放次数] 同步更新总会话数: $totalCount")
                    }
                } else {
                    ErrorHandler.logInfo("🔍 [更新释放次数] 没有历史记录ID，查询目标会话数")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - goal: $goal")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - 这是新会话，需要在已有会话数基础上 +1")
                    // 新会话：已有会话数 + 1
                    val sessionCount = repository.getGoalSessionCount(goal)
                    ErrorHandler.logInfo("🔍 [更新释放次数] 查询结果:")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - 已有会话数: $sessionCount")
                    // No history ID means the current session is not yet stored, so it counts as
                    // one more than the stored sessions: 3 stored sessions for this goal show 4.
                    val displayCount = sessionCount + 1
                    ErrorHandler.logInfo("🔍 [更新释放次数] 计算显示次数:")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - 已有会话数: $sessionCount")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - 当前会话: +1")
                    ErrorHandler.logInfo("🔍 [更新释放次数]   - 显示次数: $displayCount")
                    val oldCount = _currentGoalReleaseCount.value
                    _currentGoalReleaseCount.value = displayCount
                    ErrorHandler.logInfo("🔍 [更新释放次数] 更新显示次数: $oldCount → ${_currentGoalReleaseCount.value}")
                    // 同步更新总释放次数
                    val totalCount = repository.getTotalSessionCount()
                    _totalSessions.value = totalCount
                    ErrorHandler.logInfo("🔍 [更新释放次数] 同步更新总会话数: $totalCount")
                }
                ErrorHandler.logInfo("🔍 [更新释放次数] 最终结果:")
                ErrorHandler.logInfo("🔍 [更新释放次数]   - 显示次数: ${_currentGoalReleaseCount.value}")
                ErrorHandler.logInfo("🔍 [更新释放次数]   - 总会话数: ${_totalSessions.value}")
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            } catch (e: Exception) {
                ErrorHandler.handleException(e, rethrow = false)
                ErrorHandler.logWarning("🔍 [更新释放次数] ❌ 错误: ${e.message}")
                ErrorHandler.logWarning("🔍 [更新释放次数] 堆栈: ${e.stackTraceToString()}")
                // 发生错误时设置为默认值1
                _currentGoalReleaseCount.value = 1
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            }
        }
    }

}
