package com.velmetra.assistant.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseQuestion
import com.velmetra.assistant.models.ReleaseSessionData
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.utils.ErrorHandler
import com.velmetra.assistant.utils.LanguageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 释放流程状态
 */
sealed class ReleaseSessionState {
    /** 未开始 */
    object NotStarted : ReleaseSessionState()
    /** 目标输入 */
    object GoalInput : ReleaseSessionState()
    /** 感受选择 */
    object EmotionSelection : ReleaseSessionState()
    /** 问题回答 */
    data class Questions(val questionIndex: Int) : ReleaseSessionState()
    /** 显示结果 */
    object Results : ReleaseSessionState()
    /** 显示完成页 */
    object Completion : ReleaseSessionState()
}

/**
 * ReleaseViewModel - 释放流程核心逻辑
 * 管理整个释放流程的状态和业务逻辑
 */
class ReleaseViewModel(
    private val emotionConfigRepository: EmotionConfigRepository,
    private val context: Context
) : ViewModel() {

    // 当前会话数据
    private val _currentSession = MutableStateFlow(ReleaseSessionData())
    val currentSession: StateFlow<ReleaseSessionData> = _currentSession.asStateFlow()

    // 当前流程状态
    private val _sessionState = MutableStateFlow<ReleaseSessionState>(ReleaseSessionState.NotStarted)
    val sessionState: StateFlow<ReleaseSessionState> = _sessionState.asStateFlow()

    // 自定义步骤
    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    val customSteps: StateFlow<List<CustomReleaseStep>> = _customSteps.asStateFlow()

    // 步骤回答
    private val _stepResponses = MutableStateFlow<Map<Int, String>>(emptyMap())
    val stepResponses: StateFlow<Map<Int, String>> = _stepResponses.asStateFlow()

    // 当前问题索引
    private val _currentQuestionIndex = MutableStateFlow(0)
    val currentQuestionIndex: StateFlow<Int> = _currentQuestionIndex.asStateFlow()

    // 回答记录
    private val _answers = MutableStateFlow<List<Boolean>>(emptyList())

    // 错误消息
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // 清理目标输入标志
    private val _shouldClearGoalInput = MutableStateFlow(false)
    val shouldClearGoalInput: StateFlow<Boolean> = _shouldClearGoalInput.asStateFlow()

    // 当前使用的临时释放设置
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)
    val currentReleaseSettings: StateFlow<TemporaryReleaseSettings?> = _currentReleaseSettings.asStateFlow()

    // ========== 私有辅助方法 ==========

    /**
     * 更新情绪使用次数
     * @param emotionText 情绪文本
     */
    private suspend fun updateEmotionUsageCount(emotionText: String) {
        try {
            // 根据当前语言设置获取语言代码
            val currentLanguage = LanguageManager.getCurrentLanguage(context)
            // Only an exact "zh" maps to "zh-Hans". Every other value, including regional forms of
            // Chinese, falls back to "en".
            val languageCode = if (currentLanguage == "zh") "zh-Hans" else "en"

            // 调用Repository更新使用次数
            emotionConfigRepository.incrementUsageCountByText(emotionText, languageCode)
            ErrorHandler.logInfo("Updated usage count for emotion: $emotionText (language: $languageCode)")
        } catch (e: Exception) {
            ErrorHandler.logWarning("Failed to update emotion usage count: ${e.message}")
        }
    }

    /**
     * 保存自定义步骤的回答并进入下一步
     * @param stepIndex 步骤索引
     * @param value 答案值
     */
    fun answerCustomStep(stepIndex: Int, value: String) {
        val steps = _customSteps.value
        // An out-of-range index is logged and ignored: nothing is stored and the step does not
        // advance. With an empty step list every index is rejected.
        if (stepIndex < 0 || stepIndex >= steps.size) {
            ErrorHandler.logWarning("📋 answerCustomStep - 步骤索引越界: $stepIndex, 总步骤数: ${steps.size}")
            return
        }

        val step = steps[stepIndex]

        ErrorHandler.logInfo("📋 answerCustomStep - 步骤 $stepIndex: ${step.questionText}, 类型: ${step.answerType}, 值: $value")

        // 保存答案
        val responses = _stepResponses.value.toMutableMap()
        // Responses are keyed by step index, so answering a step again replaces its earlier value.
        // The map is copied and reassigned so the StateFlow receives a new value instead of an
        // in-place change.
        responses[stepIndex] = value
        _stepResponses.value = responses

        // 根据answerType更新会话数据
        when (step.answerType) {
            AnswerType.EMOTION_SELECTION -> {
                // 感受选择
                ErrorHandler.logInfo("📋 answerCustomStep - [感受选择] 设置前 - feeling: '${_currentSession.value.feeling}'")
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

                val desireType = DesireType.fromString(value)
                ErrorHandler.logInfo("📋 answerCustomStep - [欲望类型] DesireType.fromString() 结果: $desireType")

                // A value that fromString cannot map leaves the previous desireType as it was. The
                // flow still advances afterwards, so canProceedFromDesire can stay false after
                // this step.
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
                // An OPTIONS value that starts with the "__NEGATIVE__:" marker counts as a
                // negative answer. The marker is removed only for logging. For example,
                // "__NEGATIVE__:No" gives actualAnswer "No" and agree false.
                val isNegative = value.startsWith("__NEGATIVE__:")
                val actualAnswer = if (isNegative) value.removePrefix("__NEGATIVE__:") else value
                val agree = !isNegative

                // 记录肯定/否定结果
                val answers = _answers.value.toMutableList()
                // Answers are appended in call order, not keyed by step. Answering the same step
                // twice adds two entries. answerQuestion appends to this same list, so both kinds
                // of answer count toward the totalQuestions limit there.
                answers.add(agree)
                _answers.value = answers

                ErrorHandler.logInfo("📋 answerCustomStep - 选项回答: $actualAnswer, 是否肯定: $agree")

                // 处理否定选项
                if (isNegative) {
                    // When this returns true the method returns without calling
                    // moveToNextCustomStep. The response map and the answer list were already
                    // updated above, so that answer stays recorded even though the step does not
                    // advance.
                    val handled = handleNegativeOption()
                    if (handled) {
                        ErrorHandler.logInfo("📋 answerCustomStep - 否定选项已处理，不继续正常流程")
                        return
                    }
                    ErrorHandler.logInfo("📋 answerCustomStep - 否定选项配置为正常继续")
                }
            }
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
        val answers = _answers.value.toMutableList()
        answers.add(isYes)
        _answers.value = answers

        // The next question index equals the number of answers so far. After three answers the
        // index becomes 3, the fourth question counting from zero. Once the count reaches
        // totalQuestions, the session completes instead.
        if (answers.size < ReleaseQuestion.totalQuestions) {
            // This index and the index inside Questions are set from the same count, so they stay
            // in step.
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
        // isBlank rejects a goal made only of whitespace as well as an empty one.
        return !_currentSession.value.goal.isBlank()
    }

    /**
     * 是否可以从情绪步骤继续
     */
    fun canProceedFromEmotion(): Boolean {
        // As with the goal, a feeling made only of whitespace does not allow the flow to continue.
        return !_currentSession.value.feeling.isBlank()
    }

    /**
     * 是否可以从愿望步骤继续
     */
    fun canProceedFromDesire(): Boolean {
        return _currentSession.value.desireType != null
    }

    /**
     * 清理引导步骤（当前仅记录日志）
     */
    fun cleanupGuidedSteps() {
        ErrorHandler.logInfo("🧹 cleanupGuidedSteps - 清理引导步骤（Android版本）")
    }

    /**
     * 清除错误
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * 清除目标输入标志
     */
    fun clearGoalInputFlag() {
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
        // This logs only the first ten frames of the current thread's stack.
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
        // The settings are cleared before the callback runs, so the callback already sees
        // currentReleaseSettings as null.
        _currentReleaseSettings.value = null
        ErrorHandler.logInfo("🔍 [ReleaseViewModel] ✅ ViewModel 层的临时设置已清除")

        // 2. 调用回调通知 Navigation 层清除状态
        if (onNavigationStateClear != null) {
            ErrorHandler.logInfo("🔍 [ReleaseViewModel] 🔄 准备执行 Navigation 层状态清除回调")
            ErrorHandler.logInfo("🔍 [ReleaseViewModel] 🔄 回调对象: $onNavigationStateClear")
            // An exception from the callback is logged and not rethrown. The ViewModel settings
            // stay cleared even when the Navigation-side clearing fails.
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
}
