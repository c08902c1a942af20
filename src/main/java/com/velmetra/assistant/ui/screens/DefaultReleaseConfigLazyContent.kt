/*
 * Builds the rows of the default release settings list and sends every row edit back into one
 * shared config state. The invoke method adds items to a LazyListScope in a fixed order. It reads
 * the current config to decide whether the completion item and the step picker appear. Rows that
 * change settings call saveConfig, which writes to the repository and then replaces the shared
 * state with what the repository returns. The flow selector and reset rows only set boolean
 * states; the screen's dialogs react to those.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.utils.AppLogger

/**
 * 配置页面内容（LazyColumn 列表项）
 */
internal class DefaultReleaseConfigLazyContent(
    private val showFlowSelector: androidx.compose.runtime.MutableState<Boolean>,
    private val config: androidx.compose.runtime.MutableState<DefaultReleaseConfig>,
    private val configRepository: DefaultReleaseConfigRepository,
    private val templates: androidx.compose.runtime.MutableState<List<StepTemplate>>,
    private val showResetDialog: androidx.compose.runtime.MutableState<Boolean>
) : (LazyListScope) -> Unit {

    /**
     * Ten items are always added, plus up to two conditional ones. No keys are given, so items are
     * identified by position, and a conditional item that appears shifts every later position by
     * one.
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
        // The completion item is added only while showCompletionPage is false. The check reads
        // config.value when the list content is built, so after a save that flips the flag, the
        // item appears or disappears on the next build.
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
        // negativeJumpToStep is left untouched.
        if (config.value.negativeOptionBehavior == NegativeOptionBehavior.SPECIFIC) {
            lazyColumn.item {
                // Selecting a step copies the current config with only negativeJumpToStep
                // changed, then saves it.
                StepPicker(
                    config = config.value,
                    templates = templates.value,
                    onStepSelected = { stepIndex ->
                        AppLogger.d("DefaultReleaseConfigScreen", "⚙️ [设置页] 用户选择跳转步骤: $stepIndex")
                        saveConfig(
                            configRepository,
                            config,
                            config.value.copy(negativeJumpToStep = stepIndex)
                        )
                    }
                )
            }
        }
        lazyColumn.item { Divider(modifier = Modifier.padding(vertical = 16.dp)) }
        lazyColumn.item {
            // Only raises the dialog flag; the reset itself runs when the screen's dialog is
            // confirmed.
            ResetButton(onReset = { showResetDialog.value = true })
        }
        lazyColumn.item { InfoBox() }
    }
}

/** Stores the changed config and shows what the repository now holds. */
private fun saveConfig(
    configRepository: DefaultReleaseConfigRepository,
    config: MutableState<DefaultReleaseConfig>,
    updated: DefaultReleaseConfig
) {
    // The write must come before the re-read; if they were swapped, the state would be loaded from
    // the repository before the edit reached it.
    configRepository.saveConfig(updated)
    // The edited copy is not kept; whatever the repository returns becomes the shown value, even
    // if it differs from updated.
    config.value = configRepository.getCurrentConfig()
}

@Composable
private fun LazyItemScope.DefaultFlowSection() = defaultReleaseConfigFlowSectionHeaderLambda(this)

@Composable
private fun LazyItemScope.FlowSelectorSection(showSelector: MutableState<Boolean>, config: MutableState<DefaultReleaseConfig>) {
    // FlowSelectionListItem returns a lambda that is invoked at once with this item scope, so the
    // row and the description share one list item.
    FlowSelectionListItem(showSelector, config)(this)
    defaultReleaseConfigFlowDescriptionLambda(this)
}

@Composable
private fun LazyItemScope.NegativeOptionHeader() = defaultReleaseConfigControlSectionHeaderLambda(this)

@Composable
private fun LazyItemScope.ConfigSection(config: MutableState<DefaultReleaseConfig>, onConfigChange: (DefaultReleaseConfig) -> Unit) =
    ShowCompletionItem(config, onConfigChange)(this)

@Composable
private fun LazyItemScope.CompletionSection(config: MutableState<DefaultReleaseConfig>, onConfigChange: (DefaultReleaseConfig) -> Unit) =
    ShowReleaseInfoToastItem(config, onConfigChange)(this)

@Composable
private fun LazyItemScope.NegativeOptionSection(config: MutableState<DefaultReleaseConfig>, onConfigChange: (DefaultReleaseConfig) -> Unit) {
    NegativeOptionBehaviorItem(config, onConfigChange)(this)
    // The hint footer sits in the same item as the behavior row, so both scroll as one.
    SectionFooter(stringResource(R.string.release_settings_negative_hint))
}

/** The step a "no" answer jumps to, chosen among the steps of the default flow. */
@Composable
private fun StepPicker(config: DefaultReleaseConfig, templates: List<StepTemplate>, onStepSelected: (Int) -> Unit) {
    // Picks the template whose id equals defaultFlowId, then orders its steps by customOrder; with
    // no matching template, or a null defaultFlowId, the list is empty. Example: steps with
    // customOrder 3, 1, 2 end up in the order 1, 2, 3.
    val steps = templates.find { it.id == config.defaultFlowId }?.steps.orEmpty().sortedBy { it.customOrder }
    // With no steps there is nothing to jump to, so a hint replaces the picker and no menu state
    // is created.
    if (steps.isEmpty()) {
        SectionFooter(stringResource(R.string.settings_select_flow_first))
        return
    }
    val expanded = remember { mutableStateOf(false) }
    Box(Modifier.padding(horizontal = 16.dp)) {
        TextButton({ expanded.value = true }) {
            Text("${stringResource(R.string.settings_jump_to_step)}: ")
            // negativeJumpToStep is an index into the sorted list, not a customOrder value. With
            // sorted orders 1, 2, 3, an index of 1 shows the step with order 2; an index outside
            // 0..2 shows only the label.
            steps.getOrNull(config.negativeJumpToStep)?.let { StepPickerItemText(config.negativeJumpToStep, it) }
        }
        // The dismiss action is built around the same expanded state that the button sets to true.
        DropdownMenu(expanded.value, StepPickerDismissAction(expanded)) { StepPickerMenu(steps, onStepSelected, expanded) }
    }
}

@Composable
private fun ResetButton(onReset: () -> Unit) {
    TextButton(onReset, Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.default_release_config_reset), color = MaterialTheme.colorScheme.error)
    }
}

@Composable
private fun InfoBox() {
    Surface(Modifier.padding(16.dp), RoundedCornerShape(12.dp), MaterialTheme.colorScheme.surfaceVariant) {
        Text(
            stringResource(R.string.default_release_config_page_description),
            Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
