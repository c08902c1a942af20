/*
 * Wraps a flow of entity lists so that collecting it collects the upstream through a
 * StepTemplateMapCollector. That collector converts each list and loads the steps for every
 * template in it.
 */
package com.velmetra.assistant.data.repository

import com.velmetra.assistant.data.local.entity.StepTemplateEntity
import com.velmetra.assistant.domain.model.StepTemplate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 功能描述：将模板 Entity 列表流转换为领域模型，并加载每个模板的 Steps。
 * 职责划分：负责 Flow 转换的参数传递。
 */
internal class StepTemplateMapFlow(
    private val upstream: Flow<List<StepTemplateEntity>>,
    private val repository: StepTemplateRepository
) : Flow<List<StepTemplate>> {
    override suspend fun collect(collector: FlowCollector<List<StepTemplate>>) {
        // No work starts until collect is called, and each call to collect starts a separate
        // upstream collection with a new collector.
        upstream.collect(
            StepTemplateMapCollector(collector, repository)
        )
    }
}
