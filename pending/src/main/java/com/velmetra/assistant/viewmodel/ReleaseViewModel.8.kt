package com.velmetra.assistant.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.models.QuickCompletionInfo
import com.velmetra.assistant.models.ReleaseQuestion
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.repository.ReleaseRepository
import com.velmetra.assistant.utils.ErrorHandler

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReleaseViewModel(
    private val repository: ReleaseRepository,
    private val context: Context
) : ViewModel() {

    // StateFlows 变量声明
    private val _currentSession: MutableStateFlow<ReleaseSessionData> = MutableStateFlow(ReleaseSessionData())
    private val _sessionState: MutableStateFlow<ReleaseSessionState> = MutableStateFlow(ReleaseSessionState.NotStarted)
    private val _customSteps: MutableStateFlow<List<CustomReleaseStep>> = MutableStateFlow(emptyList())
    private val _useCustomSteps: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _stepResponses: MutableStateFlow<Map<Int, String>> = MutableStateFlow(emptyMap())
    private val _currentQuestionIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    private val _answers: MutableStateFlow<List<Boolean>> = MutableStateFlow(emptyList())
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _totalSessions: MutableStateFlow<Int> = MutableStateFlow(0)
    private val _currentGoalReleaseCount: MutableStateFlow<Int> = MutableStateFlow(0)
    private val _isNavigatingAway: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _shouldClearGoalInput: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _isFromHistoryDetail: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // StateFlows for UI
    val currentSession = _currentSession.asStateFlow()
    val sessionState = _sessionState.asStateFlow()
    val customSteps = _customSteps.asStateFlow()
    val useCustomSteps = _useCustomSteps.asStateFlow()
    val stepResponses = _stepResponses.asStateFlow()
    val currentQuestionIndex = _currentQuestionIndex.asStateFlow()
    val answers = _answers.asStateFlow()
    val isLoading = _isLoading.asStateFlow()
    val errorMessage = _errorMessage.asStateFlow()
    val totalSessions = _totalSessions.asStateFlow()
    val currentGoalReleaseCount = _currentGoalReleaseCount.asStateFlow()
    val isNavigatingAway = _isNavigatingAway.asStateFlow()
    val shouldClearGoalInput = _shouldClearGoalInput.asStateFlow()
    val isFromHistoryDetail = _isFromHistoryDetail.asStateFlow()
    val currentReleaseSettings = repository.currentReleaseSettings

    // Quick completion state management
    var onQuickCompletionSaved: ((QuickCompletionInfo) -> Unit)? = null
    private var sessionStartTime: Long = 0L
    private var _currentHistoryId: String? = null
    
    /**
     * A blank goal falls back to resetSession(). Otherwise it keeps the goal and
     * _currentHistoryId, so the new round attaches to the same history record and skips goal
     * input.
     */
    fun continueWithSameGoal() {
        val goal = _currentSession.value.goal
        
        ErrorHandler.logInfo("🔄 continueWithSameGoal - 开始继续释放，当前目标: '$goal'，当前历史记录ID: $_currentHistoryId")
        
        if (goal.isNotBlank()) {
            // Update goal release count before resetting
            updateCurrentGoalReleaseCount()
            
            // Checking the history record only logs the result. A missing or failing record does
            // not stop the flow, change state or clear _currentHistoryId.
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
                ErrorHandler.logWarning("🔄 continueWithSameGoal - 警告：没有可用的历史记录ID，将创建新记录")
            }
            
            // 跳过目标设置，直接进入情绪选择或第一个自定义步骤
            if (_useCustomSteps.value && _customSteps.value.isNotEmpty()) {
                // With custom steps on but the list empty, the standard emotion flow is used
                // instead, so CustomStep(0) never points into an empty list here.
                _sessionState.value = ReleaseSessionState.CustomStep(0)
                ErrorHandler.logInfo("🔄 continueWithSameGoal - 使用自定义步骤流程")
            } else {
                _sessionState.value = ReleaseSessionState.EmotionSelection
                ErrorHandler.logInfo("🔄 continueWithSameGoal - 使用标准流程")
            }
            
            // Reset progress but keep goal and history ID
            _currentQuestionIndex.value = 0
            // Answers and step responses are cleared together. goToPreviousStep pops the last
            // answer on the assumption that both lists start empty with each round.
            _answers.value = emptyList()
            _stepResponses.value = mutableMapOf()
            _errorMessage.value = null
            _isNavigatingAway.value = false
            // The round's timer restarts from now, not from when the goal was first set.
            sessionStartTime = System.currentTimeMillis()
            clearError()
            
            // Update total sessions count
            viewModelScope.launch {
                // The total is reloaded from the repository, not incremented locally. The field
                // keeps its old value until the call returns.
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
     * Returns null once the index reaches the end of ReleaseQuestion.questions, rather than
     * throwing.
     */
    fun getCurrentQuestion(): ReleaseQuestion? {
        return if (_currentQuestionIndex.value < ReleaseQuestion.questions.size) {
            ReleaseQuestion.questions[_currentQuestionIndex.value]
        } else null
    }
    
    fun getProgressPercentage(): Float {
        return when (_sessionState.value) {
            is ReleaseSessionState.NotStarted -> 0f
            is ReleaseSessionState.GoalInput -> 0.1f
            is ReleaseSessionState.EmotionSelection -> 0.2f
            is ReleaseSessionState.DesireTypeSelection -> 0.3f
            is ReleaseSessionState.Questions -> {
                // Questions fill the range from 0.3 to 1.0. For example, with 5 questions, index 0
                // gives 0.3 + 0.7 × 1 / 5 = 0.44, and index 4 gives 1.0.
                val questions = ReleaseQuestion.totalQuestions
                val current = (_sessionState.value as ReleaseSessionState.Questions).currentIndex
                0.3f + (0.7f * (current + 1) / questions)
            }
            is ReleaseSessionState.CustomStep -> {
                // An empty step list counts as 1 to avoid dividing by zero. With 4 steps, index 1
                // gives 2 / 4 = 0.5.
                val totalSteps = _customSteps.value.size.takeIf { it > 0 } ?: 1
                val stepIndex = (_sessionState.value as ReleaseSessionState.CustomStep).stepIndex
                (stepIndex + 1).toFloat() / totalSteps
            }
            is ReleaseSessionState.Completed -> 1f
        }
    }
    
    fun getStepDescription(): String {
        return when (_sessionState.value) {
            is ReleaseSessionState.NotStarted -> context.getString(R.string.state_ready)
            is ReleaseSessionState.GoalInput -> context.getString(R.string.state_set_goal)
            is ReleaseSessionState.EmotionSelection -> context.getString(R.string.state_identify_feeling)
            is ReleaseSessionState.DesireTypeSelection -> context.getString(R.string.state_select_desire_type)
            is ReleaseSessionState.Questions -> {
                val questions = ReleaseQuestion.totalQuestions
                val current = (_sessionState.value as ReleaseSessionState.Questions).currentIndex
                // Indexes are zero-based, so the text shows current + 1 (index 2 of 7 reads as 3
                // of 7).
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
        // NotStarted, GoalInput and Completed have no previous step here and are left unchanged.
        when (_sessionState.value) {
            is ReleaseSessionState.EmotionSelection -> {
                _sessionState.value = ReleaseSessionState.GoalInput
            }
            is ReleaseSessionState.DesireTypeSelection -> {
                _sessionState.value = ReleaseSessionState.EmotionSelection
            }
            is ReleaseSessionState.Questions -> {
                val currentIndex = (_sessionState.value as ReleaseSessionState.Questions).currentIndex
                if (currentIndex > 0) {
                    // Going back one question drops the newest answer, so that the next answer
                    // appended lines up with the question index again.
                    val updatedAnswers = _answers.value.toMutableList()
                    if (updatedAnswers.isNotEmpty()) {
                        updatedAnswers.removeAt(updatedAnswers.size - 1)
                        _answers.value = updatedAnswers
                    }
                    val newIndex = currentIndex - 1
                    _currentQuestionIndex.value = newIndex
                    _sessionState.value = ReleaseSessionState.Questions(newIndex)
                } else {
                    // From the first question, the flow returns to desire type selection and the
                    // answers are left as they are.
                    _sessionState.value = ReleaseSessionState.DesireTypeSelection
                }
            }
            is ReleaseSessionState.CustomStep -> {
                val currentIndex = (_sessionState.value as ReleaseSessionState.CustomStep).stepIndex
                // From custom step 0, the flow returns straight to GoalInput, skipping emotion and
                // desire type selection, which the custom flow does not pass through.
                if (currentIndex > 0) {
                    val steps = _customSteps.value
                    val previousIndex = currentIndex - 1
                    
                    // 清除上一个步骤的回答
                    val updatedResponses = _stepResponses.value.toMutableMap()
                    // Responses are keyed by step index. Removing the entry of the step being
                    // returned to lets it be answered fresh.
                    if (previousIndex < steps.size) {
                        updatedResponses.remove(previousIndex)
                    }
                    _stepResponses.value = updatedResponses
                    
                    // 如果上一个步骤是二元选择，也清除boolean回答
                    if (previousIndex < steps.size && 
                        steps[previousIndex].answerType == AnswerType.OPTIONS) {
                        // Only OPTIONS steps pop a boolean, which keeps _answers in step with the
                        // option steps answered so far. Text-type steps leave it unchanged.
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
                    ErrorHandler.logInfo("📋 goToPreviousStep - 从自定义步骤0返回目标输入")
                }
            }
            else -> {}
        }
    }

}
