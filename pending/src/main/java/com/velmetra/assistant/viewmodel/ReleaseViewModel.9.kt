package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds one release session's state, and can seed it from a saved history entry. The optional
 * template repository decides whether template steps can be restored.
 */
class ReleaseViewModel(
    private val repository: ReleaseRepository,
    private val stepTemplateRepository: StepTemplateRepository?
) : ViewModel() {

    // 会话状态集合
    private val _currentSession = MutableStateFlow(ReleaseSessionData())
    private val _sessionState = MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.NotStarted)

    // 自定义步骤相关状态
    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    private val _useCustomSteps = MutableStateFlow(false)

    // 步骤响应数据（支持自定义步骤）
    private val _stepResponses = MutableStateFlow<Map<Int, String>>(emptyMap())
    private val _currentQuestionIndex = MutableStateFlow(0)
    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())

    private val _errorMessage = MutableStateFlow<String?>(null)
    /**
     * Unlike the flows above, this is a plain field and nobody observes it.
     */
    private var _currentHistoryId: String? = null
    private var sessionStartTime: Long = 0
    private val _totalSessions = MutableStateFlow(0)
    private val _currentGoalReleaseCount = MutableStateFlow(0)
    
    // 悬浮按钮控制状态
    private val _isNavigatingAway = MutableStateFlow(false)
    
    // 步骤锁定状态
    private val _isStepsLocked = MutableStateFlow(false)
    
    // 是否从历史详情进入
    private val _isFromHistoryDetail = MutableStateFlow(false)
    
    // 临时释放设置 - 从历史详情传入
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)

    /**
     * 从历史记录加载释放配置
     */
    fun loadConfigFromHistory(historyId: String) {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("📖 [加载配置] loadConfigFromHistory 被调用")
        ErrorHandler.logInfo("📖 [加载配置] historyId: $historyId")
        
        viewModelScope.launch {
            try {
                // A missing record returns before any state changes, so the earlier settings and
                // steps stay in force.
                val history = repository.getHistoryById(historyId)
                if (history == null) {
                    ErrorHandler.logWarning("📖 [加载配置] ⚠️ 未找到历史记录: $historyId")
                    ErrorHandler.logWarning("📖 [加载配置] 将使用默认配置")
                    return@launch
                }
                
                ErrorHandler.logInfo("📖 [加载配置] ✅ 找到历史记录")
                ErrorHandler.logInfo("📖 [加载配置] 历史记录详情:")
                ErrorHandler.logInfo("📖 [加载配置]   - id: ${history.id}")
                ErrorHandler.logInfo("📖 [加载配置]   - goal: ${history.goal}")
                ErrorHandler.logInfo("📖 [加载配置]   - templateID: ${history.templateID}")
                ErrorHandler.logInfo("📖 [加载配置]   - templateName: ${history.templateName}")
                ErrorHandler.logInfo("📖 [加载配置]   - showCompletionPage: ${history.showCompletionPage}")
                ErrorHandler.logInfo("📖 [加载配置]   - negativeOptionBehavior: ${history.negativeOptionBehavior}")
                ErrorHandler.logInfo("📖 [加载配置]   - negativeJumpToStep: ${history.negativeJumpToStep}")
                ErrorHandler.logInfo("📖 [加载配置]   - showReleaseInfoToast: ${history.showReleaseInfoToast}")
                
                // 解析negativeOptionBehavior
                val negativeOptionBehavior = try {
                    // valueOf is case-sensitive, hence the uppercase call. A null value falls back
                    // to "NONE", and an unknown name throws, which the catch below turns into
                    // NONE.
                    NegativeOptionBehavior.valueOf(history.negativeOptionBehavior?.uppercase() ?: "NONE")
                } catch (e: Exception) {
                    ErrorHandler.logWarning("📖 [加载配置] ⚠️ 无法解析 negativeOptionBehavior: ${history.negativeOptionBehavior}, 使用默认值 NONE")
                    NegativeOptionBehavior.NONE
                }
                
                // 设置临时释放设置
                val settings = TemporaryReleaseSettings(
                    templateID = history.templateID,
                    templateName = history.templateName,
                    showCompletionPage = history.showCompletionPage,
                    negativeOptionBehavior = negativeOptionBehavior,
                    negativeJumpToStep = history.negativeJumpToStep,
                    showReleaseInfoToast = history.showReleaseInfoToast
                )
                // Settings are published before the template lookup, so they stay in place even if
                // the template turns out to be missing or fails to load.
                _currentReleaseSettings.value = settings
                
                ErrorHandler.logInfo("📖 [加载配置] ✅ 配置已加载并设置")
                ErrorHandler.logInfo("📖 [加载配置] 当前配置: $settings")
                
                // 如果有模板ID，加载模板的步骤配置
                if (settings.templateID != null && stepTemplateRepository != null) {
                    ErrorHandler.logInfo("📖 [加载配置] 检测到模板ID，开始加载模板步骤: ${settings.templateID}")
                    try {
                        val template = stepTemplateRepository.getTemplateById(settings.templateID)
                        // A missing or empty template leaves the current custom steps and the lock
                        // untouched rather than clearing them.
                        if (template != null && template.steps.isNotEmpty()) {
                            // Steps are shown in their stored order value, not in the order the
                            // repository returns them.
                            _customSteps.value = template.steps.sortedBy { it.order }
                            _useCustomSteps.value = true
                            _isStepsLocked.value = true
                            ErrorHandler.logInfo("📖 [加载配置] ✅ 模板步骤加载成功: ${template.name}, 步骤数: ${template.steps.size}")
                        } else {
                            ErrorHandler.logWarning("📖 [加载配置] ⚠️ 模板不存在或步骤为空: ${settings.templateID}")
                        }
                    } catch (e: Exception) {
                        ErrorHandler.logWarning("📖 [加载配置] ⚠️ 加载模板失败: ${e.message}")
                    }
                } else {
                    ErrorHandler.logInfo("📖 [加载配置] 无模板ID，使用默认步骤")
                }
            } catch (e: Exception) {
                ErrorHandler.logError("📖 [加载配置] ❌ 加载配置失败: ${e.message}")
                ErrorHandler.logError("📖 [加载配置] 异常堆栈: ${e.stackTraceToString()}")
            }
        }
        // This runs as soon as the coroutine is launched, before the history lookup finishes, so
        // in the log it can appear ahead of the loading messages.
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    fun lockSteps() {
        _isStepsLocked.value = true
        ErrorHandler.logInfo("🔒 lockSteps - 步骤已锁定")
    }
    
    fun markNavigatingAway() {
        _isNavigatingAway.value = true
    }

    fun refreshTotalSessions() {
        viewModelScope.launch {
            try {
                val count = repository.getTotalSessionCount()
                _totalSessions.value = count
                ErrorHandler.logInfo("🔄 ReleaseViewModel.refreshTotalSessions - 刷新总会话数: $count")
            } catch (e: Exception) {
                // On failure the previous total stays in place.
                ErrorHandler.handleException(e, showToast = false)
                ErrorHandler.logWarning("🎯 ReleaseViewModel.refreshTotalSessions - 错误: ${e.message}")
            }
        }
    }
    
    /**
     * 重置会话状态
     * @param preserveHistoryId 是否保留历史记录ID
     */
    fun resetSession(preserveHistoryId: Boolean = false) {
        // 保存当前的历史记录ID
        val preservedHistoryId = if (preserveHistoryId) _currentHistoryId else null
        ErrorHandler.logInfo("🔄 resetSession - 重置会话状态，保留历史记录ID: $preserveHistoryId")
        
        _currentSession.value = ReleaseSessionData()
        _sessionState.value = ReleaseSessionState.NotStarted
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()
        // A LinkedHashMap keeps responses in insertion order.
        _stepResponses.value = LinkedHashMap()
        _errorMessage.value = null
        _isNavigatingAway.value = false  // 重置导航状态
        // Unlocking here does not clear the custom steps or the custom-step flag. Those survive a
        // reset.
        _isStepsLocked.value = false
        ErrorHandler.logInfo("🔓 resetSession - 解锁步骤")
        _currentReleaseSettings.value = null  // 清除临时释放设置
        _isFromHistoryDetail.value = false
        
        // When a history ID is kept, the release count keeps its old value here rather than going
        // back to 1.
        if (preserveHistoryId && preservedHistoryId != null) {
            // 如果保留历史记录ID，暂时不重置释放次数，等待updateCurrentGoalReleaseCount中的异步更新
            ErrorHandler.logInfo("🔄 resetSession - 保留历史记录ID，释放次数将在updateCurrentGoalReleaseCount中更新")
        } else {
            // 如果是新会话，重置释放次数
            _currentGoalReleaseCount.value = 1
            ErrorHandler.logInfo("🔄 resetSession - 新会话，重置释放次数为1")
        }
        
        // The ID was captured before the reset above, so it survives only when asked for and
        // non-null.
        _currentHistoryId = preservedHistoryId
        sessionStartTime = 0
        
        ErrorHandler.logInfo("🔄 resetSession - 重置后历史记录ID: $_currentHistoryId")
    }

    /**
     * 回到第一步（快速完成模式使用）
     */
    fun returnToFirstStep() {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🔄 returnToFirstStep - 回到第一步（快速完成模式）")
        ErrorHandler.logInfo("🔄 returnToFirstStep - 当前状态: ${_sessionState.value}")
        
        // 重置答案列表和步骤响应
        _answers.value = List(7) { false }
        _stepResponses.value = LinkedHashMap()
        
        // 回到第一步（根据是否使用自定义步骤决定）
        if (_useCustomSteps.value && _customSteps.value.isNotEmpty()) {
            _sessionState.value = ReleaseSessionState.CustomStep(0)
            ErrorHandler.logInfo("🔄 returnToFirstStep - 回到自定义步骤第一步")
        } else {
            _sessionState.value = ReleaseSessionState.EmotionSelection
            ErrorHandler.logInfo("🔄 returnToFirstStep - 回到感受选择")
        }
        
        ErrorHandler.logInfo("🔄 returnToFirstStep - 新状态: ${_sessionState.value}")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

}
