package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.DefaultReleaseConfig

/**
 * 设置默认流程并重新加载配置
 */
private suspend fun setDefaultFlowAndReload(
    configRepository: DefaultReleaseConfigRepository,
    flowId: String,
    flowName: String,
    templateRepository: StepTemplateRepository,
    config: androidx.compose.runtime.MutableState<DefaultReleaseConfig>
) {
    // The repository call also receives the template repository, so the default flow and the
    // templates are updated in one step.
    configRepository.setDefaultFlowWithSync(flowId, flowName, templateRepository)
    // The config is re-read after the sync, so the screen shows what the repository stored.
    config.value = configRepository.getCurrentConfig()
}
