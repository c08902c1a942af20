/*
 * Shows one goal's detail screen and the pieces it is built from. HistoryDetailScreen keeps the
 * working copy of the goal and the flags for the dialogs, the deleting spinner and the toast in
 * remembered state. It hands those holders to the lazy-list content, the edit dialog and the
 * delete actions, which change the screen by writing to them. Writes that reach the view model run
 * in the screen's coroutine scope, and the local copy is updated so the cards redraw without a
 * reload. The other composables draw the goal card, the session cards, the press-animated buttons
 * and the fixed texts of the bar and dialogs.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import com.velmetra.assistant.ui.components.EmotionDisplayCard
import com.velmetra.assistant.ui.components.GlassCard
import com.velmetra.assistant.ui.components.ToastMessage
import com.velmetra.assistant.ui.components.ToastType
import com.velmetra.assistant.viewmodel.HistoryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One goal with its sessions: rename it, continue it, add it to the harvest journal, mark it
 * completed or delete it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryDetailScreen(
    history: ReleaseHistory,
    historyViewModel: HistoryViewModel,
    onNavigateToReleaseSettings: () -> Unit,
    onNavigateToHarvestEditor: (String) -> Unit,
    onContinueRelease: (String, String) -> Unit,
    onNavigateBack: () -> Unit
) {
    // Seeded from the history argument only on first composition, because remember has no key, so
    // a different history passed in later is ignored while this screen stays composed. Goal edits
    // and the completed switch write to this copy.
    val currentHistory = remember { mutableStateOf(history) }
    val showEditGoalDialog = remember { mutableStateOf(false) }
    val showDeleteAlert = remember { mutableStateOf(false) }
    // True puts a spinner over the whole screen; the holder goes to DeleteConfirmAction along with
    // the other delete state.
    val isDeleting = remember { mutableStateOf(false) }
    // Null means no toast; any string is shown as an info toast at the bottom, and
    // ClearToastAction receives the holder so it can dismiss it.
    val showToast = remember { mutableStateOf<String?>(null) }
    // Survives recompositions and is cancelled when the screen leaves composition, so saves and
    // toggles launched from it stop with the screen.
    val coroutineScope = rememberCoroutineScope()
    // Both messages are resolved here because stringResource can only be called during
    // composition, not inside the coroutine that later reports the save result.
    val goalUpdated = stringResource(R.string.goal_edit_success)
    val updateFailed = stringResource(R.string.error_save_failed)

    // The Box lets the spinner and toast be drawn after the Scaffold, so they sit on top of the
    // list.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ComposableSingletonsHistoryDetailScreen.title,
                    navigationIcon = { HistoryBackIconButton(onNavigateBack) }
                )
            }
        ) { paddingValues ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = HistoryDetailLazyContent(
                    showEditGoalDialog, currentHistory, onNavigateToReleaseSettings, coroutineScope,
                    onContinueRelease, historyViewModel, onNavigateToHarvestEditor, showDeleteAlert
                )
            )
        }
        if (isDeleting.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        showToast.value?.let {
            ToastMessage(
                message = it,
                type = ToastType.INFO,
                isVisible = true,
                onDismiss = ClearToastAction(showToast),
                modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp)
            )
        }
    }

    // The dialog is composed only while the flag is true, so its remembered text starts again from
    // the current goal each time it opens.
    if (showEditGoalDialog.value) {
        EditGoalDialog(
            currentGoal = currentHistory.value.goal,
            onDismiss = { showEditGoalDialog.value = false },
            onSave = { newGoal ->
                showEditGoalDialog.value = false
                coroutineScope.launch {
                    // The dialog is already closed before this runs, so it never waits on the view
                    // model; updateHistoryGoal gets both messages and the state holders to report
                    // the outcome.
                    updateHistoryGoal(historyViewModel, newGoal, goalUpdated, updateFailed, currentHistory, showToast)
                }
            }
        )
    }

    if (showDeleteAlert.value) {
        // Tapping outside and the cancel button share the same close action; only the confirm
        // button is given the scope, the view model and the back callback.
        AlertDialog(
            onDismissRequest = CloseDeleteAlertAction(showDeleteAlert),
            title = ComposableSingletonsHistoryDetailScreen.deleteDialogTitle,
            text = ComposableSingletonsHistoryDetailScreen.deleteDialogMessage,
            confirmButton = {
                TextButton(
                    onClick = DeleteConfirmAction(
                        coroutineScope, currentHistory, showDeleteAlert, isDeleting, historyViewModel, onNavigateBack
                    ),
                    content = ComposableSingletonsHistoryDetailScreen.deleteConfirm
                )
            },
            dismissButton = {
                TextButton(
                    onClick = CloseDeleteAlertAction(showDeleteAlert),
                    content = ComposableSingletonsHistoryDetailScreen.deleteCancel
                )
            }
        )
    }
}

/**
 * A blank goal is refused with the dialog's error; anything else is saved trimmed.
 */
