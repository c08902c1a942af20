/*
 * Keeps the editable state of one release flow (name, description and ordered steps) for a detail
 * screen and writes changes through StepTemplateRepository. loadData must run first, because it
 * records the mode that every later action branches on or reads a template id from. In Create
 * mode, steps exist only in memory as TempStepData until saveFlow creates the template and then
 * persists them. In Edit mode, adds, copies, edits, deletes and resets go to the repository at
 * once and the persisted list is reloaded, while reordering stays in memory until saveFlow writes
 * the orders. Failures surface as error key strings in error, which stay set until clearError.
 */
package com.velmetra.assistant.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.ReleaseFlowEditMode
import com.velmetra.assistant.domain.model.SystemStepType
import com.velmetra.assistant.domain.model.TempOptionData
import com.velmetra.assistant.domain.model.TempStepData
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each public action either changes the in-memory flows directly or launches a coroutine on
 * viewModelScope that calls the repository, then refreshes _steps through loadSteps.
 */
class ReleaseFlowDetailViewModel(
    private val stepTemplateRepository: StepTemplateRepository
) : ViewModel() {
    
    private val _flowName = MutableStateFlow("")
    val flowName: StateFlow<String> = _flowName.asStateFlow()
    
    private val _flowDescription = MutableStateFlow("")
    val flowDescription: StateFlow<String> = _flowDescription.asStateFlow()
    
    /**
     * Holds the persisted steps of the loaded template, sorted by customOrder after every reload;
     * Edit and View use it, and Create never fills it.
     */
    private val _steps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    val steps: StateFlow<List<CustomReleaseStep>> = _steps.asStateFlow()
    
    /**
     * Holds Create-mode steps that are not yet saved; add, delete, move and copy keep each step's
     * customOrder equal to its list index.
     */
    private val _tempSteps = MutableStateFlow<List<TempStepData>>(emptyList())
    val tempSteps: StateFlow<List<TempStepData>> = _tempSteps.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    /**
     * Holds an error key such as "error.load_failed" rather than display text; nothing here clears
     * it except clearError.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    
    /**
     * Stays null until loadData runs; while it is null, addStep, handleCopiedSteps and saveFlow
     * only log, and the reloads after delete, update and reset are skipped.
     */
    private var currentMode: ReleaseFlowEditMode? = null
    
    init {
        AppLogger.i("ReleaseFlowDetailViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 ViewModel 初始化")
        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 _isLoading 初始值: ${_isLoading.value}")
        AppLogger.i("ReleaseFlowDetailViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }
    
    /**
     * Returns before any repository work finishes: Edit and View start a coroutine, so the closing
     * log line runs before the template is loaded.
     */
    fun loadData(mode: ReleaseFlowEditMode) {
        AppLogger.i("ReleaseFlowDetailViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 loadData() 被调用")
        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 模式: ${if (mode.isReadOnly) "只读模式" else if (mode is ReleaseFlowEditMode.Create) "创建模式" else "编辑模式"}")
        
        currentMode = mode
        when (mode) {
            is ReleaseFlowEditMode.Create -> {
                // Create resets the name, description and temp steps but leaves _steps untouched.
                _flowName.value = ""
                _flowDescription.value = ""
                _tempSteps.value = emptyList()
                _isLoading.value = false
                AppLogger.i("ReleaseFlowDetailViewModel", "🔍 创建模式：初始化空数据")
                AppLogger.i("ReleaseFlowDetailViewModel", "✅ loadData() 完成（创建模式）")
            }
            is ReleaseFlowEditMode.Edit, is ReleaseFlowEditMode.View -> {
                val templateId = mode.templateId
                // A missing id only logs and returns; no error key is set, so the screen sees no
                // failure.
                if (templateId == null) {
                    AppLogger.e("ReleaseFlowDetailViewModel", "❌ 模板ID为空")
                    _isLoading.value = false
                    return
                }
                
                AppLogger.i("ReleaseFlowDetailViewModel", "🔍 模板ID: $templateId")
                viewModelScope.launch {
                    // Set inside the coroutine, so isLoading turns true only once the launched
                    // block starts.
                    _isLoading.value = true
                    try {
                        val template = stepTemplateRepository.getTemplateById(templateId)
                        if (template != null) {
                            _flowName.value = template.name
                            _flowDescription.value = template.description ?: ""
                            AppLogger.i("ReleaseFlowDetailViewModel", "🔍 调用 loadSteps(templateId)...")
                            // loadSteps suspends until the steps are stored, so the count logged
                            // next is the freshly loaded size.
                            loadSteps(templateId)
                            AppLogger.i("ReleaseFlowDetailViewModel", "✅ loadData() 完成")
                            AppLogger.i("ReleaseFlowDetailViewModel", "🔍 steps.count = ${_steps.value.size}")
                        } else {
                            _error.value = "error.template_not_found"
                            AppLogger.e("ReleaseFlowDetailViewModel", "❌ 模板未找到: $templateId")
                        }
                    } catch (e: Exception) {
                        _error.value = "error.load_failed"
                        AppLogger.e("ReleaseFlowDetailViewModel", "❌ 加载失败: ${e.message}")
                    } finally {
                        // Runs for success, for a template that was not found and for an exception
                        // alike, so the loading flag never stays stuck at true.
                        _isLoading.value = false
                    }
                }
            }
        }
        AppLogger.i("ReleaseFlowDetailViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }
    
    private suspend fun loadSteps(templateId: String) {
        val loadedSteps = stepTemplateRepository.getStepsForTemplate(templateId)
        // sortedBy is stable, so steps with equal customOrder keep repository order; for example,
        // orders 2, 0, 1 become 0, 1, 2.
        _steps.value = loadedSteps.sortedBy { it.customOrder }
        AppLogger.i("ReleaseFlowDetailViewModel", "✅ 加载了 ${loadedSteps.size} 个步骤")
    }
    
    /**
     * Create appends in memory, Edit persists immediately and reloads, and View and an unset mode
     * only log.
     */
    fun addStep(questionText: String, answerType: AnswerType, options: List<Pair<String, String>>?) {
        when (val mode = currentMode) {
            is ReleaseFlowEditMode.Create -> {
                // 创建模式：添加到临时步骤
                val newTempStep = TempStepData(
                    questionText = questionText,
                    answerType = answerType,
                    options = options?.map { TempOptionData(it.first, it.second) } ?: emptyList(),
                    customOrder = _tempSteps.value.size
                )
                // Assigns a new list rather than mutating the old one, so the StateFlow sees a
                // changed value and emits it; for example, with 3 temp steps the new one gets
                // customOrder 3.
                _tempSteps.value = _tempSteps.value + newTempStep
                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 添加临时步骤: $questionText")
            }
            is ReleaseFlowEditMode.Edit -> {
                // 编辑模式：立即保存到模板
                viewModelScope.launch {
                    val templateId = mode.templateId ?: ""
                    // Only EMOTION_SELECTION and DESIRE_TYPE answers become system steps, each
                    // paired with its SystemStepType; every other type gets false and null.
                    val isSystemStep = answerType == AnswerType.EMOTION_SELECTION || answerType == AnswerType.DESIRE_TYPE
                    val systemStepType = when (answerType) {
                        AnswerType.EMOTION_SELECTION -> SystemStepType.EMOTION
                        AnswerType.DESIRE_TYPE -> SystemStepType.DESIRE
                        else -> null
                    }

                    val result = stepTemplateRepository.createStep(
                        templateId = templateId,
                        questionText = questionText,
                        answerType = answerType,
                        options = options,
                        customOrder = _steps.value.size,
                        isSystemStep = isSystemStep,
                        systemStepType = systemStepType
                    )

                    // A null result means no step was created: nothing is reloaded and no error
                    // key is set.
                    result?.let {
                        loadSteps(mode.templateId ?: "")
                        AppLogger.i("ReleaseFlowDetailViewModel", "✅ 添加步骤到流程: $questionText")
                    }
                }
            }
            is ReleaseFlowEditMode.View -> {
                AppLogger.w("ReleaseFlowDetailViewModel", "⚠️ 只读模式不允许添加步骤")
            }
            null -> {
                AppLogger.e("ReleaseFlowDetailViewModel", "❌ 模式未设置")
            }
        }
    }
    
    /**
     * Does not check the mode; the list is refreshed only when the current mode has a template id.
     */
    fun deleteStep(step: CustomReleaseStep) {
        viewModelScope.launch {
            val success = stepTemplateRepository.deleteStep(step.id)
            if (success) {
                currentMode?.templateId?.let { loadSteps(it) }
                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 删除步骤: ${step.questionText}")
            }
        }
    }
    
    fun deleteTempStep(index: Int) {
        // An index at or past the end is ignored.
        if (index < _tempSteps.value.size) {
            val newList = _tempSteps.value.toMutableList()
            newList.removeAt(index)
            // Renumbers the remaining steps in place; for example, deleting index 1 of orders 0,
            // 1, 2 leaves two steps numbered 0 and 1.
            newList.forEachIndexed { i, step ->
                step.customOrder = i
            }
            _tempSteps.value = newList
            AppLogger.i("ReleaseFlowDetailViewModel", "✅ 删除临时步骤，剩余 ${_tempSteps.value.size} 个")
        }
    }
    
    /**
     * As with deleteStep, a false result leaves the list unchanged and sets no error.
     */
    fun updateStep(step: CustomReleaseStep, questionText: String, answerType: AnswerType, options: List<Pair<String, String>>?) {
        viewModelScope.launch {
            val success = stepTemplateRepository.updateStep(step.id, questionText, answerType, options)
            if (success) {
                currentMode?.templateId?.let { loadSteps(it) }
                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 更新步骤: $questionText")
            }
        }
    }
    
    /**
     * Only reorders in memory; in Edit mode the repository sees the new order only when saveFlow
     * runs. Both indices must be in range, or removeAt or add throws.
     */
    fun moveStep(from: Int, to: Int) {
        val newList = _steps.value.toMutableList()
        val item = newList.removeAt(from)
        newList.add(to, item)
        
        // 更新customOrder
        val updatedList = newList.mapIndexed { index, step ->
            step.copy(customOrder = index)
        }
        _steps.value = updatedList
        
        AppLogger.i("ReleaseFlowDetailViewModel", "✅ 移动步骤：从 $from 移动到 $to")
    }
    
    fun moveTempStep(from: Int, to: Int) {
        val newList = _tempSteps.value.toMutableList()
        val item = newList.removeAt(from)
        newList.add(to, item)
        
        // 更新customOrder
        newList.forEachIndexed { index, step ->
            step.customOrder = index
        }
        _tempSteps.value = newList
        AppLogger.i("ReleaseFlowDetailViewModel", "✅ 移动临时步骤：从 $from 移动到 $to")
    }
    
    fun resetToDefaults() {
        // Without a template id, as in Create or before loadData, this returns at once.
        val templateId = currentMode?.templateId ?: return
        viewModelScope.launch {
            val success = stepTemplateRepository.resetToDefaults(templateId)
            if (success) {
                loadSteps(templateId)
                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 恢复系统默认步骤")
            }
        }
    }
    
    /**
     * onSuccess is called only after a Create or Edit save succeeds, or immediately in View mode;
     * it is never called on validation failure, repository failure, an exception or an unset mode.
     */
    fun saveFlow(onSuccess: () -> Unit) {
        AppLogger.i("ReleaseFlowDetailViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowDetailViewModel", "💾 saveFlow() 被调用")
        
        // The trimmed name is what gets saved, while _flowName keeps whatever text was typed.
        val name = _flowName.value.trim()
        // This check runs before the coroutine, so an empty name sets the error without touching
        // isLoading.
        if (name.isEmpty()) {
            _error.value = "error.empty_template_name"
            AppLogger.w("ReleaseFlowDetailViewModel", "⚠️ 流程名称为空，无法保存")
            return
        }
        
        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 流程名称: $name")
        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 模式: $currentMode")
        
        viewModelScope.launch {
            _isLoading.value = true
            try {
                when (val mode = currentMode) {
                    is ReleaseFlowEditMode.Create -> {
                        AppLogger.i("ReleaseFlowDetailViewModel", "📝 创建模式：创建新流程")
                        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 临时步骤数量: ${_tempSteps.value.size}")
                        
                        // Create needs at least one temp step; with none, error.minimum_steps is
                        // set and no template is created.
                        if (_tempSteps.value.isNotEmpty()) {
                            // 创建模板
                            val template = stepTemplateRepository.createTemplate(
                                name = name,
                                description = _flowDescription.value.takeIf { it.isNotEmpty() }
                            )
                            
                            if (template != null) {
                                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 模板创建成功: ${template.id}")
                                // 保存所有临时步骤到模板
                                saveTempStepsToTemplate(template.id)
                                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 创建了新的释放流程: $name，包含 ${_tempSteps.value.size} 个步骤")
                                onSuccess()
                            } else {
                                _error.value = "error.create_failed"
                                AppLogger.e("ReleaseFlowDetailViewModel", "❌ 创建流程失败")
                            }
                        } else {
                            _error.value = "error.minimum_steps"
                            AppLogger.w("ReleaseFlowDetailViewModel", "⚠️ 步骤数量为0，无法保存")
                        }
                    }
                    is ReleaseFlowEditMode.Edit -> {
                        val templateId = mode.templateId ?: ""
                        AppLogger.i("ReleaseFlowDetailViewModel", "✏️ 编辑模式：更新流程")
                        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 模板ID: ${mode.templateId}")
                        AppLogger.i("ReleaseFlowDetailViewModel", "🔍 当前步骤数量: ${_steps.value.size}")
                        
                        // 更新步骤顺序
                        AppLogger.i("ReleaseFlowDetailViewModel", "🔧 开始更新步骤的 customOrder...")
                        // Renumbers from list position, so orders changed by moveStep and any gaps
                        // in the loaded orders become 0..n-1 before they are written.
                        val updatedSteps = _steps.value.mapIndexed { index, step ->
                            AppLogger.i("ReleaseFlowDetailViewModel", "  步骤${index + 1}: 问题=${step.questionText}, customOrder: ${step.customOrder} → $index")
                            step.copy(customOrder = index)
                        }
                        _steps.value = updatedSteps
                        // Orders are written before the template update and their result is not
                        // checked, so they stay written even if updateTemplate then fails.
                        stepTemplateRepository.updateStepOrders(templateId, updatedSteps)
                        
                        // 更新模板
                        val success = stepTemplateRepository.updateTemplate(
                            templateId = templateId,
                            name = name,
                            description = _flowDescription.value.takeIf { it.isNotEmpty() }
                        )
                        
                        // A false result sets error.update_failed and keeps the screen open.
                        if (success) {
                            AppLogger.i("ReleaseFlowDetailViewModel", "✅ 模板更新成功")
                            AppLogger.i("ReleaseFlowDetailViewModel", "✅ 更新了释放流程: $name")
                            onSuccess()
                        } else {
                            _error.value = "error.update_failed"
                            AppLogger.e("ReleaseFlowDetailViewModel", "❌ 更新流程失败")
                        }
                    }
                    is ReleaseFlowEditMode.View -> {
                        // 只读模式，无需保存
                        AppLogger.i("ReleaseFlowDetailViewModel", "👁️ 只读模式：直接关闭")
                        // View mode saves nothing and simply reports success so the caller can
                        // close.
                        onSuccess()
                    }
                    null -> {
                        AppLogger.e("ReleaseFlowDetailViewModel", "❌ 模式未设置")
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from any repository call above, including a failure partway
                // through saving temp steps after the template was already created.
                _error.value = "error.save_failed"
                AppLogger.e("ReleaseFlowDetailViewModel", "❌ 保存失败: ${e.message}")
            } finally {
                // Clears loading on every path, including a missing mode.
                _isLoading.value = false
                AppLogger.i("ReleaseFlowDetailViewModel", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            }
        }
    }
    
    private suspend fun saveTempStepsToTemplate(templateId: String) {
        // Steps are created one at a time in list order, with the order taken from the loop index,
        // which matches each temp step's customOrder while the in-memory invariant holds.
        // createStep results are ignored, so a step that returns null is skipped silently.
        _tempSteps.value.forEachIndexed { index, tempStep ->
            stepTemplateRepository.createStep(
                templateId = templateId,
                questionText = tempStep.questionText,
                answerType = tempStep.answerType,
                options = tempStep.options.map { Pair(it.text, it.value) },
                customOrder = index,
                isSystemStep = tempStep.isSystemStep,
                systemStepType = tempStep.systemStepType
            )
            AppLogger.i("ReleaseFlowDetailViewModel", "✅ 保存临时步骤到模板: ${tempStep.questionText}, isSystemStep=${tempStep.isSystemStep}, systemStepType=${tempStep.systemStepType}")
        }
    }
    
    fun clearError() {
        _error.value = null
    }
    
    /**
     * Appends copied steps after the existing ones, in memory for Create or through the repository
     * for Edit; View and an unset mode only log.
     */
    fun handleCopiedSteps(copiedSteps: List<TempStepData>) {
        when (val mode = currentMode) {
            is ReleaseFlowEditMode.Create -> {
                // 创建模式：复制步骤到临时数组
                val currentTempSteps = _tempSteps.value
                // Orders continue after the current steps; for example, 2 existing plus 3 copied
                // get orders 2, 3 and 4.
                val newSteps = copiedSteps.mapIndexed { index, step ->
                    step.copy(customOrder = currentTempSteps.size + index)
                }
                _tempSteps.value = currentTempSteps + newSteps
                AppLogger.i("ReleaseFlowDetailViewModel", "✅ 复制了 ${copiedSteps.size} 个步骤到临时数组，总共 ${_tempSteps.value.size} 个")
            }
            is ReleaseFlowEditMode.Edit -> {
                // 编辑模式：立即保存到模板
                viewModelScope.launch {
                    // The starting order is read once from the loaded list, so the copies follow
                    // the persisted steps in sequence.
                    val startOrder = _steps.value.size
                    // Each createStep suspends until it finishes before the next starts, so the
                    // copies are written in order and the list is reloaded once at the end.
                    copiedSteps.forEachIndexed { index, stepData ->
                        stepTemplateRepository.createStep(
                            templateId = mode.templateId ?: "",
                            questionText = stepData.questionText,
                            answerType = stepData.answerType,
                            options = stepData.options.map { Pair(it.text, it.value) },
                            customOrder = startOrder + index,
                            isSystemStep = stepData.isSystemStep,
                            systemStepType = stepData.systemStepType
                        )
                        AppLogger.i("ReleaseFlowDetailViewModel", "✅ 复制步骤: ${stepData.questionText}")
                    }
                    // 重新加载步骤列表
                    val templateId = mode.templateId ?: ""
                    loadSteps(templateId)
                    AppLogger.i("ReleaseFlowDetailViewModel", "✅ 复制了 ${copiedSteps.size} 个步骤到流程")
                }
            }
            is ReleaseFlowEditMode.View -> {
                AppLogger.w("ReleaseFlowDetailViewModel", "⚠️ 只读模式不允许复制步骤")
            }
            null -> {
                AppLogger.e("ReleaseFlowDetailViewModel", "❌ 模式未设置")
            }
        }
    }
    
    /**
     * Stores the raw text; trimming and the empty check happen only in saveFlow.
     */
    fun updateFlowName(name: String) {
        _flowName.value = name
    }
    
    fun updateFlowDescription(description: String) {
        _flowDescription.value = description
    }
}
