/*
 * Holds the screen state for a guided question-by-question exploration: the steps, the current
 * step index, answers keyed by step index, a goal, and flags for completion and an alert. The
 * class itself writes only the step list. It loads that list on creation through loadSteps, which
 * reads DefaultGuidedSteps from the Application inside viewModelScope.
 */
package com.velmetra.assistant.ui.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.domain.model.DefaultGuidedSteps
import com.velmetra.assistant.domain.model.GuidedReleaseStep
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 引导式释放 ViewModel
 * 管理引导式探索页面的状态和逻辑
 */
class GuidedReleaseViewModel(private val application: Application) : ViewModel() {

    /** 当前问题步骤列表 */
    private val _steps = MutableStateFlow<List<GuidedReleaseStep>>(emptyList())
    val steps: StateFlow<List<GuidedReleaseStep>> = _steps.asStateFlow()

    /** 当前步骤索引 */
    private val _currentStepIndex = MutableStateFlow(0)
    val currentStepIndex: StateFlow<Int> = _currentStepIndex.asStateFlow()

    /** 用户回答记录 [stepIndex -> answer] */
    private val _answers = MutableStateFlow<Map<Int, String>>(emptyMap())
    /**
     * Answers are keyed by position in the step list, so an answer stays tied to the step at that
     * index.
     */
    val answers: StateFlow<Map<Int, String>> = _answers.asStateFlow()

    /** 是否完成探索 */
    private val _isCompleted = MutableStateFlow(false)
    val isCompleted: StateFlow<Boolean> = _isCompleted.asStateFlow()

    /** 用户选择的目标 */
    private val _goal = MutableStateFlow("")
    val goal: StateFlow<String> = _goal.asStateFlow()

    /** 是否显示"还没发现可放下的东西"弹窗 */
    private val _showNoLighterAlert = MutableStateFlow(false)
    val showNoLighterAlert: StateFlow<Boolean> = _showNoLighterAlert.asStateFlow()

    /** 是否已完成（等待导航） */
    private val _pendingCompletion = MutableStateFlow(false)
    val pendingCompletion: StateFlow<Boolean> = _pendingCompletion.asStateFlow()

    init {
        // Steps start loading as soon as the view model is created, so screens that observe steps
        // receive them without calling loadSteps themselves.
        loadSteps()
    }

    /**
     * 加载引导步骤 - 从Application获取默认步骤
     */
    fun loadSteps(stepsKey: String? = null) {
        // Loading runs asynchronously, so steps stays an empty list until the coroutine finishes.
        viewModelScope.launch {
            try {
                val allSteps = DefaultGuidedSteps.getDefaultSteps(application)
                _steps.value = allSteps
                AppLogger.i("GuidedReleaseViewModel", "✅ 加载引导步骤成功 - 步骤数: ${allSteps.size}")
            } catch (e: Exception) {
                AppLogger.e("GuidedReleaseViewModel", "❌ 加载引导步骤失败: ${e.message}", e)
            }
        }
    }

    companion object
}
