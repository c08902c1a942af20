/*
 * Holds the release flow template list, a loading flag, an error key and the template awaiting
 * delete confirmation as StateFlows for the UI to observe. On creation it gives the step template
 * repository the default config repository, then starts loading. loadTemplates makes sure the
 * system template exists, then collects the repository's template flow into the list. Set-default,
 * delete and duplicate each call the repository and, on success, call loadTemplates again.
 * Deleting takes two calls: showDeleteConfirmation stores the template, and confirmDelete deletes
 * it and clears it.
 */
package com.velmetra.assistant.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 批次流程管理 ViewModel
 * 委托给 StepTemplateRepository
 */
class ReleaseFlowManagementViewModel(
    private val stepTemplateRepository: StepTemplateRepository,
    private val defaultReleaseConfigRepository: DefaultReleaseConfigRepository
) : ViewModel() {

    /**
     * Replaced as a whole list on each emission from the repository flow.
     */
    private val _templates = MutableStateFlow<List<StepTemplate>>(emptyList())
    val templates: StateFlow<List<StepTemplate>> = _templates.asStateFlow()

    /**
     * Set to true when a load starts and back to false on the first emission or on failure; if the
     * flow never emits, it stays true.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds a key such as "error.load_failed" rather than a message; a later failure overwrites
     * it, and only clearError resets it to null.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // 待删除的流程
    private val _flowToDelete = MutableStateFlow<StepTemplate?>(null)
    /**
     * A non-null value means a delete confirmation is pending for that template.
     */
    val flowToDelete: StateFlow<StepTemplate?> = _flowToDelete.asStateFlow()

    /**
     * Keeps a reference to the current collection so that at most one is active at a time.
     */
    private var loadJob: Job? = null

    init {
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 ViewModel 初始化")
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // 设置配置仓库引用
        stepTemplateRepository.setConfigRepository(defaultReleaseConfigRepository)
        // Called after setConfigRepository, so the first load starts with that reference already
        // set.
        loadTemplates()
    }

    /**
     * 加载所有批次流程模板
     */
    fun loadTemplates() {
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 loadTemplates() 被调用")
        _isLoading.value = true
        // Each call ends the earlier collection and starts a new one, so an older emission can't
        // overwrite a newer list. Set-default, delete and duplicate all call this again after they
        // succeed.
        loadJob?.cancel()
        // collect suspends for as long as the repository flow stays open, so this job normally
        // ends only when it is cancelled here or when viewModelScope ends.
        loadJob = viewModelScope.launch {
            try {
                // 先确保系统模板存在
                stepTemplateRepository.ensureSystemTemplateExists()

                // 从 Repository 获取所有模板
                stepTemplateRepository.getTemplates().collect { templates ->
                    _templates.value = templates
                    // Reset on every emission, not just the first, which is harmless because the
                    // value is already false after the first.
                    _isLoading.value = false
                    AppLogger.i("ReleaseFlowManagementVM", "✅ 加载了 ${templates.size} 个流程模板")
                    templates.forEachIndexed { index, template ->
                        AppLogger.i("ReleaseFlowManagementVM", "  📋 流程${index + 1}: ${template.name}, 步骤数=${template.steps.size}, 默认=${template.isDefault}")
                    }
                }
            } catch (e: Exception) {
                // Cancellation from loadJob?.cancel() is rethrown so that replacing a load is
                // never reported as a load failure.
                if (e is CancellationException) throw e
                _isLoading.value = false
                _error.value = "error.load_failed"
                AppLogger.e("ReleaseFlowManagementVM", "❌ 加载失败: ${e.message}")
            }
        }
        // The logs run at once, before the launched coroutine does any work.
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    /**
     * 设置默认流程
     */
    fun setDefaultTemplate(template: StepTemplate) {
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowManagementVM", "⭐ setDefaultTemplate() 被调用")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 流程ID: ${template.id}")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 流程名称: ${template.name}")
        // On failure the list is not reloaded, so it keeps showing the previous default.
        viewModelScope.launch {
            try {
                stepTemplateRepository.setDefaultTemplate(template.id)
                AppLogger.i("ReleaseFlowManagementVM", "✅ 设置默认流程成功")
                // 重新加载列表以更新默认状态
                loadTemplates()
            } catch (e: Exception) {
                _error.value = "error.set_default_failed"
                AppLogger.e("ReleaseFlowManagementVM", "❌ 设置默认流程失败: ${e.message}")
            }
        }
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    /**
     * 显示删除确认
     */
    fun showDeleteConfirmation(template: StepTemplate) {
        AppLogger.i("ReleaseFlowManagementVM", "🗑️ 显示删除确认对话框: ${template.name}")
        _flowToDelete.value = template
    }

    /**
     * 取消删除
     */
    fun cancelDelete() {
        AppLogger.i("ReleaseFlowManagementVM", "❌ 取消删除")
        _flowToDelete.value = null
    }

    /**
     * 确认删除
     */
    fun confirmDelete() {
        // Does nothing when no template is pending, for example after cancelDelete.
        val flow = _flowToDelete.value ?: return
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowManagementVM", "🗑️ confirmDelete() 被调用")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 流程ID: ${flow.id}")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 流程名称: ${flow.name}")

        viewModelScope.launch {
            try {
                stepTemplateRepository.deleteTemplate(flow.id)
                AppLogger.i("ReleaseFlowManagementVM", "✅ 删除流程成功")
                // 重新加载列表
                loadTemplates()
            } catch (e: Exception) {
                _error.value = "error.delete_failed"
                AppLogger.e("ReleaseFlowManagementVM", "❌ 删除流程失败: ${e.message}")
            } finally {
                // Runs on success and on failure, so the pending template is cleared either way.
                _flowToDelete.value = null
            }
        }
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    /**
     * 复制流程
     */
    fun duplicateTemplate(template: StepTemplate, suffix: String) {
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        AppLogger.i("ReleaseFlowManagementVM", "📋 duplicateTemplate() 被调用")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 流程ID: ${template.id}")
        AppLogger.i("ReleaseFlowManagementVM", "🔍 流程名称: ${template.name}")

        // The new name is the original name, a space, then the suffix; for example "Weekly" with
        // suffix "copy" becomes "Weekly copy".
        val flowId = template.id
        val originalName = template.name
        viewModelScope.launch {
            try {
                val result = stepTemplateRepository.duplicateTemplate(flowId, "$originalName $suffix")
                // Failure can arrive as a failed Result or as a thrown exception, and both set the
                // same error key.
                result.onSuccess { newTemplate ->
                    AppLogger.i("ReleaseFlowManagementVM", "✅ 复制流程成功: ${newTemplate.name}")
                    loadTemplates()
                }.onFailure { error ->
                    _error.value = "error.duplicate_failed"
                    AppLogger.e("ReleaseFlowManagementVM", "❌ 复制流程失败: ${error.message}")
                }
            } catch (e: Exception) {
                _error.value = "error.duplicate_failed"
                AppLogger.e("ReleaseFlowManagementVM", "❌ 复制流程失败: ${e.message}")
            }
        }
        AppLogger.i("ReleaseFlowManagementVM", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    }

    /**
     * 清除错误
     */
    fun clearError() {
        // Does not reset isLoading or flowToDelete.
        _error.value = null
    }
}
