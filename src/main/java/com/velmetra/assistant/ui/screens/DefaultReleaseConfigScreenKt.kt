/*
 * Hosts the default release settings: a scaffold with a back button, the settings list, and two
 * dialogs, one for choosing the default flow and one for confirming a reset. Four remembered
 * states are created here and handed to the list content and the dialogs: the config, the template
 * list, and one flag per dialog. The config is read once from the repository and afterwards is
 * replaced only by re-reading it after a write. Templates arrive by collecting the repository's
 * flow. Choosing a flow runs a suspending sync in the screen's coroutine scope before the config
 * is reloaded.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.domain.model.DefaultReleaseConfig
import com.velmetra.assistant.domain.model.NegativeOptionBehavior
import com.velmetra.assistant.domain.model.StepTemplate
import kotlinx.coroutines.launch

/**
 * The default release settings: default flow, completion page and toast, what a "no" answer does,
 * and a reset. Every change is stored at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultReleaseConfigScreen(
    onBack: () -> Unit,
    viewModel: DefaultReleaseConfigViewModel = hiltViewModel(),
) {
    val configRepository = viewModel.configRepository
    val templateRepository = viewModel.templateRepository
    // remember keeps this first read across recompositions, so the repository is not queried
    // again; every writer must set config.value itself after storing.
    val config = remember { mutableStateOf(configRepository.getCurrentConfig()) }
    // Empty until the first emission, so until then the flow selector lists nothing and the step
    // picker shows its hint.
    val templates = remember { mutableStateOf<List<StepTemplate>>(emptyList()) }
    val showFlowSelector = remember { mutableStateOf(false) }
    val showResetDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when it leaves; each emission goes to TemplatesCollector, which is built around
    // the templates state.
    LaunchedEffect(Unit) { templateRepository.getTemplates().collect(TemplatesCollector(templates)) }
    Scaffold(
        topBar = {
            TopAppBar(title = defaultReleaseConfigTitleLambda, navigationIcon = { BackIconButton(onBack)() })
        },
    ) { padding ->
        LazyColumn(
            Modifier.padding(padding),
            content = DefaultReleaseConfigLazyContent(showFlowSelector, config, configRepository, templates, showResetDialog),
        )
    }
    // partition keeps the original order within each group while splitting system templates from
    // custom ones.
    if (showFlowSelector.value) {
        val (systemTemplates, customTemplates) = templates.value.partition { it.isSystemTemplate }
        // A null defaultFlowId reaches the selector content as an empty string.
        AlertDialog(
            onDismissRequest = { showFlowSelector.value = false },
            title = { Text(stringResource(R.string.default_release_config_flow_selection_title)) },
            text = {
                LazyColumn(
                    content = FlowSelectorLazyContent(systemTemplates, customTemplates, config.value.defaultFlowId ?: "") { id, name ->
                        showFlowSelector.value = false
                        // The dialog closes before the sync starts, so it does not wait for it;
                        // the coroutine belongs to the screen's scope and is cancelled if the
                        // screen leaves composition first.
                        scope.launch { setDefaultFlowAndReload(configRepository, id, name, templateRepository, config) }
                    },
                )
            },
            confirmButton = {
                TextButton({ showFlowSelector.value = false }) { Text(stringResource(R.string.button_cancel)) }
            },
        )
    }
    // Outside taps and the cancel button share ResetDismissAction and only close the dialog; only
    // the confirm button runs ResetConfirmAction.
    if (showResetDialog.value) {
        AlertDialog(
            onDismissRequest = ResetDismissAction(showResetDialog),
            title = { Text(stringResource(R.string.default_release_config_reset_title)) },
            text = { Text(stringResource(R.string.default_release_config_reset_message)) },
            confirmButton = {
                TextButton(ResetConfirmAction(configRepository, config, showResetDialog)) {
                    Text(stringResource(R.string.button_confirm_reset), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(ResetDismissAction(showResetDialog)) { Text(stringResource(R.string.button_cancel)) }
            },
        )
    }
}

/** A titled switch; rows other than the last of their group end with a divider. */
@Composable
internal fun ToggleItem(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, isLastItem: Boolean = false) {
    // The whole row is toggleable and reports the inverted value through onCheckedChange, so a tap
    // anywhere in it flips the setting.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, onValueChange = onCheckedChange).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // A null handler keeps the switch from taking clicks itself, so the row's toggleable is
        // the only source of a change.
        Switch(checked, null)
    }
    // With the default isLastItem of false a divider follows, so the last row of a group must pass
    // true to end without one.
    if (!isLastItem) HorizontalDivider(Modifier.padding(horizontal = 16.dp))
}

/** The default flow row; tapping it opens the flow selector. */
@Composable
internal fun FlowSelectionItem(currentFlowName: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.default_release_config_default_flow), Modifier.weight(1f))
        Text(currentFlowName, color = MaterialTheme.colorScheme.primary)
    }
}

/** What a "no" answer does, chosen from a menu. */
@Composable
internal fun NegativeOptionBehaviorPicker(
    currentBehavior: NegativeOptionBehavior,
    onBehaviorChanged: (NegativeOptionBehavior) -> Unit,
) {
    // The open state is local to each picker and, being remembered rather than saved, does not
    // survive a configuration change.
    val expanded = remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.default_release_config_negative_option_label), Modifier.weight(1f))
        Box {
            TextButton({ expanded.value = true }) { currentBehavior.NegativeOptionBehaviorLabel() }
            DropdownMenu(expanded.value, NegativeOptionDismiss(expanded)) {
                NegativeOptionBehaviorMenu(onBehaviorChanged, expanded)
            }
        }
    }
}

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
    // The reload waits for the suspending sync to return; if the sync throws, the reload is
    // skipped and the shown config keeps its previous values.
    configRepository.setDefaultFlowWithSync(flowId, flowName, templateRepository)
    config.value = configRepository.getCurrentConfig()
}
