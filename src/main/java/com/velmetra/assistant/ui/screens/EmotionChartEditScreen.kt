/*
 * Shows the words of one chart level, taken from the view model's per-level map, and drives add,
 * edit, delete, move and reset through EmotionChartViewModel. Dialog visibility is local
 * remembered state. Each dialog's confirm callback calls the view model first and then closes the
 * dialog. Errors from the view model appear in a dialog with one button, and both its confirm and
 * its dismissal call clearError.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.EmotionItem
import com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel

/**
 * The words of one chart level, in the app's language: add, edit, delete, move, reset the level.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmotionChartEditScreen(
    levelId: String,
    levelName: String,
    onNavigateBack: () -> Unit,
    viewModel: EmotionChartViewModel = hiltViewModel()
) {
    val itemsByLevel by viewModel.emotionItemsByLevel.collectAsState()
    val error by viewModel.error.collectAsState()
    // A level with no entry in the map shows as an empty list.
    val emotionItems = itemsByLevel[levelId].orEmpty()
    val showAddDialog = remember { mutableStateOf(false) }
    val showResetDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val deletingItem = remember { mutableStateOf<EmotionItem?>(null) }
    val editingItem = remember { mutableStateOf<EmotionItem?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(levelName) },
                navigationIcon = { BackIconButton(onNavigateBack)() },
                actions = {
                    IconButton(onClick = ShowAddDialogAction(showAddDialog)) {
                        Icon(Icons.Default.Add, contentDescription = stringResource(R.string.emotion_chart_add_emotion))
                    }
                    IconButton(onClick = { showResetDialog.value = true }) {
                        Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.emotion_chart_reset))
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
            // Rebuilt on each composition from the current list, so the row actions work on the
            // items as they stand now.
            val content = EmotionListItemContent(
                items = emotionItems,
                emotions = emotionItems,
                onEdit = { editingItem.value = it },
                onDelete = EmotionChartDeleteClick(deletingItem, showDeleteDialog),
                onMoveUp = EmotionChartMoveUp(viewModel, levelId),
                onMoveDown = EmotionChartMoveDown(emotionItems, viewModel, levelId)
            )
            items(count = emotionItems.size, contentType = EmotionItemKey(emotionItems)) { content(this, it) }
        }
    }

    if (showAddDialog.value) {
        AddEmotionDialog(stringResource(R.string.emotion_chart_add_emotion), { showAddDialog.value = false }) {
            viewModel.addEmotion(levelId, it)
            showAddDialog.value = false
        }
    }
    // A non-null editingItem opens the edit dialog. The dialog starts from that item's text, and
    // the update goes to that item's id.
    editingItem.value?.let { item ->
        EditEmotionDialog(item.text, { editingItem.value = null }) {
            viewModel.updateEmotion(item.id, it)
            editingItem.value = null
        }
    }
    // Copying the state value into a local lets the null check below smart-cast it, which a
    // MutableState property does not allow.
    val deleting = deletingItem.value
    // Both must hold; the delete click handler receives both states.
    if (showDeleteDialog.value && deleting != null) {
        // Cancel and confirm share close, which clears both the flag and the item.
        val close = { showDeleteDialog.value = false; deletingItem.value = null }
        EmotionAlertDialog(
            stringResource(R.string.emotion_chart_delete_message),
            stringResource(R.string.emotion_chart_confirm_delete),
            { viewModel.deleteEmotion(levelId, deleting.id); close() },
            close
        )
    }
    // Resets only this level through resetLevel, whereas the levels screen calls resetToDefaults.
    if (showResetDialog.value) {
        EmotionAlertDialog(
            stringResource(R.string.emotion_chart_reset_confirm_message),
            stringResource(R.string.emotion_chart_confirm_reset),
            { viewModel.resetLevel(levelId); showResetDialog.value = false },
            { showResetDialog.value = false },
            title = stringResource(R.string.emotion_chart_reset_confirm_title)
        )
    }
    // No cancel button is shown; the confirm button and an outside dismissal both call clearError.
    error?.let { EmotionAlertDialog(it, stringResource(R.string.button_confirm), viewModel::clearError, viewModel::clearError, showCancel = false) }
}
