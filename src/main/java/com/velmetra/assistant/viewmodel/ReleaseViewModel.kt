/*
 * Drives one release session through one of two flows and publishes every piece of its state as a
 * StateFlow for the UI. The first is a template or guided list of custom steps; the second is the
 * standard flow of emotion, desire type and yes/no questions. A round starts through startSession,
 * startGuidedReleaseSession or continueWithSameGoal. Answers arrive through answerCustomStep or
 * through setEmotion, setDesireType and answerQuestion, and the last answer leads to
 * completeSession and then saveSession. saveSession writes to ReleaseRepository, creating a
 * history record only while _currentHistoryId is null and reusing that ID afterwards, then
 * refreshes the counts and may fire the quick-completion callback. _currentReleaseSettings is
 * shared by step loading, negative-answer handling, the completion-page choice and the save, and
 * _isStepsLocked stops loadCustomSteps from replacing steps that a template, history or guided
 * start already put in place.
 */
package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.R
import com.velmetra.assistant.data.entity.ReleaseAnswers
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.GuidedReleaseSteps
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.domain.model.SystemStepType
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.QuickCompletionInfo
import com.velmetra.assistant.models.ReleaseQuestion
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.SedonaAppError
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.repository.ProgressRepository
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.LanguageManager
import com.velmetra.assistant.utils.UserFeedbackManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * ReleaseViewModel - 释放流程核心逻辑
 * 管理整个释放流程的状态和业务逻辑
 *
 * Holds one release session's state and saves it. Each save of the same session is attached to one
 * history record, and progress is shown through the loading and error flows. It can seed a session
 * from a saved history entry; the optional template repository decides whether template steps can
 * be restored.
 *
 * The held Context provides string resources and the user's chosen language for default goal
 * names.
 *
 * The step template repository is optional and defaults to null, so the view model can be built
 * without it.
 */
