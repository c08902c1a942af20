/*
 * Holds the goal-input screen's state: a template list read from StepTemplateRepository and mapped
 * to TemplateItem, plus the free-text goal. Construction starts a load at once, so the template
 * state begins with isLoading true. loadTemplates launches a coroutine that collects the
 * repository flow and replaces the whole state on each emission. hasLoadedTemplates blocks repeat
 * loads once a non-empty list has arrived, and reloadTemplates clears it to force a new
 * collection. Both flows are exposed read-only for the UI to observe.
 */
package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.ui.components.TemplateItem
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 目标输入界面 ViewModel
 *
 * 管理：
 * - 模板列表状态
 * - 目标文本输入
 */
class GoalInputViewModel(
    private val stepTemplateRepository: StepTemplateRepository
) : ViewModel() {

    /**
     * 模板列表状态
     */
    private val _templateState = MutableStateFlow(TemplateLoadingState(isLoading = true))
    val templateState: StateFlow<TemplateLoadingState> = _templateState.asStateFlow()

    /**
     * 目标文本状态
     */
    private val _goalText = MutableStateFlow("")
    val goalText: StateFlow<String> = _goalText.asStateFlow()

    /**
     * 标记是否已加载过模板
     */
    private var hasLoadedTemplates = false

    init {
        AppLogger.d("GoalInputViewModel", "🏗️ [ViewModel] GoalInputViewModel 初始化")
        // 初始化时直接加载模板
        loadTemplates()
    }

    /**
     * 加载模板列表
     */
    fun loadTemplates() {
        // 如果已经加载过模板，直接返回
        if (hasLoadedTemplates && _templateState.value.templates.isNotEmpty()) {
            AppLogger.d("GoalInputViewModel", "📦 [模板加载] 已加载过模板，跳过重复加载")
            return
        }

        AppLogger.d("GoalInputViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.d("GoalInputViewModel", "📦 [模板加载] 开始加载模板")
        AppLogger.d("GoalInputViewModel", "📦 [模板加载] hasLoadedTemplates: $hasLoadedTemplates")
        AppLogger.d("GoalInputViewModel", "📦 [模板加载] 当前状态: ${_templateState.value}")

        viewModelScope.launch {
            try {
                // copy keeps any templates already shown while loading and drops a stale error.
                _templateState.value = _templateState.value.copy(isLoading = true, error = null)
                AppLogger.d("GoalInputViewModel", "📦 [模板加载] 设置加载状态为 true")

                AppLogger.d("GoalInputViewModel", "📦 [模板加载] 调用 stepTemplateRepository.getTemplates()")
                // collect suspends while the flow keeps emitting, so each later emission rebuilds
                // the list until the flow completes or viewModelScope is cancelled.
                stepTemplateRepository.getTemplates().collect { templates ->
                    AppLogger.d("GoalInputViewModel", "📦 [模板加载] 收到模板列表: ${templates.size} 个模板")
                    val templateItems = templates.map { template ->
                        AppLogger.d("GoalInputViewModel", "📦 [模板加载] 映射模板: id=${template.id}, name=${template.name}, steps=${template.steps.size}")
                        TemplateItem(
                            id = template.id,
                            name = template.name,
                            isSystem = template.isSystemTemplate,
                            isDefault = template.isDefault,
                            stepCount = template.steps.size
                        )
                    }

                    // A fresh state rather than a copy, so each emission fully replaces the
                    // previous list.
                    _templateState.value = TemplateLoadingState(
                        templates = templateItems,
                        isLoading = false,
                        error = null
                    )
                    hasLoadedTemplates = true

                    AppLogger.d("GoalInputViewModel", "📦 [模板加载] ✅ 加载完成")
                    AppLogger.d("GoalInputViewModel", "📦 [模板加载] 最终状态: ${_templateState.value}")
                    AppLogger.d("GoalInputViewModel", "📦 [模板加载] hasLoadedTemplates: $hasLoadedTemplates")
                }
            } catch (e: Exception) {
                AppLogger.e("GoalInputViewModel", "📦 [模板加载] ❌ 加载失败: ${e.message}", e)
                // A failure drops any templates shown earlier and exposes e.message, which can be
                // null.
                _templateState.value = TemplateLoadingState(
                    templates = emptyList(),
                    isLoading = false,
                    error = e.message
                )
            }
        }
        // launch does not wait for the coroutine, so this line can run before any templates have
        // arrived.
        AppLogger.d("GoalInputViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    /**
     * 更新目标文本
     */
    fun updateGoalText(text: String) {
        _goalText.value = text
        AppLogger.d("GoalInputViewModel", "📝 [目标文本] 更新目标文本: '$text'")
    }

    /**
     * 清空目标文本
     */
    fun clearGoalText() {
        _goalText.value = ""
        AppLogger.d("GoalInputViewModel", "🧹 [目标文本] 清空目标文本")
    }

    /**
     * 获取当前目标文本
     */
    fun getCurrentGoalText(): String = _goalText.value

    /**
     * 重新加载模板列表（用于刷新）
     */
    fun reloadTemplates() {
        AppLogger.d("GoalInputViewModel", "🔄 [模板重载] 重新加载模板")
        // Clearing the flag bypasses the guard even when templates are present; the old list stays
        // visible until the new emission replaces it.
        hasLoadedTemplates = false
        loadTemplates()
    }

    /**
     * 清除错误状态
     */
    fun clearError() {
        // Resets only the error field and leaves templates and isLoading as they are.
        if (_templateState.value.error != null) {
            _templateState.value = _templateState.value.copy(error = null)
            AppLogger.d("GoalInputViewModel", "🧹 [错误清除] 清除错误状态")
        }
    }
}
