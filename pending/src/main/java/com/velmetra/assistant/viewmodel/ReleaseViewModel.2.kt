package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.LanguageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The held Context provides string resources and the user's chosen language for default goal
 * names.
 */
class ReleaseViewModel(
    private val context: Context,
) : ViewModel() {

    private val _currentSession = MutableStateFlow(ReleaseSessionData())
    val currentSession: StateFlow<ReleaseSessionData> = _currentSession

    private val _sessionState = MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.NotStarted)
    val sessionState: StateFlow<ReleaseSessionState> = _sessionState

    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    val customSteps: StateFlow<List<CustomReleaseStep>> = _customSteps

    private val _stepResponses = MutableStateFlow<Map<Int, String>>(emptyMap())
    val stepResponses: StateFlow<Map<Int, String>> = _stepResponses

    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())
    val answers: StateFlow<List<Boolean>> = _answers

    // 是否从历史记录详情进入
    private val _isFromHistoryDetail = MutableStateFlow(false)
    val isFromHistoryDetail: StateFlow<Boolean> = _isFromHistoryDetail

    // 当前的临时释放设置
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)

    // 当前正在进行的历史记录ID
    private var _currentHistoryId: String? = null
    val currentHistoryId: String? get() = _currentHistoryId

    // ========== 带设置的启动方法 ==========

    /**
     * 带临时设置启动会话
     *
     * @param goal 释放目标
     * @param settings 临时设置（完成页面开关等）
     * @param historyId 可选的历史记录ID（用于继续释放）
     */
    fun startSession(
        goal: String,
        settings: TemporaryReleaseSettings,
        historyId: String? = null
    ) {
        // 详细日志：记录接收到的设置
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🎯 [带设置启动] startSession(settings) 被调用")
        ErrorHandler.logInfo("🎯 [带设置启动] 目标: '$goal'")
        ErrorHandler.logInfo("🎯 [带设置启动] historyId: $historyId")
        ErrorHandler.logInfo("🎯 [带设置启动] ========== 临时设置详情 ==========")
        ErrorHandler.logInfo("🎯 [带设置启动] templateID: ${settings.templateID}")
        ErrorHandler.logInfo("🎯 [带设置启动] templateName: ${settings.templateName}")
        ErrorHandler.logInfo("🎯 [带设置启动] showCompletionPage: ${settings.showCompletionPage}")
        ErrorHandler.logInfo("🎯 [带设置启动] showReleaseInfoToast: ${settings.showReleaseInfoToast}")
        ErrorHandler.logInfo("🎯 [带设置启动] negativeOptionBehavior: ${settings.negativeOptionBehavior}")
        ErrorHandler.logInfo("🎯 [带设置启动] negativeJumpToStep: ${settings.negativeJumpToStep}")
        ErrorHandler.logInfo("🎯 [带设置启动] ========================================")

        // 新会话时清除旧的临时配置
        val oldSettings = _currentReleaseSettings.value
        if (historyId == null && oldSettings != null) {
            ErrorHandler.logInfo("🎯 [带设置启动] 这是新会话（historyId为null），清除旧的临时配置")
            ErrorHandler.logInfo("🎯 [带设置启动] 旧配置 templateID: ${oldSettings.templateID}")
            _currentReleaseSettings.value = null
        } else if (historyId != null) {
            ErrorHandler.logInfo("🎯 [带设置启动] 这是继续释放（historyId=$historyId），保留历史配置")
        }

        // 保存设置
        _currentReleaseSettings.value = settings
        ErrorHandler.logInfo("🎯 [带设置启动] 临时设置已保存到 _currentReleaseSettings")
        // oldSettings was read before any reset, so this logs the previous session's settings, not
        // null.
        ErrorHandler.logInfo("🎯 [带设置启动] 旧设置: $oldSettings")
        ErrorHandler.logInfo("🎯 [带设置启动] 新设置: $settings")

        // 记录是否来自历史记录详情
        _isFromHistoryDetail.value = historyId != null
        ErrorHandler.logInfo("🎯 [带设置启动] isFromHistoryDetail: ${_isFromHistoryDetail.value}")
        // A null historyId leaves any earlier _currentHistoryId untouched; only a non-null value
        // replaces it.
        if (historyId != null) {
            _currentHistoryId = historyId
            ErrorHandler.logInfo("🎯 [带设置启动] 设置历史记录ID: $historyId")
        } else {
            ErrorHandler.logInfo("🎯 [带设置启动] 历史记录ID为null，将创建新历史记录")
        }

        // 调用基础的 startSession 方法
        ErrorHandler.logInfo("🎯 [带设置启动] 调用基础 startSession()")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // Delegates last, after the settings, history flag and history ID have all been written.
        startSession(goal)
    }

    // ========== 会话完成 ==========

    /**
     * 完成会话并保存结果
     */
    private fun completeSession() {
        val session = _currentSession.value

        // 检查是否有必要字段
        ErrorHandler.logInfo("📋 completeSession - ========== 开始完成会话 ==========")
        ErrorHandler.logInfo("📋 completeSession - 会话数据检查:")
        ErrorHandler.logInfo("📋 completeSession -   goal: '${session.goal}' (isBlank: ${session.goal.isBlank()})")
        ErrorHandler.logInfo("📋 completeSession -   feeling: '${session.feeling}' (isBlank: ${session.feeling.isBlank()})")
        ErrorHandler.logInfo("📋 completeSession -   desireType: ${session.desireType}")
        ErrorHandler.logInfo("📋 completeSession -   answers: ${_answers.value}")
        ErrorHandler.logInfo("📋 completeSession -   stepResponses: ${_stepResponses.value}")
        ErrorHandler.logInfo("📋 completeSession - 验证结果:")
        ErrorHandler.logInfo("📋 completeSession -   isValid(): ${session.isValid()}")
        ErrorHandler.logInfo("📋 completeSession -   desireType != null: ${session.desireType != null}")

        // Failed checks only log warnings; the method still goes on to decide the page and save
        // the session.
        if (!session.isValid()) {
            if (session.goal.isBlank()) {
                ErrorHandler.logWarning("📋 completeSession - ⚠️ 验证失败: goal 为空")
            }
            if (session.feeling.isBlank()) {
                ErrorHandler.logWarning("📋 completeSession - ⚠️ 验证失败: feeling 为空")
            }
        }

        if (session.desireType == null) {
            ErrorHandler.logWarning("📋 completeSession - ⚠️ 验证失败: desireType 为空")
        }

        // 🔵 检查是否应该显示完成页面
        val shouldShow = shouldShowCompletionPage()
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🏁 [completeSession] 普通模式完成逻辑")
        ErrorHandler.logInfo("🏁 [completeSession] shouldShowCompletionPage() = $shouldShow")

        // With the completion page hidden, the state is never set to Completed and keeps whatever
        // value it had before saving.
        if (shouldShow) {
            // 显示完成页面，设置状态
            ErrorHandler.logInfo("🏁 [completeSession] ✅ 将设置状态为 Completed（显示完成页面）")
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            // The state becomes Completed before saveSession() runs, so observers see it first.
            _sessionState.value = ReleaseSessionState.Completed
            ErrorHandler.logInfo("📋 completeSession - 调用 saveSession()")
            saveSession()
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        } else {
            // 不显示完成页面，直接保存
            ErrorHandler.logInfo("🏁 [completeSession] ⚠️ 快速完成模式：不显示完成页面")
            ErrorHandler.logInfo("🏁 [completeSession] 不设置状态为 Completed，直接保存会话")
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            saveSession()
            ErrorHandler.logInfo("🏁 [completeSession] 快速完成模式处理完成")
            ErrorHandler.logInfo("🏁 [completeSession] 当前状态保持为: ${_sessionState.value}")
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        }
        ErrorHandler.logInfo("📋 completeSession - ========== 完成会话结束 ==========")
    }

    /**
     * 生成私人目标的默认名称（国际化）
     * 使用 LanguageManager 根据用户选择的语言决定拼接格式
     */
    private fun generatePrivateGoalName(): String {
        // The result is the localized default label plus the local date in yyyy-MM-dd form, so two
        // private goals made on the same day get the same name.
        val defaultName = context.getString(R.string.release_goal_private_default)
        // The pattern is fixed, but the default locale decides which digits the date uses.
        val timestamp = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // 使用语言管理器获取当前语言（用户在设置中选择的语言）
        val currentLanguage = LanguageManager.getCurrentLanguage(context)

        // 根据用户选择的语言拼接（而非系统语言）
        return when (currentLanguage) {
            "en" -> "$defaultName $timestamp"
            else -> "$defaultName$timestamp"
        }
    }

    /**
     * 处理否定选项行为
     * @return true: 已处理否定选项，false: 未处理
     */
    private fun handleNegativeOption(): Boolean {
        // Without temporary settings there is no negative-option rule, so the caller's normal flow
        // goes on.
        val settings = _currentReleaseSettings.value ?: return false

        when (settings.negativeOptionBehavior) {
            NegativeOptionBehavior.PREVIOUS -> {
                // 回到上一步
                goToPreviousStep()
                return true
            }

            NegativeOptionBehavior.SPECIFIC -> {
                // 跳转到指定步骤
                val targetStep = settings.negativeJumpToStep

                // 如果跳转目标是当前步骤，忽略跳转
                val currentState = _sessionState.value
                // The same-step check applies only while a custom step is showing; from any other
                // state the target is always tried.
                if (currentState is ReleaseSessionState.CustomStep &&
                    currentState.stepIndex == targetStep
                ) {
                    ErrorHandler.logInfo("📋 handleNegativeOption - 跳转目标是当前步骤 ($targetStep)，不执行跳转")
                    // Returning false here lets the caller continue as if the option were not
                    // negative, instead of re-entering the same step.
                    return false // 未处理，允许继续后续逻辑
                }

                // ⭐ 范围检查：确保目标步骤在有效范围内
                if (targetStep >= 0 && targetStep < _customSteps.value.size) {
                    // 跳转到指定步骤
                    _sessionState.value =
                        ReleaseSessionState.CustomStep(stepIndex = targetStep)
                    // A jump happens only for 0 <= targetStep < customSteps.size; with 3 steps,
                    // targets 0 to 2 jump and 3 or -1 are skipped.
                    ErrorHandler.logInfo("📋 handleNegativeOption - 否定选项：跳转到步骤 $targetStep")
                }
            }

            NegativeOptionBehavior.NONE -> {
                // 不处理
                return false
            }
        }

        // Reached by SPECIFIC only, and reports handled whether or not a jump was made, so an
        // out-of-range target still stops the caller's own handling.
        return true
    }

}