@Composable
private fun EditGoalDialog(currentGoal: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Local to the dialog: the text starts as the current goal and is dropped on cancel.
    var newGoal by remember { mutableStateOf(currentGoal) }
    var showError by remember { mutableStateOf(false) }
    // The blank check runs on the untrimmed text: three spaces set the error, while "  Run " is
    // saved as "Run".
    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsHistoryDetailScreen.goalEditTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each keystroke also clears the error, so the message shows only until the text
                // is edited again.
                OutlinedTextField(
                    value = newGoal,
                    onValueChange = { newGoal = it; showError = false },
                    placeholder = ComposableSingletonsHistoryDetailScreen.goalEditPlaceholder,
                    singleLine = true
                )
                if (showError) {
                    Text(stringResource(R.string.goal_edit_error), color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { if (newGoal.isBlank()) showError = true else onSave(newGoal.trim()) },
                content = ComposableSingletonsHistoryDetailScreen.goalEditSave
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.goal_edit_cancel)) }
        }
    )
}

/**
 * Adds two list entries in order: the goal item, then a small gap item.
 */
internal fun LazyListScope.editGoalDialogItem(
    showEditGoalDialog: MutableState<Boolean>,
    currentHistory: MutableState<ReleaseHistory>
) {
    item { HistoryGoalItem(currentHistory, showEditGoalDialog) }
    item(content = ComposableSingletonsHistoryDetailScreen.goalSpacer)
}

internal fun LazyListScope.releaseActionsItem(
    onNavigateToReleaseSettings: () -> Unit,
    coroutineScope: CoroutineScope,
    onContinueRelease: ((String, String) -> Unit)?,
    currentHistory: MutableState<ReleaseHistory>,
    viewModel: HistoryViewModel
) {
    // With no continue callback the list gets no continue entry at all.
    if (onContinueRelease == null) return
    item {
        // ContinueButtonContent bundles the callbacks, scope, state and view model, and its invoke
        // draws the entry inside this item.
        with(ContinueButtonContent(onNavigateToReleaseSettings, coroutineScope, onContinueRelease, currentHistory, viewModel)) {
            invoke()
        }
    }
}

internal fun LazyListScope.harvestEditorItem(
    onNavigateToHarvestEditor: (String) -> Unit,
    currentHistory: MutableState<ReleaseHistory>
) {
    // Same pattern for the harvest entry, which needs only the navigation callback and the current
    // goal.
    item { with(HarvestButtonContent(onNavigateToHarvestEditor, currentHistory)) { invoke() } }
}

/**
 * The completed switch; the state is written back once the view model has stored it.
 */
internal fun LazyListScope.historyActionsItem(
    currentHistory: MutableState<ReleaseHistory>,
    coroutineScope: CoroutineScope,
    viewModel: HistoryViewModel
) {
    item {
        GlassCard {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.history_mark_completed), modifier = Modifier.weight(1f))
                Switch(
                    checked = currentHistory.value.isCompleted,
                    onCheckedChange = { checked ->
                        coroutineScope.launch {
                            // The switch keeps its old position until toggleCompleted returns;
                            // only then is the local copy changed, which moves the switch and
                            // shows or hides the completed badge.
                            viewModel.toggleCompleted(currentHistory.value.id, checked)
                            currentHistory.value = currentHistory.value.copy(isCompleted = checked)
                        }
                    }
                )
            }
        }
    }
}

/**
 * A new formatter per call, using the default locale: four-digit year, month and day, then the
 * hour on the 24-hour clock and the minute.
 */
private fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)

/**
 * The goal card: a label row with the edit button, the goal text, the creation time, the session
 * total, and a completed badge only when isCompleted is true.
 */
@Composable
internal fun GoalInfoCard(history: ReleaseHistory, onEdit: () -> Unit) {
    GlassCard {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.history_goal_label),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onEdit) {
                Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.goal_edit_title))
            }
        }
        Text(history.goal, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
        Text(
            "${stringResource(R.string.history_created_time)}: ${formatDate(history.createdAt)}",
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            "${stringResource(R.string.history_total_releases)}: ${history.totalSessions}",
            style = MaterialTheme.typography.bodySmall
        )
        if (history.isCompleted) {
            Text(stringResource(R.string.history_completed_badge), color = Color(0xFF34C759))
        }
    }
}

/**
 * sessionNumber comes from the caller and is shown after a hash sign; the card adds the completion
 * time and the emotion display.
 */
@Composable
internal fun SessionCard(session: ReleaseSessionHistory, sessionNumber: Int) {
    GlassCard {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${stringResource(R.string.history_session_number)} #$sessionNumber", fontWeight = FontWeight.SemiBold)
            Text(
                formatDate(session.completedAt),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        EmotionDisplayCard(emotion = session.emotion, desireType = session.desireType)
    }
}

@Composable
internal fun DeleteButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Each button keeps its own pressed flag, so pressing one never shrinks the other.
    val deletePressed = remember { mutableStateOf(false) }
    PressButton(text, Color(0xFFFF3B30), deletePressed, onClick, modifier) { handleDeletePress(it, deletePressed) }
}

@Composable
internal fun HarvestButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val harvestPressed = remember { mutableStateOf(false) }
    PressButton(text, Color(0xFF34C759), harvestPressed, onClick, modifier) { handleHarvestPress(it, harvestPressed) }
}

/**
 * A tinted button that shrinks while pressed; onPress keeps the pressed flag.
 */
@Composable
private fun PressButton(
    text: String,
    color: Color,
    pressed: MutableState<Boolean>,
    onClick: () -> Unit,
    modifier: Modifier,
    onPress: suspend PressGestureScope.(Offset) -> Unit
) {
    // Animates toward 0.95 while pressed is true and back to 1 otherwise, so a press shrinks the
    // button by five percent.
    val scale by animateFloatAsState(if (pressed.value) 0.95f else 1f, label = "press_scale")
    // Modifier order matters here. Clip comes before background, so the tint has rounded corners,
    // and pointerInput comes before padding, so the padded area also takes touches. pointerInput
    // is keyed on onClick, so a new onClick restarts gesture detection and taps reach the current
    // callback.
    Box(
        modifier = modifier
            .scale(scale)
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.12f))
            .pointerInput(onClick) { detectTapGestures(onPress = onPress, onTap = { onClick() }) }
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = color, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
internal fun HistoryDetailScreenTitle() {
    Text(stringResource(R.string.history_detail_title))
}

@Composable
internal fun HistoryDetailScreenGoalEditPlaceholder() {
    Text(stringResource(R.string.goal_edit_placeholder))
}

@Composable
internal fun HistoryDetailScreenDeleteTitle() {
    Text(stringResource(R.string.history_delete_title))
}

@Composable
internal fun HistoryDetailScreenRecordsHeader() {
    Text(
        stringResource(R.string.history_release_records),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
internal fun HistoryDetailScreenGoalSpacer() {
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
internal fun HistoryDetailScreenGoalEditSave() {
    Text(stringResource(R.string.goal_edit_save))
}

@Composable
internal fun HistoryDetailScreenDeleteCancel() {
    Text(stringResource(R.string.history_delete_cancel))
}

@Composable
internal fun HistoryDetailScreenDeleteMessage() {
    Text(stringResource(R.string.history_delete_message))
}

@Composable
internal fun HistoryDetailScreenGoalEditTitle() {
    Text(stringResource(R.string.goal_edit_title))
}

@Composable
internal fun HistoryDetailScreenDeleteConfirm() {
    // The confirm label is drawn in the theme's error colour.
    Text(stringResource(R.string.history_delete_confirm), color = MaterialTheme.colorScheme.error)
}
