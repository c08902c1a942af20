/*
 * Collects step-template lists from a flow into a Compose state, so readers of that state see the
 * latest templates.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * 流程模板列表的 Flow 收集器。
 * 每次收到模板列表时更新 [templates] state 并打印日志。
 */
internal class TemplatesCollector(
    private val templates: MutableState<List<StepTemplate>>
) : FlowCollector<List<StepTemplate>> {
    override suspend fun emit(value: List<StepTemplate>) {
        // The state is assigned before logging, so the count and per-template lines describe
        // exactly the list just emitted. An empty list logs a zero count and no template lines.
        templates.value = value
        AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 加载了 ${templates.value.size} 个流程模板")
        templates.value.forEachIndexed { index, template ->
            AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 模板 $index: ${template.name} (ID: ${template.id}, 默认: ${template.isDefault})")
        }
    }
}