class ReleaseViewModel(
    private val repository: ReleaseRepository,
    private val emotionConfigRepository: EmotionConfigRepository,
    private val progressRepository: ProgressRepository,
    private val context: Context,
    private val stepTemplateRepository: StepTemplateRepository? = null
) : ViewModel() {

    /**
     * Holds the goal, feeling and desire type of the running session. Every change replaces the
     * whole value through copy, so collectors get a new object each time and saveSession can take
     * a consistent snapshot with a single read.
     */
    private val _currentSession = MutableStateFlow(ReleaseSessionData())
    val currentSession: StateFlow<ReleaseSessionData> = _currentSession.asStateFlow()

    /**
     * Decides which screen or step the UI shows; every navigation method works by assigning a new
     * value here. CustomStep carries an index into _customSteps and Questions carries the standard
     * question index, so both indexes must stay inside their lists for the getters below to make
     * sense.
     */
    private val _sessionState =
        MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.NotStarted)
    val sessionState: StateFlow<ReleaseSessionState> = _sessionState.asStateFlow()

    /**
     * Steps the custom flow walks through, in display order. CustomStep.stepIndex, the keys of
     * _stepResponses and the bounds checks in answerCustomStep, handleNegativeOption,
     * moveToNextCustomStep and goToPreviousStep all index into this list, so replacing it
     * mid-session changes what those indexes point at.
     */
    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    val customSteps: StateFlow<List<CustomReleaseStep>> = _customSteps.asStateFlow()

    /**
     * Chooses the custom flow over the standard one whenever a round starts, continues or returns
     * to its first step. It is honoured only together with a non-empty _customSteps; true with an
     * empty list still leads to emotion selection.
     */
    private val _useCustomSteps = MutableStateFlow(false)
    val useCustomSteps: StateFlow<Boolean> = _useCustomSteps.asStateFlow()

    /**
     * Raw answer per custom step index, with the negative marker prefix still on option answers.
     * Answering the same index again replaces the earlier value, and goToPreviousStep removes the
     * entry of the step it returns to.
     */
    private val _stepResponses = MutableStateFlow<Map<Int, String>>(mutableMapOf())
    val stepResponses: StateFlow<Map<Int, String>> = _stepResponses.asStateFlow()

    /**
     * Mirrors the index inside the Questions state so getCurrentQuestion can read it without a
     * type check; answerQuestion, goToPreviousStep, setDesireType and the start and reset paths
     * keep the two in step.
     */
    private val _currentQuestionIndex = MutableStateFlow(0)
    val currentQuestionIndex: StateFlow<Int> = _currentQuestionIndex.asStateFlow()

    /**
     * Yes/no results in the order they were given, from standard questions and OPTIONS custom
     * steps alike. saveSession maps positions 0 to 3 onto ReleaseAnswers, so the order of OPTIONS
     * steps in a template decides which answer field each one fills.
     */
    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())
    val answers: StateFlow<List<Boolean>> = _answers.asStateFlow()

    /**
     * True only while saveSession's coroutine is running; it is set before the launch and cleared
     * in that coroutine's finally block, whether the save succeeded or threw.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * User-facing text of the last validation or save error, or null when there is none. Cleared
     * by clearError and by every start, continue and reset path.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // 快速完成保存后的回调
    private var onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)? = null

    // 会话开始时间
    private var sessionStartTime: Long = 0L
    
    // 当前会话的历史记录ID（用于更新现有会话而非新建）
    /**
     * Null means the current session has no history record yet. Unlike the flows above, this is a
     * plain field and nobody observes it.
     */
    private var _currentHistoryId: String? = null
    
    // 步骤锁定机制，防止会话进行中步骤被修改
    private val _isStepsLocked = MutableStateFlow(false)
    
    // 用于检测是否从历史详情页面跳转过来
    private val _isFromHistoryDetail = MutableStateFlow(false)
    /**
     * Set from startSession's historyId or from setFromHistoryDetail, and cleared by resetSession
     * and returnToHome; shouldDismissOnBack combines it with the current step to decide whether
     * back closes the screen.
     */
    val isFromHistoryDetail: StateFlow<Boolean> = _isFromHistoryDetail.asStateFlow()
    
    /**
     * Per-round options: template, completion page, negative-answer behaviour and toast. Null
     * means defaults wherever it is read: completion page shown, no negative-answer handling and
     * the repository's default template. saveSession clears it after every successful save.
     */
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)
    val currentReleaseSettings: StateFlow<TemporaryReleaseSettings?> = _currentReleaseSettings.asStateFlow()

    // 保存总释放次数
    private val _totalSessions = MutableStateFlow(0)
    /**
     * Count of all saved sessions as reported by the repository. It is refreshed at construction,
     * after each save, by updateCurrentGoalReleaseCount, by continueWithSameGoal and by
     * refreshTotalSessions; a failed read leaves the previous value.
     */
    val totalSessions: StateFlow<Int> = _totalSessions.asStateFlow()

    // 保存当前目标的释放次数
    private val _currentGoalReleaseCount = MutableStateFlow(1)
    /**
     * Release number shown for the current goal. It starts at 1 and is replaced by
     * updateCurrentGoalReleaseCount, whose result depends on whether a history ID is known; the
     * counting rules are described at that method.
     */
    val currentGoalReleaseCount: StateFlow<Int> = _currentGoalReleaseCount.asStateFlow()

    /**
     * Raised only by markNavigatingAway and lowered by every start, continue and reset path, so
     * each new round begins with it false.
     */
    private val _isNavigatingAway = MutableStateFlow(false)
    val isNavigatingAway: StateFlow<Boolean> = _isNavigatingAway.asStateFlow()

    /**
     * Raised only by returnToHome and lowered only by clearGoalInputFlag. Starting a session
     * leaves it as it is, so the goal screen decides when the flag has been consumed.
     */
    private val _shouldClearGoalInput = MutableStateFlow(false)
    val shouldClearGoalInput: StateFlow<Boolean> = _shouldClearGoalInput.asStateFlow()
    
    /**
     * The total-count load runs in the background and finishes after construction, so
     * totalSessions reads its initial 0 until the repository answers.
     */
    init {
        // 加载总释放次数
        loadTotalSessions()
    }

    
    /**
     * 开始新的释放会话
     */
    fun startSession(goal: String) {
        // 确保始终有目标名称（即使是生成的隐私名称）
        val effectiveGoal = goal.ifBlank { generatePrivateGoalName() }
        
        ErrorHandler.logInfo("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        ErrorHandler.logInfo("🔍 [开始会话] startSession 被调用")
        ErrorHandler.logInfo("🔍 [开始会话] 原始目标: '$goal'")
        ErrorHandler.logInfo("🔍 [开始会话] 有效目标: '$effectiveGoal'")
        ErrorHandler.logInfo("🔍 [开始会话] 当前历史记录ID: $_currentHistoryId")
        ErrorHandler.logInfo("🔍 [开始会话] 调用堆栈: ${Thread.currentThread().stackTrace.take(5).joinToString("\n")}")
        
        // The stored history ID decides where the next save goes: null makes saveSession create a
        // new history record, while an ID kept from the settings overload, setCurrentHistoryId or
        // an earlier save attaches this round to that record. This method reads the ID but never
        // changes it.
        if (_currentHistoryId == null) {
            ErrorHandler.logInfo("🔍 [开始会话] 历史记录ID为null，新会话将创建新的历史记录")
        } else {
            ErrorHandler.logInfo("🔍 [开始会话] 保留现有历史记录ID: $_currentHistoryId")
            ErrorHandler.logInfo("🔍 [开始会话] 这是继续释放同一个目标")
        }
        
        // 只更新必要的字段，保留其他配置
        _currentSession.value = _currentSession.value.copy(goal = effectiveGoal)
        // Only the goal was replaced above; feeling, desireType and _stepResponses keep their
        // earlier values until a step answers them again. The question index and yes/no answers
        // restart because answerQuestion and saveSession count positions in _answers from zero.
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()
        _errorMessage.value = null
        // 注意：不要在这里重置 _shouldClearGoalInput

        // 重置导航状态
        _isNavigatingAway.value = false

        // 记录会话开始时间
        sessionStartTime = System.currentTimeMillis()

        // 初始化当前目标释放次数（从1开始）
        _currentGoalReleaseCount.value = 1
        // The count of 1 is only the starting display value; the second coroutine below replaces
        // it once the repository answers. sessionStartTime, set just above, is what saveSession
        // subtracts to get the round's duration.
        ErrorHandler.logInfo("🔍 [开始会话] 初始释放次数设为1")

        // 重新加载并锁定步骤
        viewModelScope.launch {
            // This coroutine and the count coroutine below are launched independently on
            // viewModelScope. The session state is set only after loadCustomSteps returns, so
            // until then _sessionState still holds whatever value it had before this call.
            ErrorHandler.logInfo("🔍 [开始会话] ========== 开始加载步骤 ==========")
            ErrorHandler.logInfo("🔍 [开始会话] 加载前 - useCustomSteps: ${_useCustomSteps.value}")
            ErrorHandler.logInfo("🔍 [开始会话] 加载前 - customSteps数量: ${_customSteps.value.size}")
            
            // When the steps are already locked, by an earlier start, by setTemporarySettings, by
            // loadConfigFromHistory or by a guided start, loadCustomSteps returns at once and the
            // loaded steps stay. Otherwise it reloads them using the templateID in
            // _currentReleaseSettings.
            loadCustomSteps()
            
            ErrorHandler.logInfo("🔍 [开始会话] 加载后 - useCustomSteps: ${_useCustomSteps.value}")
            ErrorHandler.logInfo("🔍 [开始会话] 加载后 - customSteps数量: ${_customSteps.value.size}")
            _customSteps.value.forEachIndexed { index, step ->
                ErrorHandler.logInfo("🔍 [开始会话] 步骤 $index: ${step.questionText} (类型: ${step.answerType}, 系统步骤: ${step.isSystemStep})")
            }
            
            // 锁定步骤配置，防止会话进行中修改
            _isStepsLocked.value = true
            // Locking after the load makes later loadCustomSteps calls, including the one in the
            // next startSession, keep this step list until resetSession, returnToHome or
            // unlockSteps releases the lock.
            ErrorHandler.logInfo("🔍 [开始会话] 步骤已锁定")
            
            // 确定第一个会话状态
            if (_useCustomSteps.value && _customSteps.value.isNotEmpty()) {
                // 使用自定义步骤
                val firstStep = _customSteps.value.firstOrNull()
                ErrorHandler.logInfo("🔍 [开始会话] ========== 使用自定义步骤流程 ==========")
                ErrorHandler.logInfo("🔍 [开始会话] 总步骤数: ${_customSteps.value.size}")
                ErrorHandler.logInfo("🔍 [开始会话] 第一个步骤: ${firstStep?.questionText}")
                ErrorHandler.logInfo("🔍 [开始会话] 第一个步骤类型: ${firstStep?.answerType}")
                ErrorHandler.logInfo("🔍 [开始会话] 第一个步骤是否系统步骤: ${firstStep?.isSystemStep}")
                ErrorHandler.logInfo("🔍 [开始会话] 设置状态为: CustomStep(0)")
                
                // The custom flow opens at index 0 of the sorted list. The standard flow in the
                // else branch skips goal input, since the goal was just given, and opens with
                // emotion selection.
                _sessionState.value = ReleaseSessionState.CustomStep(0)
                ErrorHandler.logInfo("🔍 [开始会话] 状态设置完成: ${_sessionState.value}")
            } else {
                ErrorHandler.logInfo("🔍 [开始会话] ========== 使用标准流程（Fallback） ==========")
                ErrorHandler.logInfo("🔍 [开始会话] 原因: useCustomSteps=${_useCustomSteps.value}, customSteps.isEmpty=${_customSteps.value.isEmpty()}")
                ErrorHandler.logInfo("🔍 [开始会话] 设置状态为: EmotionSelection")
                // 直接进入情绪选择
                _sessionState.value = ReleaseSessionState.EmotionSelection
                ErrorHandler.logInfo("🔍 [开始会话] 状态设置完成: ${_sessionState.value}")
            }
            
            ErrorHandler.logInfo("🔍 [开始会话] ========== 步骤加载完成 ==========")
        }

        // 加载当前目标的释放次数
        viewModelScope.launch {
            ErrorHandler.logInfo("🔍 [开始会话] 调用 updateCurrentGoalReleaseCount()")
            // updateCurrentGoalReleaseCount launches a further coroutine of its own, so this outer
            // launch only defers the call. The count it shows depends on _currentHistoryId and the
            // goal as they are when that inner coroutine runs.
            updateCurrentGoalReleaseCount()
        }
        
        ErrorHandler.logInfo("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // 清除之前的错误状态
        clearError()
    }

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
        // With no historyId the previous settings are dropped first; with one, they are kept only
        // until the assignment below. In both cases the settings passed in end up in
        // _currentReleaseSettings.
        if (historyId == null && oldSettings != null) {
            ErrorHandler.logInfo("🎯 [带设置启动] 这是新会话（historyId为null），清除旧的临时配置")
            ErrorHandler.logInfo("🎯 [带设置启动] 旧配置 templateID: ${oldSettings.templateID}")
            _currentReleaseSettings.value = null
        } else if (historyId != null) {
            ErrorHandler.logInfo("🎯 [带设置启动] 这是继续释放（historyId=$historyId），保留历史配置")
        }

        // 保存设置
        _currentReleaseSettings.value = settings
        // Settings are stored before the base startSession runs because loadCustomSteps, launched
        // from there, reads templateID from them to pick the template; storing them afterwards
        // could load the wrong template.
        ErrorHandler.logInfo("🎯 [带设置启动] 临时设置已保存到 _currentReleaseSettings")
        ErrorHandler.logInfo("🎯 [带设置启动] 旧设置: $oldSettings")
        ErrorHandler.logInfo("🎯 [带设置启动] 新设置: $settings")

        // 记录是否来自历史记录详情
        _isFromHistoryDetail.value = historyId != null
        ErrorHandler.logInfo("🎯 [带设置启动] isFromHistoryDetail: ${_isFromHistoryDetail.value}")
        // A null historyId leaves _currentHistoryId untouched rather than clearing it. Whether the
        // next save creates a new history record therefore depends on what earlier calls such as
        // resetSession, an earlier save or setCurrentHistoryId left there.
        if (historyId != null) {
            _currentHistoryId = historyId
            ErrorHandler.logInfo("🎯 [带设置启动] 设置历史记录ID: $historyId")
        } else {
            ErrorHandler.logInfo("🎯 [带设置启动] 历史记录ID为null，将创建新历史记录")
        }

        // 调用基础的 startSession 方法
        ErrorHandler.logInfo("🎯 [带设置启动] 调用基础 startSession()")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // The base overload sets the goal, resets progress and loads steps; it reads but does not
        // change the settings and history ID stored above.
        startSession(goal)
    }

    // ========== 会话完成 ==========

    /**
     * 完成会话并保存结果
     */
    private fun completeSession() {
        // Reached from moveToNextCustomStep after the last custom step and from answerQuestion
        // after the last standard question.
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

        // These checks only log. The validation that can stop the save is saveSession's own
        // isValid() check, and a null desireType does not block anything here.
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

        // With the completion page on, which is the default when no settings exist, the state
        // becomes Completed before the save starts, so the page can show while saving continues in
        // the background. If the save then fails, the state stays Completed and the error appears
        // only in errorMessage and the feedback manager.
        if (shouldShow) {
            // 显示完成页面，设置状态
            ErrorHandler.logInfo("🏁 [completeSession] ✅ 将设置状态为 Completed（显示完成页面）")
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            _sessionState.value = ReleaseSessionState.Completed
            ErrorHandler.logInfo("📋 completeSession - 调用 saveSession()")
            saveSession()
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        } else {
            // 不显示完成页面，直接保存
            ErrorHandler.logInfo("🏁 [completeSession] ⚠️ 快速完成模式：不显示完成页面")
            ErrorHandler.logInfo("🏁 [completeSession] 不设置状态为 Completed，直接保存会话")
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            // In quick mode the state stays on the last step. The screen learns that the save
            // finished only through the onQuickCompletionSaved callback, which saveSession fires
            // after a successful write.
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
        // The chosen app language decides only how the name and date are joined: for "en" a space
        // separates the localized default name from the date, and for every other language code
        // the two are joined directly.
        val defaultName = context.getString(R.string.release_goal_private_default)
        // The date uses the device's default locale, not the app language read below. Two private
        // goals created on the same day therefore get the same name.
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
        // Without settings there is no configured behaviour, so the negative answer is treated
        // like any other and the caller advances to the next step.
        val settings = _currentReleaseSettings.value ?: return false

        when (settings.negativeOptionBehavior) {
            // PREVIOUS goes back through goToPreviousStep, which removes the response of the step
            // it returns to and, when that step is OPTIONS, the last yes/no entry, which is the
            // one just appended by answerCustomStep.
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
                // A jump to the step being answered would only repeat it, so the method returns
                // false and answerCustomStep advances normally. Example: at CustomStep(3) with
                // negativeJumpToStep 3, the user moves on to step 4.
                if (currentState is ReleaseSessionState.CustomStep &&
                    currentState.stepIndex == targetStep
                ) {
                    ErrorHandler.logInfo("📋 handleNegativeOption - 跳转目标是当前步骤 ($targetStep)，不执行跳转")
                    return false // 未处理，允许继续后续逻辑
                }

                // ⭐ 范围检查：确保目标步骤在有效范围内
                if (targetStep >= 0 && targetStep < _customSteps.value.size) {
                    // 跳转到指定步骤
                    _sessionState.value =
                        ReleaseSessionState.CustomStep(stepIndex = targetStep)
                    // Example: with 5 custom steps, a target of 1 from step 3 moves to
                    // CustomStep(1). A target outside 0..4, such as 7 or -1, changes nothing, yet
                    // the method still returns true, so the session stays on the current step.
                    ErrorHandler.logInfo("📋 handleNegativeOption - 否定选项：跳转到步骤 $targetStep")
                }
            }

            // NONE returns false: the negative answer stays recorded as false in _answers and the
            // flow moves on like any other answer.
            NegativeOptionBehavior.NONE -> {
                // 不处理
                return false
            }
        }

        // Reached only from the SPECIFIC branch after its range check, whether or not a jump took
        // place.
        return true
    }

    /**
     * 加载自定义步骤配置
     */
    private suspend fun loadCustomSteps() {
        // Suspends on repository calls and is called only from startSession's coroutine. Each
        // unlocked exit leaves the two step flows consistent: either custom steps on with a
        // non-empty sorted list, or off with an empty list. The locked exit below leaves both as
        // they were.
        ErrorHandler.logInfo("📋 [步骤配置] ========== 开始加载自定义步骤 ==========")

        // Guard: If steps are locked, skip observer updates
        if (_isStepsLocked.value) {
            ErrorHandler.logInfo("📋 [步骤配置] 步骤已锁定，跳过观察者更新（当前步骤数: ${_customSteps.value.size}）")
            return
        }

        // If StepTemplateRepository is not available, skip loading custom steps
        val stepTemplateRepo = stepTemplateRepository
        // Without a template repository the standard flow is the only option, so custom steps are
        // switched off and cleared.
        if (stepTemplateRepo == null) {
            ErrorHandler.logInfo("📋 [步骤配置] StepTemplateRepository为null，使用标准流程")
            _useCustomSteps.value = false
            _customSteps.value = emptyList()
            return
        }

        try {
            // Step 1: 检查临时释放设置中的 templateID
            val templateID = _currentReleaseSettings.value?.templateID
            ErrorHandler.logInfo("📋 [步骤配置] 检查临时设置中的 templateID: $templateID")

            // Step 2: 根据 templateID 加载对应的步骤模板（如果为空则使用默认模板）
            if (templateID == null) {
                // 即使 templateID 为 null，也需要确保系统模板的步骤已创建
                ErrorHandler.logInfo("📋 [步骤配置] 确保系统模板存在...")
                // ensureSystemTemplateExists runs on both branches before any template is read, so
                // the built-in template is in place when getDefaultTemplate or getTemplateById
                // looks it up.
                stepTemplateRepo.ensureSystemTemplateExists()
            } else {
                // 调试：在确保系统模板之前检查该模板的缓存状态
                val beforeSteps = stepTemplateRepo.getStepsForTemplate(templateID)
                // For a named template the step list is read before and after
                // ensureSystemTemplateExists only to compare the two counts in the log; neither
                // read feeds the steps used below.
                ErrorHandler.logInfo("📋 [缓存检查] 系统模板检查前 - 模板 ${templateID} 步骤数: ${beforeSteps.size}")
                beforeSteps.forEachIndexed { index, step ->
                    ErrorHandler.logInfo("📋 [缓存检查] 系统模板检查前 - 步骤 $index: ${step.questionText}")
                }

                // 即使使用指定模板，也需要确保系统模板的步骤已创建
                ErrorHandler.logInfo("📋 [步骤配置] 确保系统模板存在...")
                stepTemplateRepo.ensureSystemTemplateExists()

                // 调试：在确保系统模板之后检查该模板的缓存状态
                val afterSteps = stepTemplateRepo.getStepsForTemplate(templateID)
                ErrorHandler.logInfo("📋 [缓存检查] 系统模板检查后 - 模板 ${templateID} 步骤数: ${afterSteps.size}")
                afterSteps.forEachIndexed { index, step ->
                    ErrorHandler.logInfo("📋 [缓存检查] 系统模板检查后 - 步骤 $index: ${step.questionText}")
                }

                // 检查是否发生了缓存污染
                if (beforeSteps.size != afterSteps.size) {
                    ErrorHandler.logError("🚨 [缓存污染检测] 发现缓存污染！模板 ${templateID} 步骤数从 ${beforeSteps.size} 变为 ${afterSteps.size}")
                    ErrorHandler.logError("🚨 [缓存污染检测] 这可能是由 ensureSystemTemplateExists() 导致的缓存覆盖")
                }
            }

            // A templateID from the settings selects that template; without one the repository's
            // default template is used. A null result from either lookup falls to the standard
            // flow further down.
            val template = if (templateID != null) {
                ErrorHandler.logInfo("📋 [步骤配置] 使用指定模板: $templateID")
                stepTemplateRepo.getTemplateById(templateID)
            } else {
                ErrorHandler.logInfo("📋 [步骤配置] 使用默认模板")
                stepTemplateRepo.getDefaultTemplate()
            }

            if (template != null) {
                // ✨ 调试：打印模板详细信息
                ErrorHandler.logInfo("📋 [步骤配置] 默认模板信息:")
                ErrorHandler.logInfo("📋 [步骤配置]   - 模板名称: ${template.name}")
                ErrorHandler.logInfo("📋 [步骤配置]   - 模板ID: ${template.id}")
                ErrorHandler.logInfo("📋 [步骤配置]   - 步骤数量: ${template.steps.size}")
                ErrorHandler.logInfo("📋 [步骤配置]   - 是否系统模板: ${template.isSystemTemplate}")

                if (template.steps.isNotEmpty()) {
                    // sortedBy is stable, so steps with equal customOrder keep the order the
                    // repository returned. Example: steps at positions 0, 1, 2 with customOrder 2,
                    // 0, 1 come out as the steps from positions 1, 2, 0.
                    _customSteps.value = template.steps.sortedBy { it.customOrder }
                    _useCustomSteps.value = true

                    // Debug logging for loaded steps
                    ErrorHandler.logInfo("📋 [步骤配置] 步骤详情:")
                    _customSteps.value.forEachIndexed { index, step ->
                        ErrorHandler.logInfo("📋 [步骤配置]   步骤 $index:")
                        ErrorHandler.logInfo("📋 [步骤配置]     - 问题: ${step.questionText}")
                        ErrorHandler.logInfo("📋 [步骤配置]     - 类型: ${step.answerType}")
                        ErrorHandler.logInfo("📋 [步骤配置]     - 系统步骤: ${step.isSystemStep}")
                        ErrorHandler.logInfo("📋 [步骤配置]     - 系统步骤类型: ${step.systemStepType}")
                        ErrorHandler.logInfo("📋 [步骤配置]     - 排序: ${step.customOrder}")
                    }

                    // ✨ 验证：检查是否包含欲望类型选择步骤
                    val hasDesireStep = _customSteps.value.any { step ->
                        step.answerType == AnswerType.DESIRE_TYPE ||
                        step.systemStepType == SystemStepType.DESIRE
                    }
                    // The desire-step check only logs. A template without such a step still runs,
                    // and desireType then keeps whatever value the session already held, which may
                    // be null.
                    ErrorHandler.logInfo("📋 [步骤配置] 是否包含欲望类型选择步骤: $hasDesireStep")
                    if (!hasDesireStep) {
                        ErrorHandler.logError("📋 [步骤配置] ❌ 警告: 缺少欲望类型选择步骤！")
                        ErrorHandler.logError("📋 [步骤配置] 这将导致 desireType 为 null，保存时会失败")
                    }

                    // Count step types
                    val typeCounts = _customSteps.value.groupingBy { it.answerType }.eachCount()
                    // groupingBy with eachCount builds a map from answer type to its number of
                    // steps, used only for this log line.
                    ErrorHandler.logInfo("📋 [步骤配置] 步骤类型统计: $typeCounts")
                    ErrorHandler.logInfo("📋 [步骤配置] ✅ 加载成功，将使用自定义步骤流程")
                } else {
                    // Template has no steps, use standard flow
                    _useCustomSteps.value = false
                    _customSteps.value = emptyList()
                    ErrorHandler.logWarning("📋 [步骤配置] ⚠️ 模板步骤为空，使用标准流程")
                }
            } else {
                // No template found, use standard flow
                _useCustomSteps.value = false
                _customSteps.value = emptyList()
                ErrorHandler.logWarning("📋 [步骤配置] ⚠️ 没有默认模板，使用标准流程")
            }
        } catch (e: Exception) {
            ErrorHandler.logError("📋 [步骤配置] ❌ 加载失败: ${e.message}")
            ErrorHandler.logError("📋 [步骤配置] 异常堆栈: ${e.stackTraceToString()}")
            // On error, fall back to standard flow
            _useCustomSteps.value = false
            // Any exception from the repository calls above, including ensureSystemTemplateExists,
            // ends in the standard flow instead of reaching startSession's coroutine.
            _customSteps.value = emptyList()
        }

        ErrorHandler.logInfo("📋 [步骤配置] ========== 加载完成 ==========")
        ErrorHandler.logInfo("📋 [步骤配置] 最终状态:")
        ErrorHandler.logInfo("📋 [步骤配置]   - useCustomSteps: ${_useCustomSteps.value}")
        ErrorHandler.logInfo("📋 [步骤配置]   - customSteps数量: ${_customSteps.value.size}")
    }

    // ========== 私有方法 ==========

    private fun loadTotalSessions() {
        viewModelScope.launch {
            try {
                // Runs once from init. A failure is only logged, and totalSessions keeps its
                // initial 0 until a later refresh or save.
                val count = repository.getTotalSessionCount()
                _totalSessions.value = count
            } catch (e: Exception) {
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
        // Example: with 4 steps, index 2 moves to CustomStep(3) and index 3 calls completeSession.
        // The size is read at call time, so a list replaced mid-session changes where the round
        // ends.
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

    /**
     * Save session - Core completion handler with quick completion logic
     * 保存会话 - 核心完成处理器,包含快速完成逻辑
     */
    private fun saveSession() {
        // Snapshots taken before launching, so edits to _currentSession or a reset of _answers
        // during the save do not change what is written.
        val session = _currentSession.value
        val givenAnswers = _answers.value

        ErrorHandler.logInfo("💾 saveSession - ========== 开始保存会话 ==========")
        ErrorHandler.logInfo("💾 saveSession - 验证会话数据:")
        ErrorHandler.logInfo("💾 saveSession -   goal: '${session.goal}' (isBlank: ${session.goal.isBlank()})")
        ErrorHandler.logInfo("💾 saveSession -   feeling: '${session.feeling}' (isBlank: ${session.feeling.isBlank()})")
        ErrorHandler.logInfo("💾 saveSession -   desireType: ${session.desireType}")
        ErrorHandler.logInfo("💾 saveSession -   isValid(): ${session.isValid()}")

        // Validation / 验证
        if (!session.isValid()) {
            // An invalid session is rejected before any loading indicator or coroutine starts:
            // nothing is written, no counts change and only errorMessage is set. The session state
            // stays as completeSession left it.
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
            // logError = false because the warnings above already recorded the cause of the
            // rejection.
            ErrorHandler.handleError(error, logError = false)
            return
        }

        ErrorHandler.logInfo("💾 saveSession - ✅ 验证通过,继续保存流程")
        ErrorHandler.logInfo("💾 saveSession - 📝 注意: feeling 和 desireType 是可选的,可能为空")

        // The loading flag and the feedback indicator are paired with the finally block below,
        // which clears both on the success path and the failure path.
        _isLoading.value = true
        val loadingMessage = context.getString(R.string.loading_saving)
        UserFeedbackManager.showLoading(loadingMessage)

        viewModelScope.launch {
            try {
                // 1. Create or get history record (for linking sessions)
                // 1. 创建或获取历史记录(用于关联会话)
                val goal = session.goal
                // Duration runs from the sessionStartTime set by the start or continue method that
                // opened this round, up to the moment this coroutine computes it.
                val duration = System.currentTimeMillis() - sessionStartTime

                ErrorHandler.logInfo("💾 saveSession - 开始保存会话，目标: $goal, 当前历史记录ID: $_currentHistoryId")

                // Check if history record exists before creating
                // 创建前检查历史记录是否存在
                if (_currentHistoryId != null) {
                    // This existence check only logs. An ID whose record is missing is still used
                    // unchanged below.
                    val existingHistory = repository.getHistoryById(_currentHistoryId!!)
                    ErrorHandler.logInfo("💾 saveSession - 检查现有历史记录: ID=$_currentHistoryId, 是否存在: ${existingHistory != null}")
                }

                // An existing ID is reused so every round of the same goal lands in one history
                // record. Otherwise a record is created from the goal, and its ID is stored in
                // _currentHistoryId before the session write, so continueWithSameGoal or a retry
                // after a failed write attaches to that same record.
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
                    // getOrThrow turns a failed Result into an exception handled by the catch
                    // block, so no session is written without a history ID.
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
                ErrorHandler.logInfo("💾 [保存]   - answers: $givenAnswers")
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
                // canWelcome=true, canLet=false, willLet=false and
                // whenWillLet="LATER". Only a true at index 3 gives "NOW".
                val answers = givenAnswers.let { answersList ->
                    ReleaseAnswers(
                        canWelcome = answersList.getOrElse(0) { false },
                        canLet = answersList.getOrElse(1) { false },
                        willLet = answersList.getOrElse(2) { false },
                        whenWillLet = when {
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

                // Only an empty feeling becomes null; a whitespace-only feeling from a custom step
                // is passed as is. feelsBetter is always true here. Without settings the defaults
                // are: completion page shown, behaviour "none", jump step 0 and toast off. The
                // lowercase "none" differs from the enum name written when settings exist, and
                // loadConfigFromHistory reads both back by upper-casing.
                val sessionId = repository.saveReleaseSession(
                    historyId = historyId,
                    emotion = session.feeling.ifEmpty { null }, // 空字符串转为 null
                    desireType = session.desireType,
                    answers = answers,
                    feelsBetter = true,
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
                // The record is read again after the write. Its sessionCount feeds the log and, in
                // quick mode, the goal count passed to the callback.
                if (savedHistory != null) {
                    ErrorHandler.logInfo("💾 saveSession - 保存后验证历史记录: ID=${savedHistory.id}, 目标=${savedHistory.goal}, 会话数=${savedHistory.sessionCount}")
                }

                // Update current goal release count
                // 更新当前目标的释放次数
                updateCurrentGoalReleaseCount()

                // Update total sessions count
                // 更新总会话数
                val totalCount = repository.getTotalSessionCount()
                // updateCurrentGoalReleaseCount above launches its own coroutine and is not
                // awaited, so the displayed goal count may update after this point. The total read
                // here is also the total reported in the quick-completion info.
                _totalSessions.value = totalCount
                ErrorHandler.logInfo("💾 saveSession - 更新总会话数: $totalCount")

                // Update emotion usage count
                // 更新情绪使用计数
                updateEmotionUsageCount(session.feeling)

                // Clear error
                // 清除错误
                clearError()

                // The emotion counter was updated with the raw feeling, even when it is empty. Its
                // failures are swallowed inside updateEmotionUsageCount, so they cannot turn a
                // saved session into an error.
                ErrorHandler.logInfo("Release session saved successfully")

                // ========== 快速完成逻辑 - Quick Completion Logic ==========
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                ErrorHandler.logInfo("🚀 [快速完成检查] 开始检查是否触发快速完成")
                ErrorHandler.logInfo("🚀 [快速完成检查] 当前时间: ${Date()}")

                // 检查是否满足快速完成条件
                // Check if quick completion conditions are met
                val shouldShowCompletionPage = shouldShowCompletionPage()
                // The completion-page choice is read again here instead of being passed from
                // completeSession. It matches completeSession's choice as long as
                // _currentReleaseSettings did not change while the save was running.
                ErrorHandler.logInfo("🚀 [快速完成检查] shouldShowCompletionPage() = $shouldShowCompletionPage")

                if (!shouldShowCompletionPage) {
                    ErrorHandler.logInfo("🚀 [快速完成] ✅ 满足快速完成条件，准备触发回调")
                    ErrorHandler.logInfo("🚀 [快速完成] 不显示完成页面，触发快速完成回调")

                    // 检查是否显示释放信息浮窗
                    // Check if should show release info toast
                    val showToast = shouldShowReleaseInfoToast()
                    // shouldShowReleaseInfoToast returns false whenever the completion page is on,
                    // so in this branch it simply reports the settings' toast flag.
                    ErrorHandler.logInfo("🚀 [快速完成] shouldShowReleaseInfoToast() = $showToast")

                    // 准备快速完成信息
                    // Prepare quick completion information
                    val goalName = goal
                    // Taken from the history record read after the save, so it includes the
                    // session just saved.
                    val goalCount = savedHistory?.sessionCount ?: repository.getGoalSessionCount(goal)

                    // goalReleaseCount comes from the re-read record's sessionCount; only when
                    // that read returned null is getGoalSessionCount(goal) queried instead.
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
                    // The callback runs inside this coroutine after the write. With no callback
                    // registered, a quick completion only saves, and the state stays on the last
                    // step.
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

                // Clear temporary settings after successful save, once the check above has read them
                // 成功保存后清除临时设置
                clearTemporarySettings(null)
                // clearTemporarySettings(null) above runs after every successful save, so a
                // following continueWithSameGoal or returnToFirstStep round runs with default
                // settings: completion page shown and no negative-answer handling, unless new
                // settings are set.
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

            } catch (e: Exception) {
                // Any failure lands here, whether in creating the history, writing the session or
                // reading counts. The message embeds the exception text, or an empty string when
                // there is none. Settings are not cleared on this path, and a history ID created
                // before the failure stays in _currentHistoryId.
                val errorMessage = context.getString(R.string.error_save_failed_detail, e.message ?: "")
                val error = SedonaAppError.DataSaveFailed(errorMessage, e)
                _errorMessage.value = error.userMessage
                ErrorHandler.handleError(error)
                UserFeedbackManager.showError(error.userMessage)
            } finally {
                // finally runs after both the success path and the catch block, so the loading
                // state never stays on after a finished save.
                _isLoading.value = false
                UserFeedbackManager.hideLoading()
            }
        }
    }

    // MARK: - 私有方法

    private fun updateCurrentGoalReleaseCount() {
        // Runs in its own coroutine and reads the goal and history ID when it runs, not when
        // called, so callers cannot await its result. Rules: a blank goal shows 1; a known history
        // ID with a record shows that record's sessionCount without adding one; no ID shows the
        // goal's saved session count plus one for the round in progress.
        viewModelScope.launch {
            try {
                val goal = _currentSession.value.goal

                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                ErrorHandler.logInfo("🔍 [更新释放次数] 开始更新")
                ErrorHandler.logInfo("🔍 [更新释放次数] 当前目标: '$goal'")
                ErrorHandler.logInfo("🔍 [更新释放次数] 当前历史记录ID: $_currentHistoryId")
                ErrorHandler.logInfo("🔍 [更新释放次数] 当前显示次数: ${_currentGoalReleaseCount.value}")
                if (goal.isBlank()) {
                    ErrorHandler.logInfo("🔍 [更新释放次数] 目标为空，设为1")
                    _currentGoalReleaseCount.value = 1
                    ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                    return@launch
                }

                // 优先通过 history ID 精确定位
                val historyId = _currentHistoryId
                // With an ID, the record's count is used unchanged, so a continued round that has
                // not been saved yet shows the number of rounds already saved for that record.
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
                    // Example: a goal with 3 saved sessions and no history ID shows 4. Once the
                    // first save of this round stores a new ID, later updates take the count from
                    // that record instead.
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
                // Any failure sets the displayed count to 1, even if this run had already set
                // another value, and reports the exception through handleException; totalSessions
                // keeps whatever value it had.
                ErrorHandler.handleException(e)
                ErrorHandler.logWarning("🔍 [更新释放次数] ❌ 错误: ${e.message}")
                ErrorHandler.logWarning("🔍 [更新释放次数] 堆栈: ${e.stackTraceToString()}")
                // 发生错误时设置为默认值1
                _currentGoalReleaseCount.value = 1
                ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            }
        }
    }

    // ========== 私有辅助方法 ==========

    /**
     * 更新情绪使用次数
     * @param emotionText 情绪文本
     */
    private suspend fun updateEmotionUsageCount(emotionText: String) {
        try {
            // 根据当前语言设置获取语言代码
            val currentLanguage = LanguageManager.getCurrentLanguage(context)
            // Only "zh" maps to "zh-Hans"; every other language code, such as "ja", is sent as
            // "en".
            val languageCode = if (currentLanguage == "zh") "zh-Hans" else "en"

            // 调用Repository更新使用次数
            emotionConfigRepository.incrementUsageCountByText(emotionText, languageCode)
            ErrorHandler.logInfo("Updated usage count for emotion: $emotionText (language: $languageCode)")
        } catch (e: Exception) {
            // Failures only log, so an emotion text the repository cannot count never affects the
            // save that called this.
            ErrorHandler.logWarning("Failed to update emotion usage count: ${e.message}")
        }
    }

    /**
     * 保存自定义步骤的回答并进入下一步
     * @param stepIndex 步骤索引
     * @param value 答案值
     */
    fun answerCustomStep(stepIndex: Int, value: String) {
        // Stores the raw value, applies it to the session according to the step's answer type,
        // then advances with moveToNextCustomStep. Only a handled negative option returns before
        // advancing.
        val steps = _customSteps.value
        // An index outside the list, such as 5 with 5 steps, is ignored without storing anything
        // or changing the state.
        if (stepIndex < 0 || stepIndex >= steps.size) {
            ErrorHandler.logWarning("📋 answerCustomStep - 步骤索引越界: $stepIndex, 总步骤数: ${steps.size}")
            return
        }

        val step = steps[stepIndex]

        ErrorHandler.logInfo("📋 answerCustomStep - 步骤 $stepIndex: ${step.questionText}, 类型: ${step.answerType}, 值: $value")

        // 保存答案
        val responses = _stepResponses.value.toMutableMap()
        // Keyed by index, so answering a step again after going back overwrites its earlier value.
        responses[stepIndex] = value
        _stepResponses.value = responses

        // 根据answerType更新会话数据
        when (step.answerType) {
            AnswerType.EMOTION_SELECTION -> {
                // 感受选择
                ErrorHandler.logInfo("📋 answerCustomStep - [感受选择] 设置前 - feeling: '${_currentSession.value.feeling}'")
                // The feeling is stored as given, without the trimming setEmotion applies, so
                // surrounding whitespace passes on to saveSession and the emotion counter.
                _currentSession.value = _currentSession.value.copy(feeling = value)
                ErrorHandler.logInfo("📋 answerCustomStep - [感受选择] 设置感受: '$value'")
                ErrorHandler.logInfo("📋 answerCustomStep - [感受选择] 设置后验证 - feeling: '${_currentSession.value.feeling}'")
                ErrorHandler.logInfo("📋 answerCustomStep - [感受选择] 当前会话状态 - goal: '${_currentSession.value.goal}', feeling: '${_currentSession.value.feeling}', desireType: ${_currentSession.value.desireType}")
            }
            AnswerType.DESIRE_TYPE -> {
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] ========== 开始处理 ==========")
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] 设置前 - desireType: ${_currentSession.value.desireType}")
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] 接收到的值: '$value'")
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] 值类型: ${value::class.java.simpleName}")
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] 值长度: ${value.length}")

                // fromString decides the match. A null result leaves any earlier desireType in
                // place, and the flow still advances afterwards.
                val desireType = DesireType.fromString(value)
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] DesireType.fromString() 结果: $desireType")

                if (desireType != null) {
                    _currentSession.value = _currentSession.value.copy(desireType = desireType)
                    ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] ✅ 设置欲望类型成功: $desireType")
                    ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] 设置后验证 - desireType: ${_currentSession.value.desireType}")
                    ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] 当前会话完整状态:")
                    ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型]   - goal: '${_currentSession.value.goal}'")
                    ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型]   - feeling: '${_currentSession.value.feeling}'")
                    ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型]   - desireType: ${_currentSession.value.desireType}")
                } else {
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型] ❌ 欲望类型转换失败!")
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型] 输入值: '$value'")
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型] DesireType.fromString() 返回 null")
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型] 可能的原因:")
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型]   1. 值不匹配任何 DesireType 枚举")
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型]   2. 值包含额外的空格或特殊字符")
                    ErrorHandler.logError("📋 answerCustomStep - [欲望类型]   3. fromString() 方法实现有问题")
                }
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] ========== 处理完成 ==========")
            }
            AnswerType.OPTIONS -> {
                // A negative choice is marked by prefixing the value with "__NEGATIVE__:".
                // Example: "__NEGATIVE__:No" records false and logs "No" as the answer, while
                // "Yes" records true. The value stored in _stepResponses keeps the prefix.
                val isNegative = value.startsWith("__NEGATIVE__:")
                val actualAnswer = if (isNegative) value.removePrefix("__NEGATIVE__:") else value
                val agree = !isNegative

                // 记录肯定/否定结果
                val answers = _answers.value.toMutableList()
                // One boolean is appended per OPTIONS answer, so the fourth OPTIONS step answered
                // in a round supplies whenWillLet in saveSession; steps of other types add nothing
                // here.
                answers.add(agree)
                _answers.value = answers

                ErrorHandler.logInfo("📋 answerCustomStep - 选项回答: $actualAnswer, 是否肯定: $agree")

                // 处理否定选项
                if (isNegative) {
                    // A handled negative answer has already moved the state, or deliberately kept
                    // it in place, so the normal advance below is skipped. The false just appended
                    // stays in _answers unless goToPreviousStep removed it.
                    val handled = handleNegativeOption()
                    if (handled) {
                        ErrorHandler.logInfo("📋 answerCustomStep - 否定选项已处理，不继续正常流程")
                        return
                    }
                    ErrorHandler.logInfo("📋 answerCustomStep - 否定选项配置为正常继续")
                }
            }
            // Text input is kept only in _stepResponses; it does not touch the goal, feeling or
            // desire type.
            AnswerType.TEXT_INPUT -> {
                ErrorHandler.logInfo("📋 answerCustomStep - 文本输入: $value")
            }
            else -> {}
        }

        // 移到下一步
        moveToNextCustomStep(stepIndex)
    }

    /**
     * 回答问题
     * @param isYes 是否回答"是"
     */
    fun answerQuestion(isYes: Boolean) {
        // Used by the standard flow. After k answers, when k is below
        // ReleaseQuestion.totalQuestions, the state becomes Questions(k), so the question shown
        // next is the one at index k. The answer that reaches the total calls completeSession.
        // Example: the first answer gives Questions(1).
        val answers = _answers.value.toMutableList()
        answers.add(isYes)
        _answers.value = answers

        if (answers.size < ReleaseQuestion.totalQuestions) {
            _currentQuestionIndex.value = answers.size
            // 更新UI状态为Questions，带当前索引
            _sessionState.value = ReleaseSessionState.Questions(answers.size)
        } else {
            completeSession()
        }
    }

    /**
     * 是否可以向后导航
     */
    fun canGoBack(): Boolean = when (_sessionState.value) {
        is ReleaseSessionState.NotStarted, is ReleaseSessionState.GoalInput -> false
        else -> true
    }

    /**
     * 是否可以从目标步骤继续
     */
    fun canProceedFromGoal(): Boolean {
        // isBlank treats whitespace-only text as empty, so a goal of "   " does not allow
        // proceeding; canProceedFromEmotion below applies the same rule to the feeling.
        return !_currentSession.value.goal.isBlank()
    }

    /**
     * 是否可以从情绪步骤继续
     */
    fun canProceedFromEmotion(): Boolean {
        return !_currentSession.value.feeling.isBlank()
    }

    /**
     * 是否可以从愿望步骤继续
     */
    fun canProceedFromDesire(): Boolean {
        // desireType is set by setDesireType or by a DESIRE_TYPE custom step; until then this
        // returns false.
        return _currentSession.value.desireType != null
    }

    /**
     * 清理引导步骤（当前仅记录日志）
     */
    fun cleanupGuidedSteps() {
        // Only logs; it changes no state.
        ErrorHandler.logInfo("🧹 cleanupGuidedSteps - 清理引导步骤（Android版本）")
    }

    /**
     * 清除错误
     */
    fun clearError() {
        // Clears only the message; the loading flag and the feedback manager's state are left as
        // they are.
        _errorMessage.value = null
    }

    /**
     * 清除目标输入标志
     */
    fun clearGoalInputFlag() {
        // The only place the goal-input flag is lowered; returnToHome is the only place it is
        // raised.
        _shouldClearGoalInput.value = false
        ErrorHandler.logInfo("🧹 clearGoalInputFlag - 清除输入清空标志")
    }

    /**
     * 清除临时设置
     * @param onNavigationStateClear 可选回调，用于在清除 ViewModel 状态后执行 Navigation 层状态清除
     */
    fun clearTemporarySettings(onNavigationStateClear: (() -> Unit)?) {
        ErrorHandler.logInfo("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] clearTemporarySettings 被调用")
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] 调用堆栈: ${Thread.currentThread().stackTrace.take(10).joinToString("\n")}")
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] 清除前 temporarySettings: ${if (_currentReleaseSettings.value != null) "有值" else "nil"}")
        if (_currentReleaseSettings.value != null) {
            ErrorHandler.logInfo("🔍 [ReleaseViewModel] 旧设置详情:")
            ErrorHandler.logInfo("🔍 [ReleaseViewModel]   - templateID: ${_currentReleaseSettings.value?.templateID}")
            ErrorHandler.logInfo("🔍 [ReleaseViewModel]   - templateName: ${_currentReleaseSettings.value?.templateName}")
            ErrorHandler.logInfo("🔍 [ReleaseViewModel]   - showCompletionPage: ${_currentReleaseSettings.value?.showCompletionPage}")
        }

        // 1. 清除 ViewModel 层的临时设置
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] 🔄 开始清除 ViewModel 层的临时设置")
        // Settings are cleared before the navigation callback runs, so the callback already sees
        // null settings. An exception from the callback is logged and not rethrown, so callers
        // such as saveSession and returnToHome carry on with their remaining steps.
        _currentReleaseSettings.value = null
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] ✅ ViewModel 层的临时设置已清除")

        // 2. 调用回调通知 Navigation 层清除状态
        if (onNavigationStateClear != null) {
            ErrorHandler.logInfo("🔍 [ReleaseViewModel] 🔄 准备执行 Navigation 层状态清除回调")
            ErrorHandler.logInfo("🔍 [ReleaseViewModel] 🔄 回调对象: $onNavigationStateClear")
            try {
                onNavigationStateClear.invoke()
                ErrorHandler.logInfo("🔍 [ReleaseViewModel] ✅ Navigation 层状态清除回调已执行成功")
            } catch (e: Exception) {
                ErrorHandler.logError("🔍 [ReleaseViewModel] ❌ Navigation 层状态清除回调执行失败: ${e.message}")
            }
        } else {
            ErrorHandler.logInfo("🔍 [ReleaseViewModel] ⚠️ Navigation 层状态清除回调为 null，跳过")
        }

        ErrorHandler.logInfo("🔍 [ReleaseViewModel] 清除后 temporarySettings: ${if (_currentReleaseSettings.value != null) "有值" else "nil"}")
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] ✅ 临时设置清除流程完成")
        ErrorHandler.logInfo("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
    }

    /**
     * Starts another round for the goal already in the session without going through startSession.
     * Steps are not reloaded, the lock and any remaining settings stay, and feeling and desireType
     * carry over from the last round. A blank goal falls back to a full resetSession, which also
     * drops the history ID.
     */
    fun continueWithSameGoal() {
        val goal = _currentSession.value.goal
        
        ErrorHandler.logInfo("🔄 continueWithSameGoal - 开始继续释放，当前目标: '$goal'，当前历史记录ID: $_currentHistoryId")
        
        if (goal.isNotBlank()) {
            // Update goal release count before resetting
            updateCurrentGoalReleaseCount()
            
            // The history ID is kept, so saveSession attaches the next round to the same record.
            // The repository lookup below only logs, and it runs in parallel with the resets that
            // follow.
            _currentHistoryId?.let { historyId ->
                ErrorHandler.logInfo("🔄 continueWithSameGoal - 将使用历史记录ID: $historyId 关联到现有历史记录")
                
                // 验证历史记录是否真的存在（异步验证，不阻塞流程）
                viewModelScope.launch {
                    try {
                        val historyEntity = repository.getHistoryById(_currentHistoryId!!)
                        if (historyEntity != null) {
                            ErrorHandler.logInfo("🔄 continueWithSameGoal - 验证成功：历史记录存在，ID: ${historyEntity.id}, 目标: ${historyEntity.goal}, 会话数: ${historyEntity.sessionCount}")
                        } else {
                            ErrorHandler.logWarning("🔄 continueWithSameGoal - 警告：历史记录ID不存在: $_currentHistoryId")
                        }
                    } catch (e: Exception) {
                        ErrorHandler.logWarning("🔄 continueWithSameGoal - 验证历史记录失败: ${e.message}")
                    }
                }
            } ?: run {
                // Without an ID the next save creates a new history record.
                ErrorHandler.logWarning("🔄 continueWithSameGoal - 警告：没有可用的历史记录ID，将创建新记录")
            }
            
            // 跳过目标设置，直接进入情绪选择或第一个自定义步骤
            if (_useCustomSteps.value && _customSteps.value.isNotEmpty()) {
                // Same first-state rule as startSession and returnToFirstStep: custom steps when
                // any are loaded, otherwise emotion selection.
                _sessionState.value = ReleaseSessionState.CustomStep(0)
                ErrorHandler.logInfo("🔄 continueWithSameGoal - 使用自定义步骤流程")
            } else {
                _sessionState.value = ReleaseSessionState.EmotionSelection
                ErrorHandler.logInfo("🔄 continueWithSameGoal - 使用标准流程")
            }
            
            // Reset progress but keep goal and history ID
            _currentQuestionIndex.value = 0
            // Progress restarts while the goal, history ID and session data stay. The round's
            // duration starts again from the new sessionStartTime set a few lines below.
            _answers.value = emptyList()
            _stepResponses.value = mutableMapOf()
            _errorMessage.value = null
            _isNavigatingAway.value = false
            sessionStartTime = System.currentTimeMillis()
            clearError()
            
            // Update total sessions count
            viewModelScope.launch {
                val subtotal = repository.getTotalSessionCount()
                _totalSessions.value = subtotal
                ErrorHandler.logInfo("🔢 continueWithSameGoal - 更新总会话数: $subtotal")
            }
            
            ErrorHandler.logInfo("🔄 continueWithSameGoal - 继续释放目标: $goal (使用历史记录ID: $_currentHistoryId)")
        } else {
            ErrorHandler.logInfo("🔄 continueWithSameGoal - 目标为空，重置整个会话")
            resetSession()
        }
    }
    
    // Getter methods
    fun getCurrentHistoryId(): String? = _currentHistoryId
    /**
     * Returns null once the index has passed the last question, for example after every question
     * of the standard flow has been answered.
     */
    fun getCurrentQuestion(): ReleaseQuestion? {
        return if (_currentQuestionIndex.value < ReleaseQuestion.questions.size) {
            ReleaseQuestion.questions[_currentQuestionIndex.value]
        } else null
    }
    
    /**
     * Standard flow: fixed fractions for the preparation screens, then the questions fill the
     * remaining 0.7. Custom flow: (index + 1) / step count, so step index 2 of 5 gives 0.6. An
     * empty list counts as one step so the division never uses zero.
     */
    fun getProgressPercentage(): Float {
        return when (_sessionState.value) {
            is ReleaseSessionState.NotStarted -> 0f
            is ReleaseSessionState.GoalInput -> 0.1f
            is ReleaseSessionState.EmotionSelection -> 0.2f
            is ReleaseSessionState.DesireTypeSelection -> 0.3f
            is ReleaseSessionState.Questions -> {
                val questions = ReleaseQuestion.totalQuestions
                val current = (_sessionState.value as ReleaseSessionState.Questions).currentIndex
                // If totalQuestions were 4, Questions(1) would give 0.3 + 0.7 * 2 / 4 = 0.65, and
                // the last question gives 0.3 + 0.7 = 1.0, the same as Completed. 0.7f * (current
                // + 1) is a Float, so the division by the Int count is not truncated.
                0.3f + (0.7f * (current + 1) / questions)
            }
            is ReleaseSessionState.CustomStep -> {
                val totalSteps = _customSteps.value.size.takeIf { it > 0 } ?: 1
                val stepIndex = (_sessionState.value as ReleaseSessionState.CustomStep).stepIndex
                (stepIndex + 1).toFloat() / totalSteps
            }
            is ReleaseSessionState.Completed -> 1f
        }
    }
    
    /**
     * Step numbers passed to the format strings are one-based: CustomStep(0) with 5 steps passes 1
     * and 5, and Questions(2) passes 3 and totalQuestions.
     */
    fun getStepDescription(): String {
        return when (_sessionState.value) {
            is ReleaseSessionState.NotStarted -> context.getString(R.string.state_ready)
            is ReleaseSessionState.GoalInput -> context.getString(R.string.state_set_goal)
            is ReleaseSessionState.EmotionSelection -> context.getString(R.string.state_identify_feeling)
            is ReleaseSessionState.DesireTypeSelection -> context.getString(R.string.state_select_desire_type)
            is ReleaseSessionState.Questions -> {
                val questions = ReleaseQuestion.totalQuestions
                val current = (_sessionState.value as ReleaseSessionState.Questions).currentIndex
                context.getString(R.string.state_release_question_format, current + 1, questions)
            }
            is ReleaseSessionState.CustomStep -> {
                val totalSteps = _customSteps.value.size
                val stepIndex = (_sessionState.value as ReleaseSessionState.CustomStep).stepIndex
                context.getString(R.string.state_step_format, stepIndex + 1, totalSteps)
            }
            is ReleaseSessionState.Completed -> context.getString(R.string.state_completed)
        }
    }
    
    // Navigation methods
    fun goToPreviousStep() {
        // Each branch undoes the input of the step being returned to, so it can be answered again.
        // NotStarted, GoalInput and Completed have no earlier step and are left unchanged.
        // handleNegativeOption also calls this for the PREVIOUS behaviour.
        when (_sessionState.value) {
            is ReleaseSessionState.EmotionSelection -> {
                _sessionState.value = ReleaseSessionState.GoalInput
            }
            is ReleaseSessionState.DesireTypeSelection -> {
                _sessionState.value = ReleaseSessionState.EmotionSelection
            }
            is ReleaseSessionState.Questions -> {
                val currentIndex = (_sessionState.value as ReleaseSessionState.Questions).currentIndex
                // At Questions(k) the list holds k answers, the last belonging to question k-1;
                // removing it lets that question be answered again. Example: at Questions(2) with
                // [true, false], going back gives Questions(1) and [true]. Question 0 returns to
                // desire selection without touching answers.
                if (currentIndex > 0) {
                    val updatedAnswers = _answers.value.toMutableList()
                    if (updatedAnswers.isNotEmpty()) {
                        updatedAnswers.removeAt(updatedAnswers.size - 1)
                        _answers.value = updatedAnswers
                    }
                    val newIndex = currentIndex - 1
                    _currentQuestionIndex.value = newIndex
                    _sessionState.value = ReleaseSessionState.Questions(newIndex)
                } else {
                    _sessionState.value = ReleaseSessionState.DesireTypeSelection
                }
            }
            is ReleaseSessionState.CustomStep -> {
                val currentIndex = (_sessionState.value as ReleaseSessionState.CustomStep).stepIndex
                if (currentIndex > 0) {
                    val steps = _customSteps.value
                    val previousIndex = currentIndex - 1
                    
                    // 清除上一个步骤的回答
                    val updatedResponses = _stepResponses.value.toMutableMap()
                    // The bound check guards against a step list that became shorter after the
                    // state was set.
                    if (previousIndex < steps.size) {
                        updatedResponses.remove(previousIndex)
                    }
                    _stepResponses.value = updatedResponses
                    
                    // 如果上一个步骤是二元选择，也清除boolean回答
                    if (previousIndex < steps.size && 
                        steps[previousIndex].answerType == AnswerType.OPTIONS) {
                        // Only OPTIONS steps append to _answers, so only returning to one removes
                        // the last boolean; returning to an emotion, desire or text step keeps the
                        // list as it is.
                        val updatedAnswers = _answers.value.toMutableList()
                        if (updatedAnswers.isNotEmpty()) {
                            updatedAnswers.removeAt(updatedAnswers.size - 1)
                            _answers.value = updatedAnswers
                        }
                    }
                    
                    _sessionState.value = ReleaseSessionState.CustomStep(previousIndex)
                    ErrorHandler.logInfo("📋 goToPreviousStep - 返回自定义步骤 $previousIndex")
                } else {
                    // 从第一个自定义步骤返回目标设置
                    _sessionState.value = ReleaseSessionState.GoalInput
                    // From the first custom step the flow returns to goal input, leaving all
                    // responses and answers in place.
                    ErrorHandler.logInfo("📋 goToPreviousStep - 从自定义步骤0返回目标输入")
                }
            }
            else -> {}
        }
    }

    /**
     * 从历史记录加载释放配置
     */
    fun loadConfigFromHistory(historyId: String) {
        // Restores a saved round's settings and template steps so a new round runs the same way.
        // The work happens in a coroutine, so this method returns before anything is applied. It
        // does not set the history ID, which comes from setCurrentHistoryId or startSession's
        // historyId.
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("📖 [加载配置] loadConfigFromHistory 被调用")
        ErrorHandler.logInfo("📖 [加载配置] historyId: $historyId")
        
        viewModelScope.launch {
            try {
                val history = repository.getHistoryById(historyId)
                // A missing record leaves the current settings and steps untouched.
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
                    // Stored names are matched case-insensitively by upper-casing, so the "none"
                    // default written by saveSession reads back as NONE. A null or unknown name
                    // also gives NONE.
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
                // These settings replace any earlier ones at once, so shouldShowCompletionPage and
                // handleNegativeOption use them even if the template load below fails.
                _currentReleaseSettings.value = settings
                
                ErrorHandler.logInfo("📖 [加载配置] ✅ 配置已加载并设置")
                ErrorHandler.logInfo("📖 [加载配置] 当前配置: $settings")
                
                // 如果有模板ID，加载模板的步骤配置
                if (settings.templateID != null && stepTemplateRepository != null) {
                    ErrorHandler.logInfo("📖 [加载配置] 检测到模板ID，开始加载模板步骤: ${settings.templateID}")
                    try {
                        val template = stepTemplateRepository.getTemplateById(settings.templateID)
                        if (template != null && template.steps.isNotEmpty()) {
                            // Steps are shown in their stored customOrder value, not in the order the
                            // repository returns them.
                            _customSteps.value = template.steps.sortedWith(ReleaseViewModelLoadConfigFromHistoryComparator())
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
        // Runs right after the coroutine is launched, not after the configuration has been
        // applied.
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    fun lockSteps() {
        // While locked, loadCustomSteps returns without reading the repository.
        // startGuidedReleaseSession, setTemporarySettings and loadConfigFromHistory still replace
        // the steps directly.
        _isStepsLocked.value = true
        ErrorHandler.logInfo("🔒 lockSteps - 步骤已锁定")
    }
    
    fun markNavigatingAway() {
        // Cleared again by the start, continue and reset paths.
        _isNavigatingAway.value = true
    }

    fun refreshTotalSessions() {
        // A failure is reported with showToUser = false and logged, and totalSessions keeps its
        // previous value.
        viewModelScope.launch {
            try {
                val count = repository.getTotalSessionCount()
                _totalSessions.value = count
                ErrorHandler.logInfo("🔄 ReleaseViewModel.refreshTotalSessions - 刷新总会话数: $count")
            } catch (e: Exception) {
                ErrorHandler.handleException(e, showToUser = false)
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
        // Returns every session flow to its starting value. With preserveHistoryId true the ID and
        // the displayed count stay for the same goal. _customSteps and _useCustomSteps are not
        // cleared, but the lock is released, so the next startSession reloads them.
        // _shouldClearGoalInput and totalSessions are left as they are.
        ErrorHandler.logInfo("🔄 resetSession - 重置会话状态，保留历史记录ID: $preserveHistoryId")
        
        _currentSession.value = ReleaseSessionData()
        _sessionState.value = ReleaseSessionState.NotStarted
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()
        _stepResponses.value = LinkedHashMap()
        _errorMessage.value = null
        _isNavigatingAway.value = false  // 重置导航状态
        _isStepsLocked.value = false
        ErrorHandler.logInfo("🔓 resetSession - 解锁步骤")
        _currentReleaseSettings.value = null  // 清除临时释放设置
        _isFromHistoryDetail.value = false
        
        // With preserveHistoryId true but no stored ID, the count is still reset to 1, as for a
        // new session.
        if (preserveHistoryId && preservedHistoryId != null) {
            // 如果保留历史记录ID，暂时不重置释放次数，等待updateCurrentGoalReleaseCount中的异步更新
            ErrorHandler.logInfo("🔄 resetSession - 保留历史记录ID，释放次数将在updateCurrentGoalReleaseCount中更新")
        } else {
            // 如果是新会话，重置释放次数
            _currentGoalReleaseCount.value = 1
            ErrorHandler.logInfo("🔄 resetSession - 新会话，重置释放次数为1")
        }
        
        // The ID is assigned last, from the value captured at the top. With preserveHistoryId
        // false it becomes null, so the next save creates a new history record.
        _currentHistoryId = preservedHistoryId
        // 0 marks that no round is running; the start and continue methods set the time again.
        sessionStartTime = 0
        
        ErrorHandler.logInfo("🔄 resetSession - 重置后历史记录ID: $_currentHistoryId")
    }

    /**
     * 回到第一步（快速完成模式使用）
     */
    fun returnToFirstStep() {
        // Restarts the steps after a quick completion while keeping the goal, history ID, feeling,
        // desireType, settings and displayed count. sessionStartTime is not reset here, so the
        // next save's duration is measured from the original start of the round.
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🔄 returnToFirstStep - 回到第一步（快速完成模式）")
        ErrorHandler.logInfo("🔄 returnToFirstStep - 当前状态: ${_sessionState.value}")
        
        // 重置答案列表和步骤响应
        _answers.value = emptyList()
        // Only answers and responses are cleared; the question index and error message keep their
        // values.
        _stepResponses.value = LinkedHashMap()
        
        // 回到第一步（根据是否使用自定义步骤决定）
        if (_useCustomSteps.value && _customSteps.value.isNotEmpty()) {
            // Same first-state rule as startSession and continueWithSameGoal.
            _sessionState.value = ReleaseSessionState.CustomStep(0)
            ErrorHandler.logInfo("🔄 returnToFirstStep - 回到自定义步骤第一步")
        } else {
            _sessionState.value = ReleaseSessionState.EmotionSelection
            ErrorHandler.logInfo("🔄 returnToFirstStep - 回到感受选择")
        }
        
        ErrorHandler.logInfo("🔄 returnToFirstStep - 新状态: ${_sessionState.value}")
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    /**
     * 设置当前历史记录ID
     */
    fun setCurrentHistoryId(historyId: String) {
        // Later saves attach to this record. The count update below reads the ID in its own
        // coroutine, so the displayed count changes only after the repository answers.
        _currentHistoryId = historyId
        ErrorHandler.logInfo("🎯 setCurrentHistoryId - 设置历史记录ID: $historyId")
        // 立即获取并显示当前次数
        updateCurrentGoalReleaseCount()
    }

    fun setDesireType(desireType: DesireType) {
        // Choosing a desire type starts the standard questions from the first one. Answers are
        // cleared, so choosing again after going back does not keep answers from the earlier
        // choice.
        _currentSession.value = _currentSession.value.copy(desireType = desireType)
        _sessionState.value = ReleaseSessionState.Questions(0)
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()

        clearError()
    }

    fun setEmotion(emotion: String) {
        // Trimming first means "  calm  " is stored as "calm", while whitespace-only input is
        // rejected: the state stays where it is and the error reaches the user only through
        // errorMessage, since showToUser is false.
        val trimmedEmotion = emotion.trim()

        if (trimmedEmotion.isBlank()) {
            val error = SedonaAppError.InvalidInput(
                context.getString(R.string.error_emotion_empty)
            )
            _errorMessage.value = error.userMessage
            ErrorHandler.handleError(error, showToUser = false)
            return
        }

        // 保存当前情绪
        _currentSession.value = _currentSession.value.copy(feeling = trimmedEmotion)
        _sessionState.value = ReleaseSessionState.DesireTypeSelection
        clearError()
        ErrorHandler.logInfo("Emotion set: $trimmedEmotion")
    }


    /**
     * 设置是否从历史记录详情页进入
     */
    fun setFromHistoryDetail(isFromHistoryDetail: Boolean) {
        // Only the flag changes; the history ID is not touched.
        _isFromHistoryDetail.value = isFromHistoryDetail
        ErrorHandler.logInfo("🎯 setFromHistoryDetail - 设置为: $isFromHistoryDetail")
    }

    /**
     * 设置快速完成回调
     */
    fun setOnQuickCompletionSaved(onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)?) {
        // The callback is kept until it is replaced; passing null removes it, after which quick
        // completions only save.
        this.onQuickCompletionSaved = onQuickCompletionSaved
    }

    /**
     * 设置临时释放配置
     * 用于从模板启动释放时，传递模板信息和完成页面显示配置
     */
    fun setTemporarySettings(settings: TemporaryReleaseSettings) {
        // Settings apply at once; the template's steps load in a coroutine and replace and lock
        // the step list only when the template exists and has steps. Otherwise earlier steps and
        // the lock stay. Unlike startSession with settings, the history ID and session data are
        // left untouched.
        _currentReleaseSettings.value = settings
        ErrorHandler.logInfo("🎯 setTemporarySettings - 设置临时配置: 模板=${settings.templateName}, 完成页面=${settings.showCompletionPage}")

        // 如果配置中有模板步骤，加载到自定义步骤中
        if (settings.templateID != null && stepTemplateRepository != null) {
            viewModelScope.launch {
                try {
                    val template = stepTemplateRepository!!.getTemplateById(settings.templateID!!)
                    if (template != null && template.steps.isNotEmpty()) {
                        // Steps are applied in their `customOrder` value, not in stored list order.
                        _customSteps.value = template.steps.sortedWith(ReleaseViewModelSetTemporarySettingsComparator())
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
        // True only for a round opened from history details and sitting on its first screen:
        // EmotionSelection in the standard flow or CustomStep(0) in the custom one. Example: from
        // history at CustomStep(2) it returns false, so back moves to step 1 instead of closing.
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
        // Null settings mean the completion page is shown.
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
            // The toast is meant only for rounds without a completion page, so this returns false
            // whenever the page is on.
            ErrorHandler.logInfo("🔍 shouldShowReleaseInfoToast - 显示完成页面，返回: false")
            return false
        }
        // 从临时配置中获取是否显示 Toast，默认为 true
        val showToast = _currentReleaseSettings.value?.showReleaseInfoToast ?: true
        ErrorHandler.logInfo("🔍 shouldShowReleaseInfoToast - 设置值: ${_currentReleaseSettings.value?.showReleaseInfoToast}, 返回: $showToast")
        return showToast
    }

    /**
     * 启动引导释放会话，加载固定的引导步骤
     */
    fun startGuidedReleaseSession(goal: String, historyId: String?) {
        // Starts a round with the built-in guided steps for the chosen language instead of a
        // template. Unlike startSession, the history ID is always overwritten, so null clears it.
        // The steps replace the list whatever the lock says, and the count is not queried, so it
        // shows 1 until a save. Existing _currentReleaseSettings still apply.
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
            // Clearing means the first save of this round creates a new history record, even if an
            // ID from an earlier round was stored.
            _currentHistoryId = null
            ErrorHandler.logInfo("🎬 [引导释放] 新会话，历史记录ID为null")
        }        // 初始化会话
        // Only the goal is replaced; feeling and desireType from a previous round stay in
        // _currentSession until a step answers them.
        _currentSession.value = _currentSession.value.copy(goal = effectiveGoal)
        _currentQuestionIndex.value = 0
        _answers.value = emptyList()
        _errorMessage.value = null
        _isNavigatingAway.value = false
        // Starting the clock here makes saveSession's duration cover the whole guided round.
        sessionStartTime = System.currentTimeMillis()

        // 完成时，算作一次释放 - 设置起始次数为1（当前这次）
        _currentGoalReleaseCount.value = 1
        ErrorHandler.logInfo("🎬 [引导释放] 初始释放次数设为1")

        // 加载引导步骤（固定为系统默认的9个步骤）
        ErrorHandler.logInfo("🎬 [引导释放] ========== 开始加载固定引导步骤 ==========")
        val currentLang = LanguageManager.getCurrentLanguage(context)
        ErrorHandler.logInfo("🎬 [引导释放] 当前语言: $currentLang")

        // getDefaultSteps decides the steps, and the list is used in the order it returns, without
        // sorting by customOrder.
        val guidedSteps = GuidedReleaseSteps.getDefaultSteps(currentLang)
        _useCustomSteps.value = true
        _customSteps.value = guidedSteps

        ErrorHandler.logInfo("🎬 [引导释放] 已加载 ${guidedSteps.size} 个固定引导步骤")

        // 验证步骤数量
        if (guidedSteps.isEmpty()) {
            // On an empty list the method stops after setting the error. The state does not change
            // and the steps are not locked, while _useCustomSteps is already true with an empty
            // list.
            ErrorHandler.logInfo("❌ [引导释放] 引导步骤加载失败：步骤数组为空！")
            _errorMessage.value = "引导步骤加载失败"
            ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            return
        }

        // 检查步骤数量是否为9个
        val expectedCount = 9
        // The count check only logs; any non-empty list is used.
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
        // Unlike startSession, the first state is set synchronously, so CustomStep(0) is visible
        // as soon as this method returns.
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
        // Lets the next loadCustomSteps call read the repository and replace the steps.
        _isStepsLocked.value = false
        ErrorHandler.logInfo("🔓 unlockSteps - 步骤已解锁")
    }

    /**
     * 返回首页并清空所有用户输入
     */
    fun returnToHome(onClearNavigationState: (() -> Unit)?) {
        // Clears everything for the home screen in a fixed order. Settings are cleared first, so
        // the navigation callback runs with null settings. resetSession runs last, resetting every
        // session flow and dropping the history ID, so the next round started from home saves to a
        // new record. The goal-input flag raised here tells the home screen to clear its field.
        ErrorHandler.logInfo("━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        ErrorHandler.logInfo("🏠 [returnToHome] 方法被调用")
        ErrorHandler.logInfo("🏠 [returnToHome] onClearNavigationState 回调: ${if (onClearNavigationState != null) "存在" else "null"}")

        // 输出调用堆栈以追踪调用来源
        val stackTrace = Thread.currentThread().stackTrace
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
