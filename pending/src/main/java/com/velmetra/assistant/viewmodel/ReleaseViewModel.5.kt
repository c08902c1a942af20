package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.R
import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.models.QuickCompletionInfo
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.SedonaAppError
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.UserFeedbackManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

/**
 * Holds one release session's state and saves it. Each save of the same session is attached to one
 * history record, and progress is shown through the loading and error flows.
 */
@HiltViewModel
class ReleaseViewModel @Inject constructor(
    private val repository: ReleaseRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _totalSessions = MutableStateFlow(0)

    private val _currentGoalReleaseCount = MutableStateFlow(0)

    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)

    // Quick completion callback support
    // 快速完成回调支持
    var onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)? = null

    // Current history ID for this session
    // 当前会话的历史记录ID
    private var _currentHistoryId: String? = null

    // Start time of the current session, used to compute its duration
    private var sessionStartTime: Long = 0L

    private val _currentSession = MutableStateFlow(ReleaseSessionData())

    // Step management and notes storage
    // 步骤管理和备注存储
    private val _stepResponses = MutableStateFlow<Map<Int, String>>(emptyMap())

    /**
     * Indices 0 to 3 map to the four ReleaseAnswers fields built in saveSession. Missing entries
     * count as false.
     */
    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())
    val answers: StateFlow<List<Boolean>> = _answers.asStateFlow()

    private val _isLoading = MutableStateFlow(false)

    private val _errorMessage = MutableStateFlow<String?>(null)

    /**
     * Save session - Core completion handler with quick completion logic
     * 保存会话 - 核心完成处理器,包含快速完成逻辑
     */
    private fun saveSession() {
        // A snapshot taken before launching, so edits to _currentSession during the save do not
        // change what is written.
        val session = _currentSession.value

        ErrorHandler.logInfo("💾 saveSession - ========== 开始保存会话 ==========")
        ErrorHandler.logInfo("💾 saveSession - 验证会话数据:")
        ErrorHandler.logInfo("💾 saveSession -   goal: '${session.goal}' (isBlank: ${session.goal.isBlank()})")
        ErrorHandler.logInfo("💾 saveSession -   feeling: '${session.feeling}' (isBlank: ${session.feeling.isBlank()})")
        ErrorHandler.logInfo("💾 saveSession -   desireType: ${session.desireType}")
        ErrorHandler.logInfo("💾 saveSession -   isValid(): ${session.isValid()}")

        // Validation / 验证
        if (!session.isValid()) {
            ErrorHandler.logWarning("💾 saveSession - ⚠️⚠️⚠️ 验证失败,会话数据不完整! ⚠️⚠️⚠️")
            ErrorHandler.logWarning("💾 saveSession - ⚠️ isValid() 返回 false:")
            if (session.goal.isBlank()) {
                ErrorHandler.logWarning("💾 saveSession -   ❌ goal 为空或空白")
            } else {
                ErrorHandler.logWarning("💾 saveSession -   ✅ goal 有值: '${session.goal}'")
            }
            ErrorHandler.logWarning("💾 saveSession - ⚠️ 由于验证失败,不保存会话,直接返回")
            ErrorHandler.logWarning("💾 saveSession - ⚠️ 这意味着:")
            ErrorHandler.logWarning("💾 saveSession -   - 不会创建历史记录")
            ErrorHandler.logWarning("💾 saveSession -   - 不会保存会话数据")
            ErrorHandler.logWarning("💾 saveSession -   - 不会更新释放次数")
            ErrorHandler.logInfo("💾 saveSession - ========== 保存会话结束(失败) ==========")
            val errorMessage = context.getString(R.string.error_session_incomplete)
            val error = SedonaAppError.InvalidInput(errorMessage)
            _errorMessage.value = error.userMessage
            ErrorHandler.handleError(error, logError = false)
            return
        }

        ErrorHandler.logInfo("💾 saveSession - ✅ 验证通过,继续保存流程")
        ErrorHandler.logInfo("💾 saveSession - 📝 注意: feeling 和 desireType 是可选的,可能为空")

        // Set before launching so the busy state is visible right away. The finally block clears
        // it on both the success and failure paths.
        _isLoading.value = true
        val loadingMessage = context.getString(R.string.loading_saving)
        UserFeedbackManager.showLoading(loadingMessage)

        viewModelScope.launch {
            try {
                // 1. Create or get history record (for linking sessions)
                // 1. 创建或获取历史记录(用于关联会话)
                val goal = session.goal
                // Wall-clock milliseconds since sessionStartTime. For example, a start of 1_000
                // and a current time of 61_000 give 60_000 ms.
                val duration = System.currentTimeMillis() - sessionStartTime

                ErrorHandler.logInfo("💾 saveSession - 开始保存会话，目标: $goal, 当前历史记录ID: $_currentHistoryId")

                // Check if history record exists before creating
                // 创建前检查历史记录是否存在
                if (_currentHistoryId != null) {
                    // This lookup only feeds the log line below. The stored ID is reused whether
                    // or not the record is found.
                    val existingHistory = repository.getHistoryById(_currentHistoryId!!)
                    ErrorHandler.logInfo("💾 saveSession - 检查现有历史记录: ID=$_currentHistoryId, 是否存在: ${existingHistory != null}")
                }

                // The first successful save creates the history record, and later saves in the
                // same session reuse its ID. _currentHistoryId is assigned only after getOrThrow
                // succeeds, so a failed create leaves it null and the next save tries again.
                val historyId = if (_currentHistoryId != null) {
                    // History record already exists, use existing ID
                    // 历史记录已存在,使用现有ID
                    ErrorHandler.logInfo("💾 saveSession - 使用现有历史记录ID: $_currentHistoryId")
                    _currentHistoryId!!
                } else {
                    // Create new history record
                    // 创建新历史记录
                    ErrorHandler.logInfo("💾 saveSession - 创建新的历史记录")
                    val createResult = repository.createReleaseHistory(goal)
                    val newId = createResult.getOrThrow()
                    _currentHistoryId = newId
                    ErrorHandler.logInfo("💾 saveSession - 创建新历史记录成功，historyId: $newId")
                    newId
                }

                // Log detailed data before saving
                // 保存前记录详细数据
                ErrorHandler.logInfo("💾 [保存] ========== 步骤 1: 准备保存会话数据 ==========")
                ErrorHandler.logInfo("💾 [保存] historyId: $historyId")
                ErrorHandler.logInfo("💾 [保存] currentSession 完整数据:")
                ErrorHandler.logInfo("💾 [保存]   - goal: '${session.goal}' (isBlank: ${session.goal.isBlank()})")
                ErrorHandler.logInfo("💾 [保存]   - feeling: '${session.feeling}' (isBlank: ${session.feeling.isBlank()})")
                ErrorHandler.logInfo("💾 [保存]   - desireType: ${session.desireType} (isNull: ${session.desireType == null})")
                ErrorHandler.logInfo("💾 [保存]   - answers: ${_answers.value}")
                ErrorHandler.logInfo("💾 [保存]   - stepResponses: ${_stepResponses.value}")

                // Check required fields (feeling and desireType may be empty, consistent with iOS)
                // 检查必需字段(feeling 和 desireType 可能为空，与 iOS 保持一致)
                ErrorHandler.logInfo("💾 [保存] 字段检查:")
                ErrorHandler.logInfo("💾 [保存]   - emotion: '${session.feeling}' ${
                    if (session.feeling.isEmpty()) "(空字符串，将使用默认值)" else ""
                }")
                ErrorHandler.logInfo(
                    "💾 [保存]   - desireType: ${session.desireType?.name ?: "null (将使用默认值)"}"
                )
                ErrorHandler.logInfo("💾 [保存] 注意：这些字段是可选的，与 iOS 行为一致")

                // 2. Create answers data
                // 2. 创建答案数据
                ErrorHandler.logInfo("💾 [保存] ========== 步骤 2: 创建 ReleaseAnswers 对象 ==========")
                // Short lists fall back to false. For example, [true, false] gives
                // clearedEnergySource=true, willNeverPursue=false, noImpactIfNeverGet=false and
                // intentToReleaseNow="LATER". Only a true at index 3 gives "NOW".
                val answers = _answers.value.let { answersList ->
                    ReleaseAnswers(
                        clearedEnergySource = answersList.getOrElse(0) { false },
                        willNeverPursue = answersList.getOrElse(1) { false },
                        noImpactIfNeverGet = answersList.getOrElse(2) { false },
                        intentToReleaseNow = when {
                            answersList.getOrElse(3) { false } -> "NOW"
                            else -> "LATER"
                        }
                    ).apply {
                        ErrorHandler.logInfo("💾 [保存] ReleaseAnswers 创建成功: $this")
                    }
                }

                // 3. Save session to database
                // 3. 将会话保存到数据库
                ErrorHandler.logInfo("💾 [保存] ========== 步骤 3: 保存释放会话到数据库 ==========")
                ErrorHandler.logInfo("💾 [保存] 参数:")
                ErrorHandler.logInfo("💾 [保存]   - historyId: $historyId")
                val emotionValue = session.feeling.ifEmpty { "空(将使用默认值)" }
                ErrorHandler.logInfo("💾 [保存]   - emotion: $emotionValue")
                val desireTypeValue = session.desireType?.name ?: "null(将使用默认值)"
                ErrorHandler.logInfo("💾 [保存]   - desireType: $desireTypeValue")
                ErrorHandler.logInfo("💾 [保存]   - answers: $answers")
                ErrorHandler.logInfo("💾 [保存]   - duration: $duration ms")

                // Get current release settings
                // 获取当前释放设置
                val currentSettings = _currentReleaseSettings.value
                ErrorHandler.logInfo("💾 [保存] ========== 步骤 3.5: 读取释放配置 ==========")
                ErrorHandler.logInfo("💾 [保存] 当前配置:")
                ErrorHandler.logInfo("💾 [保存]   - templateID: ${currentSettings?.templateID ?: "null"}")
                ErrorHandler.logInfo("💾 [保存]   - templateName: ${currentSettings?.templateName ?: "null"}")
                ErrorHandler.logInfo("💾 [保存]   - showCompletionPage: ${currentSettings?.showCompletionPage ?: true}")
                ErrorHandler.logInfo("💾 [保存]   - negativeOptionBehavior: ${currentSettings?.negativeOptionBehavior?.name ?: "NONE"}")
                ErrorHandler.logInfo("💾 [保存]   - negativeJumpToStep: ${currentSettings?.negativeJumpToStep ?: 0}")
                ErrorHandler.logInfo("💾 [保存]   - showReleaseInfoToast: ${currentSettings?.showReleaseInfoToast ?: false}")

                // An empty feeling is stored as null. Without settings, the defaults are:
                // completion page shown, negative behaviour "none", jump step 0 and no toast.
                // getOrThrow sends a failed save to the catch block, skipping every step after it.
                val sessionId = repository.saveReleaseSession(
                    historyId = historyId,
                    emotion = session.feeling.ifEmpty { null }, // 空字符串转为 null
                    desireType = session.desireType,
                    answers = answers,
                    isCompleted = true,
                    duration = duration,
                    // Pass template settings to repository
                    // 将模板设置传递给仓库
                    templateID = currentSettings?.templateID,
                    templateName = currentSettings?.templateName,
                    showCompletionPage = currentSettings?.showCompletionPage ?: true,
                    negativeOptionBehavior = currentSettings?.negativeOptionBehavior?.name ?: "none",
                    negativeJumpToStep = currentSettings?.negativeJumpToStep ?: 0,
                    showReleaseInfoToast = currentSettings?.showReleaseInfoToast ?: false
                ).getOrThrow()

                ErrorHandler.logInfo("💾 [保存] ========== 步骤 4: 保存成功 ==========")
                ErrorHandler.logInfo("💾 saveSession - 保存会话成功，sessionId: $sessionId, 关联历史记录ID: $historyId")

                // Verify the history record after saving
                // 保存会话后验证历史记录
                val savedHistory = repository.getHistoryById(historyId)
                // Logging only. A missing record here does not fail the save.
                if (savedHistory != null) {
                    ErrorHandler.logInfo("💾 saveSession - 保存后验证历史记录: ID=${savedHistory.id}, 目标=${savedHistory.goal}, 会话数=${savedHistory.sessionCount}")
                }

                // Update current goal release count
                // 更新当前目标的释放次数
                updateCurrentGoalReleaseCount()

                // Update total sessions count
                // 更新总会话数
                val totalCount = repository.getTotalSessionCount()
                _totalSessions.value = totalCount
                ErrorHandler.logInfo("💾 saveSession - 更新总会话数: $totalCount")

                // Update emotion usage count
                // 更新情绪使用计数
                updateEmotionUsageCount(session.feeling)

                // Clear temporary settings after successful save
                // 成功保存后清除临时设置
                clearTemporarySettings(null)

                // Clear error
                // 清除错误
                clearError()

                ErrorHandler.logInfo("Release session saved successfully")

                // ========== 快速完成逻辑 - Quick Completion Logic ==========
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                ErrorHandler.logInfo("🚀 [快速完成检查] 开始检查是否触发快速完成")
                ErrorHandler.logInfo("🚀 [快速完成检查] 当前时间: ${Date()}")

                // 检查是否满足快速完成条件
                // Check if quick completion conditions are met
                val shouldShowCompletionPage = shouldShowCompletionPage()
                ErrorHandler.logInfo("🚀 [快速完成检查] shouldShowCompletionPage() = $shouldShowCompletionPage")

                // The quick path replaces the completion page. When the page is shown, no callback
                // fires.
                if (!shouldShowCompletionPage) {
                    ErrorHandler.logInfo("🚀 [快速完成] ✅ 满足快速完成条件，准备触发回调")
                    ErrorHandler.logInfo("🚀 [快速完成] 不显示完成页面，触发快速完成回调")

                    // 检查是否显示释放信息浮窗
                    // Check if should show release info toast
                    val showToast = shouldShowReleaseInfoToast()
                    ErrorHandler.logInfo("🚀 [快速完成] shouldShowReleaseInfoToast() = $showToast")

                    // 准备快速完成信息
                    // Prepare quick completion information
                    val goalName = goal
                    // Read after the goal count update above, so it is meant to include the
                    // session just saved.
                    val goalCount = _currentGoalReleaseCount.value

                    val quickInfo = QuickCompletionInfo(
                        goalReleaseCount = goalCount,
                        totalReleaseCount = totalCount,
                        showToast = showToast,
                        goalName = goalName
                    )

                    ErrorHandler.logInfo("💿 [快速完成] goalReleaseCount: ${quickInfo.goalReleaseCount}")
                    ErrorHandler.logInfo("💿 [快速完成] totalReleaseCount: ${quickInfo.totalReleaseCount}")
                    ErrorHandler.logInfo("💿 [快速完成] showToast: ${quickInfo.showToast}")
                    ErrorHandler.logInfo("💿 [快速完成] goalName: ${quickInfo.goalName}")
                    ErrorHandler.logInfo("🚀 [快速完成] 准备调用 onQuickCompletionSaved 回调")
                    ErrorHandler.logInfo("🚀 [快速完成] 回调是否存在: ${onQuickCompletionSaved != null}")

                    // 触发快速完成回调
                    // Trigger quick completion callback
                    onQuickCompletionSaved?.invoke(quickInfo)
                    ErrorHandler.logInfo("💿 [快速完成] ✅ 回调已触发")

                    ErrorHandler.logInfo("🚀 [快速完成] ✅ 快速完成回调已触发")
                } else {
                    ErrorHandler.logInfo("🚀 [快速完成检查] ❌ 不满足快速完成条件")
                    ErrorHandler.logInfo("🚀 [快速完成检查] 原因: shouldShowCompletionPage = true")
                }
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

            } catch (e: Exception) {
                val errorMessage = context.getString(R.string.error_save_failed_detail, e.message ?: "")
                val error = SedonaAppError.DataSaveFailed(errorMessage, e)
                _errorMessage.value = error.userMessage
                ErrorHandler.handleError(error)
                UserFeedbackManager.showError(error.userMessage)
            } finally {
                _isLoading.value = false
                UserFeedbackManager.hideLoading()
            }
        }
    }
}
