package com.velmetra.assistant.viewmodel

import androidx.lifecycle.ViewModel
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.SystemStepType
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.utils.ErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow

class ReleaseViewModel(
    private val stepTemplateRepository: StepTemplateRepository?
) : ViewModel() {

    // MARK: - Custom Step Support
    private val _customSteps = MutableStateFlow<List<CustomReleaseStep>>(emptyList())
    private val _useCustomSteps = MutableStateFlow(false)
    private val _isStepsLocked = MutableStateFlow(false)
    private val _currentReleaseSettings = MutableStateFlow<TemporaryReleaseSettings?>(null)

    /**
     * 加载自定义步骤配置
     */
    private suspend fun loadCustomSteps() {
        ErrorHandler.logInfo("📋 [步骤配置] ========== 开始加载自定义步骤 ==========")

        // Guard: If steps are locked, skip observer updates
        if (_isStepsLocked.value) {
            ErrorHandler.logInfo("📋 [步骤配置] 步骤已锁定，跳过观察者更新（当前步骤数: ${_customSteps.value.size}）")
            return
        }

        // If StepTemplateRepository is not available, skip loading custom steps
        val stepTemplateRepo = stepTemplateRepository
        // Without a repository there is nothing to load, so the standard flow is used.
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
                stepTemplateRepo.ensureSystemTemplateExists()
            } else {
                // 调试：在确保系统模板之前检查该模板的缓存状态
                val beforeSteps = stepTemplateRepo.getStepsForTemplate(templateID)
                ErrorHandler.logInfo("📋 [缓存检查] 系统模板检查前 - 模板 ${templateID} 步骤数: ${beforeSteps.size}")
                beforeSteps.forEachIndexed { index, step ->
                    ErrorHandler.logInfo("📋 [缓存检查] 系统模板检查前 - 步骤 $index: ${step.questionText}")
                }

                // 即使使用指定模板，也需要确保系统模板的步骤已创建
                ErrorHandler.logInfo("📋 [步骤配置] 确保系统模板存在...")
                // The system template is ensured on both branches before the template lookup, so
                // getTemplateById and getDefaultTemplate always run after it.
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

            // A null templateID selects the default template; an ID with no stored template yields
            // null and falls to the standard flow below.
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

                // The list is set before useCustomSteps turns true, and every fallback clears the
                // flag before emptying the list, so useCustomSteps is only true with a non-empty
                // list.
                if (template.steps.isNotEmpty()) {
                    // Steps are ordered by customOrder; sortedBy is stable, so steps with equal
                    // order keep the repository's order (orders 2, 0, 1 become 0, 1, 2).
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
                    ErrorHandler.logInfo("📋 [步骤配置] 是否包含欲望类型选择步骤: $hasDesireStep")
                    // A missing desire step is only logged; the steps are still used as loaded.
                    if (!hasDesireStep) {
                        ErrorHandler.logError("📋 [步骤配置] ❌ 警告: 缺少欲望类型选择步骤！")
                        ErrorHandler.logError("📋 [步骤配置] 这将导致 desireType 为 null，保存时会失败")
                    }

                    // Count step types
                    val typeCounts = _customSteps.value.groupingBy { it.answerType }.eachCount()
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
            _customSteps.value = emptyList()
        }

        ErrorHandler.logInfo("📋 [步骤配置] ========== 加载完成 ==========")
        ErrorHandler.logInfo("📋 [步骤配置] 最终状态:")
        ErrorHandler.logInfo("📋 [步骤配置]   - useCustomSteps: ${_useCustomSteps.value}")
        ErrorHandler.logInfo("📋 [步骤配置]   - customSteps数量: ${_customSteps.value.size}")
    }

}
