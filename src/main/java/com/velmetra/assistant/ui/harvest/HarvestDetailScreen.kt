/*
 * Loads one harvest entry by id from HarvestJournalViewModel and lays out its fields. The screen
 * also offers edit, linked history and back, plus a confirm-before-delete dialog. The entry lives
 * in local state that starts as null. Until it is loaded the top bar shows but the body is empty,
 * and if getEntryById yields null the body stays empty. Click handlers are small action objects
 * built from the callbacks and the shared state holders rather than inline lambdas.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One harvest entry, read again each time the screen is entered (so after an edit too).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HarvestDetailScreen(
    entryId: String,
    viewModel: HarvestJournalViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToEdit: (String) -> Unit,
    onNavigateToSedonaData: (String) -> Unit
) {
    // Held with remember, so the value is dropped when this screen leaves composition and loaded
    // again by the effect below on the next entry.
    val entry = remember { mutableStateOf<HarvestEntryData?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Keyed on entryId only, so the load runs on first composition and again if the id changes,
    // not on every recomposition.
    LaunchedEffect(entryId) { entry.value = viewModel.getEntryById(entryId) }
    // Built again on every recomposition, since it is not remembered. It receives the state holder
    // itself, not the entry's current value.
    val editAction = EditActionContent(onNavigateToEdit, entryId, entry)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.harvest_detail_title)) },
                navigationIcon = { CloseButtonContent(onNavigateBack)() },
                actions = { with(editAction) { invoke() } }
            )
        }
    ) { paddingValues ->
        entry.value?.let { current ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(current.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text("${harvestLevelLabel(current.harvestLevel)} · ${harvestCategoryLabel(current.harvestCategory)}")
                HarvestDetailSection(
                    stringResource(R.string.harvest_detail_created_at),
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(current.createdAt)
                )
                // The process and content sections appear only when their fields are non-null. An
                // empty string still gets a card.
                current.releaseProcess?.let { HarvestDetailSection(stringResource(R.string.harvest_detail_process), it) }
                current.harvestContent?.let { HarvestDetailSection(stringResource(R.string.harvest_detail_content), it) }
                // The history button appears only for entries with a linked history id, and it
                // passes that id on to onNavigateToSedonaData.
                current.linkedHistoryID?.let {
                    OutlinedButton(onClick = HistoryNavigationAction(onNavigateToSedonaData, it), modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.harvest_detail_view_history))
                    }
                }
                TextButton(onClick = ShowDeleteDialogAction(showDeleteDialog), modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.harvest_delete_button), color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }

    // The dialog sits outside the Scaffold and depends only on showDeleteDialog, not on whether
    // the entry is loaded.
    if (showDeleteDialog.value) {
        // A tap outside the dialog and the Cancel button share CancelDeleteAction. Confirm gets
        // the view model, the id, the back callback and the dialog flag together.
        AlertDialog(
            onDismissRequest = CancelDeleteAction(showDeleteDialog),
            title = { Text(stringResource(R.string.harvest_delete_title)) },
            text = { Text(stringResource(R.string.harvest_delete_message)) },
            confirmButton = {
                TextButton(onClick = ConfirmDeleteAction(viewModel, entryId, onNavigateBack, showDeleteDialog)) {
                    Text(stringResource(R.string.button_confirm), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = CancelDeleteAction(showDeleteDialog)) { Text(stringResource(R.string.button_cancel)) }
            }
        )
    }
}

/**
 * A labeled block: a caption in the muted onSurfaceVariant color above the body text, inside a
 * GlassCard.
 */
@Composable
private fun HarvestDetailSection(label: String, text: String) {
    GlassCard {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        Text(text)
    }
}
