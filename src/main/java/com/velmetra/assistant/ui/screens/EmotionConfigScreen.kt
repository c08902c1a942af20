/*
 * Manages EmotionConfigViewModel's emotion words: a sort-mode card, the list or an empty-state
 * message, add and edit dialogs, and confirmations for delete, reset and errors. The delete
 * confirmation, the errors and the success toast follow view-model flows; the add, edit and reset
 * dialogs are local remembered state. EmotionAlertDialog, AddEmotionDialog and EditEmotionDialog
 * are also called by the chart screens. The two text dialogs get their change and confirm handlers
 * from small handler objects that receive the text state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.velmetra.assistant.R
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.ui.components.GlassTextField
import com.velmetra.assistant.ui.components.ToastMessage
import com.velmetra.assistant.ui.components.ToastType
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

/**
 * 情绪选项设置: the words the release flow's emotion picker offers, in the view model's language.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmotionConfigScreen(viewModel: EmotionConfigViewModel, onBack: () -> Unit) {
    // Each view-model flow is kept as a State and read where it is needed.
    val emotions = viewModel.emotions.collectAsState()
    val sortMode = viewModel.sortMode.collectAsState()
    val errorMessage = viewModel.errorMessage.collectAsState()
    val showError = viewModel.showError.collectAsState()
    val showDeleteConfirmation = viewModel.showDeleteConfirmation.collectAsState()
    val showSuccessMessage = viewModel.showSuccessMessage.collectAsState()
    // A non-null value opens the edit dialog for that emotion.
    val editingEmotion = remember { mutableStateOf<EmotionConfig?>(null) }
    val showAddDialog = remember { mutableStateOf(false) }
    val showResetConfirmation = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.emotion_config_title)) },
                navigationIcon = { EmotionConfigScreenNavigationIcon(onBack)() },
                actions = {
                    IconButton(onClick = ShowAddDialogAction(showAddDialog)) {
                        Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add_emotion))
                    }
                    EmotionTopBarActions(viewModel, sortMode, showResetConfirmation)(this)
                }
            )
        }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            Column {
                // The sort card stays above both the empty-state message and the list.
                Card(Modifier.fillMaxWidth().padding(16.dp)) { SortModeLabel(sortMode)(this) }
                if (emotions.value.isEmpty()) {
                    Text(stringResource(R.string.empty_emotions), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(R.string.empty_emotions_hint), Modifier.padding(horizontal = 16.dp))
                } else {
                    LazyColumn(Modifier.fillMaxSize(), content = EmotionConfigListContent(emotions, editingEmotion, sortMode, viewModel))
                }
            }
            // Drawn after the Column inside the Box, so the toast sits above the list, pinned to
            // the bottom centre.
            ToastMessage(
                message = stringResource(R.string.emotion_deleted_success),
                type = ToastType.SUCCESS,
                isVisible = showSuccessMessage.value,
                onDismiss = viewModel::dismissSuccessMessage,
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
            )
        }
    }

    if (showAddDialog.value) {
        AddEmotionDialog(stringResource(R.string.add_emotion), { showAddDialog.value = false }) {
            viewModel.addEmotion(it)
            showAddDialog.value = false
        }
    }
    editingEmotion.value?.let { emotion ->
        EditEmotionDialog(emotion.text, { editingEmotion.value = null }) {
            viewModel.updateEmotion(emotion.id, it)
            editingEmotion.value = null
        }
    }
    // Unlike the other dialogs here, the delete confirmation is view-model state, and both its
    // actions go to the view model.
    if (showDeleteConfirmation.value) {
        EmotionAlertDialog(stringResource(R.string.confirm_delete_emotion), stringResource(R.string.button_delete), ConfirmDeleteAction(viewModel), CancelDeleteAction(viewModel))
    }
    if (showResetConfirmation.value) {
        EmotionAlertDialog(
            stringResource(R.string.confirm_reset_message),
            stringResource(R.string.button_confirm_reset),
            EmotionConfigScreenResetConfirm(viewModel, showResetConfirmation),
            EmotionConfigScreenDismissReset(showResetConfirmation),
            title = stringResource(R.string.reset_to_defaults)
        )
    }
    if (showError.value) {
        val dismiss = EmotionConfigScreenDismissError(viewModel)
        // A null message gives an empty body; the single button and an outside dismissal run the
        // same handler.
        EmotionAlertDialog(errorMessage.value ?: "", stringResource(R.string.button_confirm), dismiss, dismiss, showCancel = false)
    }
}

/**
 * Confirmation shared by the emotion list and the emotion chart screens.
 */
@Composable
internal fun EmotionAlertDialog(
    text: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    showCancel: Boolean = true
) {
    // A null title leaves out the title slot. With showCancel false no cancel button shows, yet a
    // back press or an outside tap still calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(it) } },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = if (showCancel) {
            { TextButton(onClick = onDismiss) { Text(stringResource(R.string.button_cancel)) } }
        } else null
    )
}

@Composable
internal fun AddEmotionDialog(title: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Starts empty each time the dialog enters composition.
    val text = remember { mutableStateOf("") }
    EmotionTextDialog(title, text, AddEmotionDialogTextChange(text), AddEmotionDialogConfirmClick(onConfirm, text), onDismiss)
}

@Composable
internal fun EditEmotionDialog(initialText: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Seeded once from initialText; a new initialText while the dialog stays open does not replace
    // what has been typed.
    val text = remember { mutableStateOf(initialText) }
    EmotionTextDialog(stringResource(R.string.edit_emotion), text, EditEmotionDialogTextChange(text), EditEmotionDialogConfirmClick(onConfirm, text), onDismiss)
}

/**
 * Text entry for one emotion word; a blank word cannot be confirmed.
 */
@Composable
private fun EmotionTextDialog(
    title: String,
    text: MutableState<String>,
    onValueChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Whitespace-only text counts as blank under isNotBlank, so Save stays disabled for it too.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            GlassTextField(text.value, onValueChange, stringResource(R.string.emotion_text_placeholder), singleLine = true)
        },
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = text.value.isNotBlank()) { Text(stringResource(R.string.button_save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.button_cancel)) } },
        // The platform's default dialog width sends a text field into an endless relayout under
        // Robolectric; the dialog keeps its own width bounds without it.
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * The fixed lambdas of the emotion list's top bar.
 */
internal object ComposableSingletonsEmotionConfigScreen {
    // Overflow menu button
    val moreOptionsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more_options))
    }

    // The menu's only item
    val resetToDefaultsText: @Composable () -> Unit = { Text(stringResource(R.string.reset_to_defaults)) }
}
