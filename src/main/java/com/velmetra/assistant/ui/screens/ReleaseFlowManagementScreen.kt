/*
 * Shows the flow templates collected from the view model, one card per template, plus a
 * confirmation dialog for deletion. The screen builds one FlowListItemContent from the template
 * list and four handlers. Each lazy row wraps that content in a clickable Box that opens the flow
 * by id through onViewFlow. ReleaseFlowRowItem draws a single card and keeps its own menu flag;
 * its menu items hand the row's callbacks, together with that flag, to small action objects. The
 * delete dialog appears while the view model's flowToDelete is non-null and forwards confirm and
 * cancel back to the view model.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel

/**
 * The flow list: tapping a row opens it read-only, its menu sets it as default, edits, duplicates
 * or deletes it (after a confirmation).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReleaseFlowManagementScreen(
    onCreateFlow: () -> Unit,
    onEditFlow: (String) -> Unit,
    onViewFlow: (String) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: ReleaseFlowManagementViewModel = hiltViewModel(),
) {
    // A plain list value is read here, so each emission recomposes the screen and rebuilds the row
    // content.
    val templates = viewModel.templates.collectAsState().value
    val flowToDelete by viewModel.flowToDelete.collectAsState()
    // Dark mode is inferred from the theme background, not from a setting. Luminance below 0.5
    // counts as dark, so black (0) is dark and white (1) is light.
    val isDarkMode = MaterialTheme.colorScheme.background.luminance() < 0.5f
    // One content object serves every row. The duplicate suffix is resolved here because
    // stringResource works only during composition.
    val rowContent = FlowListItemContent(
        templates,
        isDarkMode,
        SetDefaultTemplateHandler(viewModel),
        EditTemplateHandler(onEditFlow),
        DuplicateTemplateHandler(viewModel, stringResource(R.string.release_flow_duplicate_suffix)),
        DeleteTemplateHandler(viewModel),
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.release_flow_management_title)) },
                navigationIcon = { ReleaseFlowManagementNavigationIconContent(onNavigateBack)() },
                actions = { ReleaseFlowManagementTopBarActionsContent(onCreateFlow)(this) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // Rows get a key and a content type from the template list, so remembered row state
            // such as an open menu follows the key rather than the position.
            items(
                templates.size,
                FlowListItemKey(FlowListViewKey, templates),
                FlowListItemContentType(FlowListNoContentType, templates),
            ) { index ->
                val scope = this
                // A tap anywhere on the row opens the flow read-only by its id. The menu inside
                // the row is reached through its own IconButton.
                Box(Modifier.clickable { onViewFlow(templates[index].id) }) { rowContent(scope, index) }
            }
            // The empty hint counts only user flows. It shows when every template is a system one,
            // including when the list is empty, and then sits below any system rows.
            if (templates.none { !it.isSystemTemplate }) {
                item {
                    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.release_flow_empty), style = MaterialTheme.typography.titleMedium)
                        SectionFooter(stringResource(R.string.release_flow_empty_hint))
                    }
                }
            }
        }
    }
    // The dialog stays up as long as flowToDelete is non-null; tapping outside acts like Cancel.
    if (flowToDelete != null) {
        AlertDialog(
            onDismissRequest = ReleaseFlowManagementCancelDeleteAction(viewModel),
            title = { Text(stringResource(R.string.release_flow_delete_title)) },
            text = { Text(stringResource(R.string.release_flow_delete_message)) },
            confirmButton = {
                TextButton(ReleaseFlowManagementConfirmDeleteAction(viewModel), content = ReleaseFlowManagementDeleteConfirmLambda)
            },
            dismissButton = {
                TextButton(ReleaseFlowManagementCancelDeleteAction(viewModel)) { Text(stringResource(R.string.button_cancel)) }
            },
        )
    }
}

/** One flow: name with its default and system marks, description, step count and a menu. */
@Composable
internal fun ReleaseFlowRowItem(
    template: StepTemplate,
    isDarkMode: Boolean,
    onSetDefault: () -> Unit,
    onEdit: () -> Unit,
    onDuplicate: () -> Unit,
    onDelete: () -> Unit,
) {
    // Each card keeps its own menu flag, so opening one menu leaves the others closed.
    val showMenu = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        colors = CardDefaults.cardColors(containerColor = if (isDarkMode) Color(0xFF272730) else Color.White),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(template.name, style = MaterialTheme.typography.titleMedium)
                    // The default and system labels can both show next to the name.
                    if (template.isDefault) {
                        Text(stringResource(R.string.release_flow_default), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
                    }
                    if (template.isSystemTemplate) {
                        Text(stringResource(R.string.release_flow_system), color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.labelSmall)
                    }
                }
                // A null, empty or blank description falls back to a placeholder; for example, "
                // " shows release_flow_description_empty.
                Text(
                    template.description?.takeIf { it.isNotBlank() } ?: stringResource(R.string.release_flow_description_empty),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Shows the label, a colon and the step count, so three steps give "<label>: 3".
                Text("${stringResource(R.string.release_flow_steps_count)}: ${template.steps.size}", style = MaterialTheme.typography.labelSmall)
            }
            Box {
                IconButton({ showMenu.value = true }) {
                    // The template name is the icon's content description, so each row's menu
                    // button is announced with its flow.
                    Icon(Icons.Default.MoreVert, contentDescription = template.name)
                }
                DropdownMenu(showMenu.value, { showMenu.value = false }) {
                    // Each menu action receives showMenu together with its callback.
                    DropdownMenuItem(text = { Text(stringResource(R.string.release_flow_set_default)) }, onClick = SetDefaultMenuAction(onSetDefault, showMenu))
                    DropdownMenuItem(text = { Text(stringResource(R.string.release_flow_edit)) }, onClick = EditMenuAction(onEdit, showMenu))
                    DropdownMenuItem(text = { Text(stringResource(R.string.release_flow_duplicate)) }, onClick = DuplicateMenuAction(onDuplicate, showMenu))
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.release_flow_delete), color = Color.Red) },
                        onClick = ReleaseFlowRowItemDeleteAction(onDelete, showMenu),
                    )
                }
            }
        }
    }
}
