package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ReleaseViewModel 释放会话和日志管理逻辑
 *
 * 管理释放会话流程、会话步骤、日志展示等功能
 */
class ReleaseViewModel : ViewModel() {

    // ========== 依赖注入 ==========
    private val assetProvider: AssetProvider = DefaultAssetProvider
    private val prefs: ConfigPreferences = getConfigPreferences()
    private val logFileManager: LogFileManager = getLogFileManager()

    /**
     * Property initializers run in declaration order, so the three dependencies above must stay
     * declared before this.
     */
    private val repository: ReleaseRepository = ReleaseRepository(
        assetProvider = assetProvider,
        prefs = prefs,
        logFileManager = logFileManager
    )

    // ========== 释放会话状态 ==========
    private val _sessionState = MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.Idle)

    // ========== 自定义步骤状态 ==========
    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())

    // ========== 总会话数状态 ==========
    private val _totalSessions = MutableStateFlow(0)

    // ========== 私有方法 ==========

    private fun loadTotalSessions() {
        // The load is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            try {
                val count = repository.getTotalSessionCount()
                _totalSessions.value = count
            } catch (e: Exception) {
                // A failed load is only logged, so the total keeps its previous value, 0 before
                // any success.
                ErrorHandler.logWarning("Failed to load total sessions: ${e.message}")
            }
        }
    }

    /**
     * 辅助方法：移动到下一个自定义步骤或完成
     *
     * @param currentIndex 当前步骤索引
     */
    private fun moveToNextCustomStep(currentIndex: Int) {
        val steps = _customSteps.value
        // Advances only while a next index exists; with 3 steps, index 1 moves to 2, while index 2
        // (or an empty list) completes the session.
        if (currentIndex + 1 < steps.size) {
            _sessionState.value = ReleaseSessionState.CustomStep(
                stepIndex = currentIndex + 1
            )
            ErrorHandler.logInfo("📋 moveToNextCustomStep - 移动到步骤 ${currentIndex + 1}/${steps.size}")
        } else {
            ErrorHandler.logInfo("📋 moveToNextCustomStep - 所有自定义步骤完成，进入完成状态")
            completeSession()
        }
    }

}
