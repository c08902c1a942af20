/*
 * Builds a two-page picker over CopyStepsFromFlowViewModel, and the page state decides whether the
 * list shows source flows or the chosen flow's steps with check boxes. The view model holds the
 * page, the templates, the steps and the selected ids. The screen collects them and hands them to
 * top-bar and row helpers, along with handler objects built around the view model. Initialization
 * runs from a LaunchedEffect. FlowSelectionRow and StepSelectionRow draw single entries and keep
 * no state of their own.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

/**
 * Two pages: choose a source flow (the current one left out), then tick the steps to copy. Done
 * hands the ticked steps to onStepsCopied in their order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CopyStepsFromFlowScreen(
    currentTemplateId: String?,
    onDismiss: () -> Unit,
    onStepsCopied: (List<CustomReleaseStep>) -> Unit,
    viewModel: CopyStepsFromFlowViewModel = hiltViewModel(),
) {
    // The page and the selection stay as State objects, so the title, navigation and action
    // helpers read the current value when they compose rather than a copy taken here.
    val pageState = viewModel.pageState.collectAsState()
    val selectedStepIds = viewModel.selectedStepIds.collectAsState()
    // Templates and steps are read as plain values, so a change to either recomposes this whole
    // screen.
    val templates = viewModel.templates.collectAsState().value
    val steps = viewModel.steps.collectAsState().value
    // Runs on first composition and again whenever currentTemplateId changes; a null id reaches
    // initialize as an empty string.
    LaunchedEffect(currentTemplateId) { viewModel.initialize(currentTemplateId ?: "") }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CopyStepsFromFlowTitle(pageState)() },
                navigationIcon = { NavigationButtonContent(viewModel, onDismiss, pageState)() },
                actions = { TopBarActionsContent(pageState, viewModel, onStepsCopied, selectedStepIds)(this) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 16.dp)) {
            when (pageState.value) {
                PageState.SELECT_FLOW -> {
                    item(content = copyStepsFromFlowHintLambda)
                    // One row per template, addressed by position; a tap on the row reaches the
                    // handler built here.
                    items(templates.size) { LazyItemContent(templates, TemplateSelectedHandler(viewModel))(this, it) }
                }
                PageState.SELECT_STEPS -> {
                    item {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                "${stringResource(R.string.release_flow_copy_steps_selected_count)}: ${selectedStepIds.value.size}",
                                Modifier.weight(1f),
                            )
                            // isAllSelected() is a plain call, not a State read, so its label
                            // updates only because the selection read above recomposes this item.
                            TextButton(SelectAllAction(viewModel)) {
                                Text(
                                    stringResource(
                                        if (viewModel.isAllSelected()) R.string.release_flow_copy_steps_deselect_all
                                        else R.string.release_flow_copy_steps_select_all,
                                    ),
                                )
                            }
                        }
                    }
                    // Rows are addressed by index with no key, and each row gets the selection as
                    // it stands in this composition.
                    items(steps.size) { StepSelectionItem(steps, selectedStepIds.value, StepToggleHandler(viewModel))(this, it) }
                }
            }
        }
    }
}

/** A source flow: its name and step count. */
@Composable
internal fun FlowSelectionRow(template: StepTemplate, onClick: () -> Unit) {
    // clickable comes before padding, so the 12.dp vertical padding is part of the tap area.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(template.name, style = MaterialTheme.typography.titleMedium)
        Text(
            "${stringResource(R.string.release_flow_copy_steps_step_count)}: ${template.steps.size}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** A step of the source flow with a check box; tapping anywhere toggles it. */
@Composable
internal fun StepSelectionRow(step: CustomReleaseStep, number: Int, isSelected: Boolean, onToggle: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onToggle), verticalAlignment = Alignment.CenterVertically) {
        // Both the row and the check box call onToggle. The box ignores the checked value it is
        // given, so the shown state comes back only through isSelected.
        Checkbox(checked = isSelected, onCheckedChange = { onToggle() })
        Text("$number. ${step.questionText}")
    }
}
