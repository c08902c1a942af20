package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.models.QuickCompletionInfo
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.repository.ProgressRepository
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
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

    private val _currentSession = MutableStateFlow(ReleaseSessionData())
    val currentSession: StateFlow<ReleaseSessionData> = _currentSession.asStateFlow()

    private val _sessionState =
        MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.NotStarted)
    val sessionState: StateFlow<ReleaseSessionState> = _sessionState.asStateFlow()

    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    val customSteps: StateFlow<List<CustomReleaseStep>> = _customSteps.asStateFlow()

    private val _useCustomSteps = MutableStateFlow(false)
    val useCustomSteps: StateFlow<Boolean> = _useCustomSteps.asStateFlow()

    /**
     * Responses are keyed by step index. The flow starts from a mutable map but exposes it only as
     * a read-only Map.
     */
    private val _stepResponses = MutableStateFlow<Map<Int, String>>(mutableMapOf())
    val stepResponses: StateFlow<Map<Int, String>> = _stepResponses.asStateFlow()

    private val _currentQuestionIndex = MutableStateFlow(0)
    val currentQuestionIndex: StateFlow<Int> = _currentQuestionIndex.asStateFlow()

    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())
    val answers: StateFlow<List<Boolean>> = _answers.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // 快速完成保存后的回调
    private var onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)? = null

    // 会话开始时间
    private var sessionStartTime: Long = 0L
    
    // 当前会话的历史记录ID（用于更新现有会话而非新建）
    private var _currentHistoryId: String? = null
    
    // 步骤锁定机制，防止会话进行中步骤被修改
    private val _isStepsLocked = MutableStateFlow(false)
    
    // 用于检测是否从历史详情页面跳转过来
    private val _isFromHistoryDetail = MutableStateFlow(false)
    val isFromHistoryDetail: StateFlow<Boolean> = _isFromHistoryDetail.asStateFlow()
    
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)
    val currentReleaseSettings: StateFlow<TemporaryReleaseSettings?> = _currentReleaseSettings.asStateFlow()

    // 保存总释放次数
    private val _totalSessions = MutableStateFlow(0)
    val totalSessions: StateFlow<Int> = _totalSessions.asStateFlow()

    // 保存当前目标的释放次数
    private val _currentGoalReleaseCount = MutableStateFlow(1)
    val currentGoalReleaseCount: StateFlow<Int> = _currentGoalReleaseCount.asStateFlow()

    private val _isNavigatingAway = MutableStateFlow(false)
    val isNavigatingAway: StateFlow<Boolean> = _isNavigatingAway.asStateFlow()

    private val _shouldClearGoalInput = MutableStateFlow(false)
    val shouldClearGoalInput: StateFlow<Boolean> = _shouldClearGoalInput.asStateFlow()
    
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
        
        // The history ID is kept here, not reset. Starting again with an existing ID continues the
        // same goal's history record instead of creating a new one. Both branches only log.
        if (_currentHistoryId == null) {
            ErrorHandler.logInfo("🔍 [开始会话] 历史记录ID为null，新会话将创建新的历史记录")
        } else {
            ErrorHandler.logInfo("🔍 [开始会话] 保留现有历史记录ID: $_currentHistoryId")
            ErrorHandler.logInfo("🔍 [开始会话] 这是继续释放同一个目标")
        }
        
        // 只更新必要的字段，保留其他配置
        _currentSession.value = _currentSession.value.copy(goal = effectiveGoal)
        // The question index and answers reset on every start, even when the history ID is kept.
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
        ErrorHandler.logInfo("🔍 [开始会话] 初始释放次数设为1")

        // 重新加载并锁定步骤
        viewModelScope.launch {
            ErrorHandler.logInfo("🔍 [开始会话] ========== 开始加载步骤 ==========")
            ErrorHandler.logInfo("🔍 [开始会话] 加载前 - useCustomSteps: ${_useCustomSteps.value}")
            ErrorHandler.logInfo("🔍 [开始会话] 加载前 - customSteps数量: ${_customSteps.value.size}")
            
            loadCustomSteps()
            
            ErrorHandler.logInfo("🔍 [开始会话] 加载后 - useCustomSteps: ${_useCustomSteps.value}")
            ErrorHandler.logInfo("🔍 [开始会话] 加载后 - customSteps数量: ${_customSteps.value.size}")
            _customSteps.value.forEachIndexed { index, step ->
                ErrorHandler.logInfo("🔍 [开始会话] 步骤 $index: ${step.questionText} (类型: ${step.answerType}, 系统步骤: ${step.isSystemStep})")
            }
            
            // 锁定步骤配置，防止会话进行中修改
            _isStepsLocked.value = true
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
            updateCurrentGoalReleaseCount()
        }
        
        ErrorHandler.logInfo("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // 清除之前的错误状态
        clearError()
    }
}
