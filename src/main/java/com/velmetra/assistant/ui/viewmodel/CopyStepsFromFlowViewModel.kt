/*
 * Drives a two-page picker for copying steps from one step template into another. initialize must
 * be called first: it records the current template's id and starts collecting templates from the
 * repository, leaving that id out. selectTemplate fills the step list, clears the selection and
 * switches to SELECT_STEPS, while goBackToFlowSelection resets all of that. The selection is kept
 * as a set of step ids, and getSelectedSteps maps it back to step objects in their customOrder
 * order.
 */
package com.velmetra.assistant.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 复制步骤/流程视图模型 - 支持自由选择部分步骤
 */
class CopyStepsFromFlowViewModel(private val stepTemplateRepository: StepTemplateRepository) : ViewModel() {
    // 页面状态
    enum class PageState {
        SELECT_FLOW, // 选择源流程
        SELECT_STEPS; // 选择要复制的步骤
    }

    /** 页面状态 */
    private val _pageState = MutableStateFlow(PageState.SELECT_FLOW)
    val pageState: StateFlow<PageState> = _pageState.asStateFlow()

    /** 可用的流程模板 */
    private val _templates = MutableStateFlow<List<StepTemplate>>(emptyList())
    val templates: StateFlow<List<StepTemplate>> = _templates.asStateFlow()

    /** 当前选中的源流程 */
    private val _selectedTemplate = MutableStateFlow<StepTemplate?>(null)
    val selectedTemplate: StateFlow<StepTemplate?> = _selectedTemplate.asStateFlow()

    /** 源流程的步骤列表 */
    private val _steps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    val steps: StateFlow<List<CustomReleaseStep>> = _steps.asStateFlow()

    /** 选中的步骤ID集合 */
    private val _selectedStepIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedStepIds: StateFlow<Set<String>> = _selectedStepIds.asStateFlow()

    /** 加载状态 */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // 排除的当前流程ID
    private var excludeTemplateId: String? = null

    /**
     * 加载可用的流程模板（排除当前流程）
     */
    private fun loadTemplates() {
        viewModelScope.launch {
            _isLoading.value = true
            // collect runs its block on each emission, so the list refreshes whenever the
            // repository emits, and isLoading is cleared as soon as the first list arrives.
            stepTemplateRepository.getTemplates().collect { allTemplates ->
                // 排除当前流程
                val filteredTemplates = allTemplates.filter { template ->
                    template.id != excludeTemplateId
                }
                _templates.value = filteredTemplates
                _isLoading.value = false
                AppLogger.d("CopyStepsFromFlowVM", "加载了 ${_templates.value.size} 个可用流程模板")
            }
        }
    }

    /**
     * 初始化视图模型，设置排除的流程ID
     */
    fun initialize(currentTemplateId: String) {
        // This must be set before loadTemplates runs, because the filter reads it when each list
        // is emitted.
        excludeTemplateId = currentTemplateId
        loadTemplates()
    }

    /**
     * 选择源流程
     */
    fun selectTemplate(template: StepTemplate) {
        _selectedTemplate.value = template
        // The selection is cleared so that ids picked in an earlier template do not carry over to
        // this one.
        _selectedStepIds.value = emptySet()
        // Steps are shown in ascending customOrder, for example orders 3, 1, 2 are listed as 1, 2,
        // 3.
        _steps.value = template.steps.sortedBy { it.customOrder }
        _pageState.value = PageState.SELECT_STEPS
        AppLogger.d("CopyStepsFromFlowVM", "选择源流程: ${template.name}, 步骤数: ${template.steps.size}")
    }

    /**
     * 返回流程选择页面
     */
    fun goBackToFlowSelection() {
        _pageState.value = PageState.SELECT_FLOW
        _selectedTemplate.value = null
        _selectedStepIds.value = emptySet()
        _steps.value = emptyList()
    }

    /**
     * 切换步骤选择状态
     */
    fun toggleStepSelection(stepId: String) {
        // The work is done on a copy, so the published set is never changed in place and the
        // result is emitted as a new value.
        val currentIds = _selectedStepIds.value.toMutableSet()
        if (currentIds.contains(stepId)) {
            currentIds.remove(stepId)
        } else {
            currentIds.add(stepId)
        }
        _selectedStepIds.value = currentIds
    }

    /**
     * 全选/取消全选
     */
    fun toggleSelectAll() {
        val allIds = _steps.value.map { it.id }.toSet()
        // Only the sizes are compared: with 3 steps and 3 ids selected, the selection is cleared,
        // and with 2 selected, all 3 become selected.
        if (_selectedStepIds.value.size == allIds.size) {
            _selectedStepIds.value = emptySet()
        } else {
            _selectedStepIds.value = allIds
        }
    }

    /**
     * 获取选中的步骤（按原顺序排列）
     */
    fun getSelectedSteps(): List<CustomReleaseStep> {
        val selectedIds = _selectedStepIds.value
        // The filter keeps the order of the step list, and sortedBy applies the customOrder
        // ordering again.
        return _steps.value.filter { selectedIds.contains(it.id) }.sortedBy { it.customOrder }
    }

    /**
     * 是否全选
     */
    fun isAllSelected(): Boolean {
        // An empty step list returns false, so a template with no steps never counts as fully
        // selected.
        return _steps.value.size > 0 && _selectedStepIds.value.size == _steps.value.size
    }

    companion object
}
