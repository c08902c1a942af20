package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.R
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.GuidedReleaseSteps
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.QuickCompletionInfo
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.SedonaAppError
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.LanguageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ReleaseViewModel(
    private val repository: ReleaseRepository,
    private val context: Context,
    private val stepTemplateRepository: StepTemplateRepository?
) : ViewModel() {

    // 当前历史记录ID
    private var _currentHistoryId: String? = null

    // 会话开始时间
    private var sessionStartTime: Long = 0

    // 快速完成回调
    private var onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)? = null

    // ==================== 状态流定义 ====================

    // 当前会话数据
    private val _currentSession = MutableStateFlow(ReleaseSessionData())
    /**
     * Every new view model begins at emotion selection.
     */
    private val _sessionState = MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.EmotionSelection)

    // 自定义步骤相关状态
    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    private val _useCustomSteps = MutableStateFlow(false)

    // UI 状态
    private val _currentQuestionIndex = MutableStateFlow(0)
    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())
    private val _errorMessage = MutableStateFlow<String?>(null)
    private val _isNavigatingAway = MutableStateFlow(false)
    private val _shouldClearGoalInput = MutableStateFlow(false)
    /**
     * Set by template loading and guided start; cleared by unlockSteps and returnToHome.
     */
    private val _isStepsLocked = MutableStateFlow(false)

    /**
     * 设置当前历史记录ID
     */
    fun setCurrentHistoryId(historyId: String) {
        _currentHistoryId = historyId
        ErrorHandler.logInfo("🎯 setCurrentHistoryId - 设置历史记录ID: $historyId")
        // 立即获取并显示当前次数
        updateCurrentGoalReleaseCount()
    }

    /**
     * Picking a desire type restarts the questions at index 0 with no answers, even when questions
     * were already in progress.
     */
    fun setDesireType(desireType: DesireType) {
        _currentSession.value = _currentSession.value.copy(desireType = desireType)
        _sessionState.value = ReleaseSessionState.Questions(0)
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()

        clearError()
    }

    fun setEmotion(emotion: String) {
        val trimmedEmotion = emotion.trim()

        // Trimming first means input made only of whitespace is rejected. The error goes to the
        // error message state and is not shown to the user by the handler.
        if (trimmedEmotion.isBlank()) {
            val error = SedonaAppError.InvalidInput(
                context.getString(R.string.error_emotion_empty)
            )
            _errorMessage.value = error.userMessage
            ErrorHandler.handleError(error, showToUser = false)
            return
        }

        // 保存当前情绪
        _currentSession.value = _currentSession.value.copy(emotion = trimmedEmotion)
        // A valid emotion always moves the flow on to choosing a desire type.
        _sessionState.value = ReleaseSessionState.DesireTypeSelection
        clearError()
        ErrorHandler.logInfo("Emotion set: $trimmedEmotion")
    }

    // 标记是否从历史记录详情页进入（用于返回逻辑）
    private val _isFromHistoryDetail = MutableStateFlow(false)

    // 临时释放配置（用于控制完成页面显示）
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)

    /**
     * 设置是否从历史记录详情页进入
     */
    fun setFromHistoryDetail(isFromHistoryDetail: Boolean) {
        _isFromHistoryDetail.value = isFromHistoryDetail
        ErrorHandler.logInfo("🎯 setFromHistoryDetail - 设置为: $isFromHistoryDetail")
    }

    /**
     * 设置快速完成回调
     */
    fun setOnQuickCompletionSaved(onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)?) {
        this.onQuickCompletionSaved = onQuickCompletionSaved
    }

    /**
     * 设置临时释放配置
     * 用于从模板启动释放时，传递模板信息和完成页面显示配置
     */
    fun setTemporarySettings(settings: TemporaryReleaseSettings) {
        _currentReleaseSettings.value = settings
        ErrorHandler.logInfo("🎯 setTemporarySettings - 设置临时配置: 模板=${settings.templateName}, 完成页面=${settings.showCompletionPage}")

        // 如果配置中有模板步骤，加载到自定义步骤中
        if (settings.templateID != null && stepTemplateRepository != null) {
            // The template loads after this method has returned, so steps may update later. If the
            // template is missing, has no steps or the lookup throws, the failure is only logged
            // and the current steps, flags and lock stay unchanged.
            viewModelScope.launch {
                try {
                    val template = stepTemplateRepository!!.getTemplateById(settings.templateID!!)
                    if (template != null && template.steps.isNotEmpty()) {
                        // Steps are applied in their `order` value, not in stored list order.
                        _customSteps.value = template.steps.sortedBy { it.order }
                        _useCustomSteps.value = true
                        _isStepsLocked.value = true  // 🚀 使用模板时锁定步骤
                        ErrorHandler.logInfo("🎯 setTemporarySettings - 加载模板步骤成功: ${template.name}, 步骤数: ${template.steps.size}")
                    }
                } catch (e: Exception) {
                    ErrorHandler.logWarning("🎯 setTemporarySettings - 加载模板失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 检查是否应该在返回时直接关闭页面
     * @return 如果需要关闭页面返回true，否则返回false
     */
    fun shouldDismissOnBack(): Boolean {
        // Closing instead of stepping back applies only when opened from history detail and still
        // on the first screen. That is emotion selection or custom step 0, where a guided session
        // starts.
        return _isFromHistoryDetail.value &&
			   (_sessionState.value is ReleaseSessionState.EmotionSelection ||
				(_sessionState.value is ReleaseSessionState.CustomStep && (_sessionState.value as ReleaseSessionState.CustomStep).stepIndex == 0))
    }

    /**
     * 检查是否应该显示完成页面
     * @return true=显示完成页面，false=跳过完成页面
     */
    fun shouldShowCompletionPage(): Boolean {
        // 从临时配置中获取是否显示完成页面，默认为 true
        val showCompletionPage = _currentReleaseSettings.value?.showCompletionPage ?: true
        // Without temporary settings this defaults to true, so plain sessions always show the
        // completion page.
        ErrorHandler.logInfo("🔍 shouldShowCompletionPage - 设置值: ${_currentReleaseSettings.value?.showCompletionPage}, 返回: $showCompletionPage")
        return showCompletionPage
    }

    /**
     * 检查是否应该显示释放会话信息 Toast
     * 仅在跳过完成页面时生效
     * @return true=显示 Toast，false=不显示 Toast
     */
    fun shouldShowReleaseInfoToast(): Boolean {
        // 如果显示完成页面，则不显示 Toast
        if (shouldShowCompletionPage()) {
            // A toast is shown only when the completion page is skipped. With no temporary
            // settings the page is shown, so no toast.
            ErrorHandler.logInfo("🔍 shouldShowReleaseInfoToast - 显示完成页面，返回: false")
            return false
        }
        // 从临时配置中获取是否显示 Toast，默认为 true
        val showToast = _currentReleaseSettings.value?.showReleaseInfoToast ?: true
        ErrorHandler.logInfo("🔍 shouldShowReleaseInfoToast - 设置值: ${_currentReleaseSettings.value?.showReleaseInfoToast}, 返回: $showToast")
        return showToast
    }

    // 当前目标的释放次数
    private val _currentGoalReleaseCount = MutableStateFlow(1)

    /**
     * 启动引导释放会话，加载固定的引导步骤
     */
    fun startGuidedReleaseSession(goal: String, historyId: String?) {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🎬 [引导释放] startGuidedReleaseSession 被调用")
        ErrorHandler.logInfo("🎬 [引导释放] 目标: '$goal'")
        ErrorHandler.logInfo("🎬 [引导释放] historyId: $historyId")


        // 如果用户没有输入目标，自动生成私人释放目标名称
        val effectiveGoal = goal.ifBlank { generatePrivateGoalName() }
        ErrorHandler.logInfo("🎬 [引导释放] 有效目标: '$effectiveGoal'")

        // 设置历史记录ID
        if (historyId != null) {
            _currentHistoryId = historyId
            ErrorHandler.logInfo("🎬 [引导释放] 设置历史记录ID: $historyId")
        } else {
            // Clearing to null matters: it drops an ID left over from an earlier session, so a new
            // session does not reuse it.
            _currentHistoryId = null
            ErrorHandler.logInfo("🎬 [引导释放] 新会话，历史记录ID为null")
        }        // 初始化会话
        // Only the goal is replaced here; emotion and desire type from the earlier session data
        // are kept by the copy.
        _currentSession.value = _currentSession.value.copy(goal = effectiveGoal)
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()
        _errorMessage.value = null
        _isNavigatingAway.value = false
        sessionStartTime = System.currentTimeMillis()

        // 完成时，算作一次释放 - 设置起始次数为1（当前这次）
        _currentGoalReleaseCount.value = 1
        ErrorHandler.logInfo("🎬 [引导释放] 初始释放次数设为1")

        // 加载引导步骤（固定为系统默认的9个步骤）
        ErrorHandler.logInfo("🎬 [引导释放] ========== 开始加载固定引导步骤 ==========")
        val currentLang = LanguageManager.getCurrentLanguage(context)
        ErrorHandler.logInfo("🎬 [引导释放] 当前语言: $currentLang")

        val guidedSteps = GuidedReleaseSteps.getDefaultSteps(currentLang)
        _useCustomSteps.value = true
        _customSteps.value = guidedSteps

        ErrorHandler.logInfo("🎬 [引导释放] 已加载 ${guidedSteps.size} 个固定引导步骤")

        // 验证步骤数量
        if (guidedSteps.isEmpty()) {
            ErrorHandler.logInfo("❌ [引导释放] 引导步骤加载失败：步骤数组为空！")
            _errorMessage.value = "引导步骤加载失败"
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            return
        }

        // 检查步骤数量是否为9个
        val expectedCount = 9
        // A count other than 9 only logs a warning, and the session still starts with whatever
        // steps were returned.
        if (guidedSteps.size != expectedCount) {
            ErrorHandler.logWarning("⚠️ [引导释放] 引导步骤数量异常：期望 $expectedCount 个，实际 ${guidedSteps.size} 个")
        } else {
            ErrorHandler.logInfo("✅ [引导释放] 引导步骤验证通过：共 ${guidedSteps.size} 个步骤")
        }

        // 打印所有步骤
        guidedSteps.forEachIndexed { index, step ->
            ErrorHandler.logInfo("📋 [引导释放] 步骤 $index: ${step.questionText} (类型: ${step.answerType}, 系统步骤: ${step.isSystemStep})")
        }

        // 锁定步骤，防止意外修改
        _isStepsLocked.value = true
        ErrorHandler.logInfo("🎬 [引导释放] 步骤已锁定")

        // 跳过所有准备步骤，直接进入自定义步骤1
        _sessionState.value = ReleaseSessionState.CustomStep(0)
        ErrorHandler.logInfo("🎬 [引导释放] ========== 引导释放会话已启动 ==========")
        ErrorHandler.logInfo("🎬 [引导释放] 步骤数量: ${guidedSteps.size}")
        ErrorHandler.logInfo("🎬 [引导释放] 会话状态: ${_sessionState.value}")
        ErrorHandler.logInfo("🎬 [引导释放] 第一个步骤: ${guidedSteps.firstOrNull()?.questionText}")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }


    /**
     * 解锁步骤
     */
    fun unlockSteps() {
        _isStepsLocked.value = false
        ErrorHandler.logInfo("🔓 unlockSteps - 步骤已解锁")
    }

    /**
     * 返回首页并清空所有用户输入
     */
    fun returnToHome(onClearNavigationState: (() -> Unit)?) {
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🏠 [returnToHome] 方法被调用")
        ErrorHandler.logInfo("🏠 [returnToHome] onClearNavigationState 回调: ${if (onClearNavigationState != null) "存在" else "null"}")

        // 输出调用堆栈以追踪调用来源
        val stackTrace = Thread.currentThread().stackTrace
        // Only the first 10 frames are logged, one per line, to trace which screen triggered the
        // reset.
        ErrorHandler.logInfo("🏠 [returnToHome] 调用堆栈: ${stackTrace.take(10).joinToString("\n")}")

        // 1. 解锁步骤
        _isStepsLocked.value = false
        ErrorHandler.logInfo("🏠 [returnToHome] ✅ 步骤已解锁")

        // 2. 清除历史详情标志和首页输入清空标志
        _isFromHistoryDetail.value = false
        ErrorHandler.logInfo("🏠 [returnToHome] ✅ 历史详情标志已清除")

        // 设置首页输入清空标志
        _shouldClearGoalInput.value = true
        ErrorHandler.logInfo("🏠 [returnToHome] ✅ 首页输入清空标志已设置")

        // 3. 清除临时配置
        ErrorHandler.logInfo("🏠 [returnToHome] 🔄 准备调用 clearTemporarySettings()")
        // Temporary settings and the navigation callback are cleared before the session reset.
        // After that, completion-page and toast checks fall back to their defaults.
        clearTemporarySettings(onClearNavigationState)
        ErrorHandler.logInfo("🏠 [returnToHome] ✅ clearTemporarySettings() 执行完成")

        // 4. 最后重置会话状态
        ErrorHandler.logInfo("🏠 [returnToHome] 🔄 准备调用 resetSession()")
        resetSession()
        ErrorHandler.logInfo("🏠 [returnToHome] ✅ resetSession() 执行完成")

        ErrorHandler.logInfo("🏠 [returnToHome] ✅ returnToHome 流程完成")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }
}
