/*
 * Logs a template list loading failure and emits an empty list to the receiving collector.
 * Downstream then sees no templates in place of the error.
 */
package com.velmetra.assistant.data.repository

import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger

import kotlinx.coroutines.flow.FlowCollector

/**
 * 功能描述：处理模板列表加载错误并向下游发射空列表。
 * 职责划分：负责错误降级输出。
 */
internal suspend fun FlowCollector<List<StepTemplate>>.handleTemplateListError(e: Throwable) {
    AppLogger.e("StepTemplateRepository", "加载模板列表失败", e)
    emit(emptyList())
}
