/*
 * Converts each list of template entities into domain templates, loading each template's steps
 * through the repository before passing the converted list downstream. StepTemplateMapFlow
 * installs it on the upstream entity flow, so each upstream list produces one downstream list.
 */
package com.velmetra.assistant.data.repository

import com.velmetra.assistant.data.local.entity.StepTemplateEntity
import com.velmetra.assistant.data.mapper.toModel
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.flow.FlowCollector

/**
 * 功能描述：处理每个模板 Entity 的 Steps 加载与转换。
 * 职责划分：负责带错误容错的 Entity -> 模型转换。
 */
internal class StepTemplateMapCollector(
    private val downstream: FlowCollector<List<StepTemplate>>,
    private val repository: StepTemplateRepository
) : FlowCollector<List<StepTemplateEntity>> {
    override suspend fun emit(value: List<StepTemplateEntity>) {
        val templates = value.map { entity ->
            try {
                // Steps are loaded one template at a time, in list order.
                val steps = repository.loadStepsForTemplate(entity.id)
                entity.toModel(steps)
            } catch (e: Exception) {
                AppLogger.e("StepTemplateRepository", "加载模板步骤失败: ${entity.id}", e)
                entity.toModel(emptyList())
            }
        }
        downstream.emit(templates)
    }
}
