package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger
import logging.LogSupport

/**
 * 配置页面内容（LazyColumn 列表项）
 */
private class DefaultReleaseConfigLazyContent(
    private val showFlowSelector: androidx.compose.runtime.MutableState<Boolean>,
    private val config: androidx.compose.runtime.MutableState<DefaultReleaseConfig>,
    private val configRepository: DefaultReleaseConfigRepository,
    private val templates: androidx.compose.runtime.MutableState<List<StepTemplate>>,
    private val showResetDialog: androidx.compose.runtime.MutableState<Boolean>
) : (LazyListScope) -> Unit {

    /**
     * Items are added in display order. Conditional sections are re-evaluated on each call, so
     * they appear or vanish as config.value changes.
     */
    override fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        lazyColumn.item { DefaultFlowSection() }
        lazyColumn.item {
            FlowSelectorSection(
                showSelector = showFlowSelector,
                config = config
            )
        }
        lazyColumn.item { Divider(modifier = Modifier.padding(vertical = 16.dp)) }
        lazyColumn.item { NegativeOptionHeader() }
        lazyColumn.item {
            ConfigSection(
                config = config,
                onConfigChange = { updatedConfig -> saveConfig(configRepository, config, updatedConfig) }
            )
        }
        // The completion section is listed only while showCompletionPage is false. When it is
        // true, the item is omitted entirely.
        if (!config.value.showCompletionPage) {
            lazyColumn.item {
                CompletionSection(
                    config = config,
                    onConfigChange = { updated -> saveConfig(configRepository, config, updated) }
                )
            }
        }
        lazyColumn.item { Divider(modifier = Modifier.padding(vertical = 16.dp)) }
        lazyColumn.item {
            NegativeOptionSection(
                config = config,
                onConfigChange = { updatedConfig -> saveConfig(configRepository, config, updatedConfig) }
            )
        }
        // The step picker is shown only for SPECIFIC behavior. Under other behaviors, the stored
        // negativeOptionStepIndex is left untouched.
        if (config.value.negativeOptionBehavior == NegativeOptionBehavior.SPECIFIC) {
            lazyColumn.item {
                // Selecting a step copies the current config with only negativeOptionStepIndex
                // changed, then saves it.
                StepPicker(
                    config = config.value,
                    templates = templates.value,
                    onStepSelected = { stepIndex ->
                        LogSupport.logWithValue("⚙️ [设置页] 用户选择跳转步骤: ", stepIndex, AppLogger, "DefaultReleaseConfigScreen")
                        saveConfig(
                            configRepository,
                            config,
                            config.value.copy(negativeOptionStepIndex = stepIndex)
                        )
                    }
                )
            }
        }
        lazyColumn.item { Divider(modifier = Modifier.padding(vertical = 16.dp)) }
        lazyColumn.item {
            // This only opens the confirmation dialog. The reset itself happens in
            // ResetConfirmAction.
            ResetButton(onReset = { showResetDialog.value = true })
        }
        lazyColumn.item { InfoBox() }
    }
}
