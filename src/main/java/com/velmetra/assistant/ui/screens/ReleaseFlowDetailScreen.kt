/*
 * Builds the flow editor from view model state: name and description fields, one card per step,
 * and buttons that open the add, edit, copy, delete and reset dialogs. Five view model flows are
 * collected into State at the top. Each dialog is driven by a remembered flag, and the edit and
 * delete dialogs also by a remembered target. In Create mode the cards come from tempSteps and are
 * deleted by position; otherwise they come from steps and are deleted by step. AddStepDialog and
 * EditStepDialog share StepDialog, which shows the editor and its validation alert.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.AnswerType
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.ReleaseFlowEditMode
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

/**
 * Create, edit or view one flow: its name, description and steps. Create keeps the steps in memory
 * until Save; Edit writes step changes at once and name, description and order on Save; View only
 * shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReleaseFlowDetailScreen(
    mode: ReleaseFlowEditMode,
    onBack: () -> Unit,
    viewModel: ReleaseFlowDetailViewModel = hiltViewModel(),
) {
    // Each collectAsState turns a view model flow into State, so the screen recomposes when that
    // flow emits. The State objects themselves, not their values, are handed to the top bar
    // actions.
    val flowName = viewModel.flowName.collectAsState()
    val flowDescription = viewModel.flowDescription.collectAsState()
    val steps = viewModel.steps.collectAsState()
    val tempSteps = viewModel.tempSteps.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The dialog flags use remember, not rememberSaveable, so they are not saved when the activity
    // is recreated.
    val showAddStepSheet = remember { mutableStateOf(false) }
    val showCopyStepsSheet = remember { mutableStateOf(false) }
    val showResetConfirmation = remember { mutableStateOf(false) }
    // The edit dialog appears only while this is non-null and showEditStepSheet is also true.
    val editingStep = remember { mutableStateOf<CustomReleaseStep?>(null) }
    val showEditStepSheet = remember { mutableStateOf(false) }
    val stepToDelete = remember { mutableStateOf<CustomReleaseStep?>(null) }
    val showDeleteStepConfirmation = remember { mutableStateOf(false) }
    // Temporary steps in Create mode are addressed by their position in tempSteps, so this holds a
    // list index rather than a step.
    val tempStepIndexToDelete = remember { mutableStateOf<Int?>(null) }
    val showDeleteTempStepConfirmation = remember { mutableStateOf(false) }
    val readOnly = mode.isReadOnly
    // stringResource can only be called during composition. The empty-steps message is therefore
    // resolved here and passed as plain text to the top bar actions, whose click callbacks run
    // outside composition.
    val emptyStepsError = stringResource(R.string.release_flow_empty_steps_error)
    // The when covers all three modes with no else branch, so a new mode will not compile until it
    // gets a title. For example, View selects release_flow_detail_title_view.
    val title = stringResource(
        when (mode) {
            is ReleaseFlowEditMode.Create -> R.string.release_flow_detail_title_create
            is ReleaseFlowEditMode.Edit -> R.string.release_flow_detail_title
            is ReleaseFlowEditMode.View -> R.string.release_flow_detail_title_view
        },
    )

    // Keyed on mode, so loadData runs once when the screen enters composition. It runs again, with
    // the previous run cancelled, only if a different mode is passed.
    LaunchedEffect(mode) { viewModel.loadData(mode) }
    LaunchedEffect(isLoading.value) { ReleaseFlowLoadingLogEffect(isLoading)() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ReleaseFlowDetailTitle(title)() },
                navigationIcon = { ReleaseFlowDetailNavigationIcon(onBack, mode)() },
                actions = {
                    ReleaseFlowTopBarActions(
                        mode, tempSteps, steps, scope, viewModel, onBack, snackbarHostState, emptyStepsError, flowName,
                    )(this)
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The field shows flowName from the view model, so typed text appears only after
            // ReleaseFlowNameUpdater has passed it on and the flow has emitted it. readOnly blocks
            // input but keeps the value visible.
            item {
                OutlinedTextField(
                    flowName.value,
                    ReleaseFlowNameUpdater(viewModel),
                    Modifier.fillMaxWidth(),
                    readOnly = readOnly,
                    label = { Text(stringResource(R.string.release_flow_name)) },
                    placeholder = { Text(stringResource(R.string.release_flow_name_placeholder)) },
                    singleLine = true,
                )
            }
            item {
                OutlinedTextField(
                    flowDescription.value,
                    ReleaseFlowDescriptionUpdater(viewModel),
                    Modifier.fillMaxWidth(),
                    readOnly = readOnly,
                    label = { Text(stringResource(R.string.release_flow_description)) },
                    placeholder = { Text(stringResource(R.string.release_flow_description_placeholder)) },
                )
            }
            item { SectionHeader(stringResource(R.string.release_flow_steps)) }
            // Create mode lists the unsaved tempSteps; Edit and View list the stored steps.
            if (mode is ReleaseFlowEditMode.Create) {
                val list = tempSteps.value
                // These items have no key, so they are tracked by position. Each card here is
                // drawn editable and gets no edit callback, so StepCard shows move and delete but
                // no edit button.
                items(list.size) { index ->
                    val step = list[index]
                    // Options are joined with a slash: options Yes and No give "Yes / No". An
                    // empty option list gives an empty string, which StepCard then hides.
                    StepCard(
                        index, list.size, step.questionText,
                        step.options.joinToString(" / ", transform = TempOptionLabel),
                        { TempStepRowContent(step)() }, false, ReleaseFlowTempStepMover(viewModel), null,
                    ) { DeleteTempStepRequest(tempStepIndexToDelete, showDeleteTempStepConfirmation)(index) }
                }
            } else {
                val list = steps.value
                items(list.size, contentType = StepKeyLambda(list)) { index ->
                    val step = list[index]
                    // readOnly is passed through, so in View mode the cards have no move, edit or
                    // delete row. Edit and delete both capture the step itself, not its index.
                    StepCard(
                        index, list.size, step.questionText,
                        step.options.joinToString(" / ", transform = StepOptionLabel),
                        { StepRowContent(step)() }, readOnly, ReleaseFlowStepMover(viewModel),
                        { EditStepRequest(editingStep, showEditStepSheet)(step) },
                    ) { ReleaseFlowStepDeleteRequest(stepToDelete, showDeleteStepConfirmation)(step) }
                }
            }
            // The add and copy buttons appear only when the mode is not read-only. Reset follows
            // them, only in Edit mode.
            if (!readOnly) {
                item {
                    Button(ShowAddStepSheetAction(showAddStepSheet), Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.release_flow_add_step))
                    }
                }
                item { OutlinedButton(ShowCopyStepsSheetAction(showCopyStepsSheet), Modifier.fillMaxWidth(), content = releaseFlowDetailCopyStepsButtonLambda) }
            }
            if (mode is ReleaseFlowEditMode.Edit) {
                item {
                    TextButton(ShowResetConfirmationAction(showResetConfirmation)) {
                        Text(stringResource(R.string.release_flow_reset), color = MaterialTheme.colorScheme.error)
                    }
                }
            }
        }
    }

    // Closing removes AddStepDialog from composition, which discards its remembered fields, so the
    // next open starts with an empty question and two blank options. Save adds the step before
    // closing.
    if (showAddStepSheet.value) {
        val close = { showAddStepSheet.value = false }
        AddStepDialog(close) { question, answerType, options ->
            viewModel.addStep(question, answerType, options)
            close()
        }
    }
    // Read into a local val so the null check smart-casts it for the dialog and the save lambda.
    val editing = editingStep.value
    if (showEditStepSheet.value && editing != null) {
        val close = { showEditStepSheet.value = false }
        // EditStepDialog seeds its fields from the step only on first composition. Because closing
        // drops the dialog, opening another step seeds them again. updateStep receives the
        // original step along with the new values.
        EditStepDialog(editing, close) { question, answerType, options ->
            viewModel.updateStep(editing, question, answerType, options)
            close()
        }
    }
    // usePlatformDefaultWidth = false lets the copy screen span the full width. Both the dismiss
    // action and the copy callback receive showCopyStepsSheet.
    if (showCopyStepsSheet.value) {
        val dismiss = ReleaseFlowDetailDismissCopySheet(showCopyStepsSheet)
        Dialog(dismiss, DialogProperties(usePlatformDefaultWidth = false)) {
            CopyStepsFromFlowScreen(mode.templateId, dismiss, ReleaseFlowDetailCopySteps(viewModel, showCopyStepsSheet))
        }
    }
    // Stored and temporary steps use the same DeleteStepDialog. Each has its own cancel and
    // confirm actions, holding its own target and flag.
    if (showDeleteStepConfirmation.value) {
        DeleteStepDialog(
            ReleaseFlowDetailCancelStepDelete(showDeleteStepConfirmation, stepToDelete),
            ReleaseFlowDetailConfirmStepDelete(stepToDelete, viewModel, showDeleteStepConfirmation),
        )
    }
    if (showDeleteTempStepConfirmation.value) {
        DeleteStepDialog(
            ReleaseFlowDetailCancelTempStepDelete(showDeleteTempStepConfirmation, tempStepIndexToDelete),
            ReleaseFlowDetailConfirmTempStepDelete(tempStepIndexToDelete, viewModel, showDeleteTempStepConfirmation),
        )
    }
    // Tapping outside and Cancel both use DismissResetConfirmationAction; only the confirm button
    // runs ResetFlowAction.
    if (showResetConfirmation.value) {
        AlertDialog(
            onDismissRequest = DismissResetConfirmationAction(showResetConfirmation),
            title = { Text(stringResource(R.string.release_flow_reset_title)) },
            text = { Text(stringResource(R.string.release_flow_reset_message)) },
            confirmButton = { TextButton(ResetFlowAction(viewModel, showResetConfirmation), content = releaseFlowDetailConfirmResetButtonLambda) },
            dismissButton = {
                TextButton(DismissResetConfirmationAction(showResetConfirmation)) { Text(stringResource(R.string.button_cancel)) }
            },
        )
    }
}

/** One step: number and question, its answer type, its options, and, unless read-only, move, edit and delete. */
@Composable
private fun StepCard(
    index: Int,
    count: Int,
    question: String,
    options: String,
    typeRow: @Composable () -> Unit,
    readOnly: Boolean,
    onMove: (Int, Int) -> Unit,
    onEdit: (() -> Unit)?,
    onDelete: () -> Unit,
) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Numbering is 1-based: index 0 shows as "1. " followed by the question.
            Text("${index + 1}. $question", style = MaterialTheme.typography.titleSmall)
            typeRow()
            if (options.isNotEmpty()) {
                Text(options, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            if (!readOnly) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // onMove takes the current and the target index. Up is disabled on the first
                    // card and Down on the last. With count 3, the card at index 2 can only move
                    // up, and a single card can move neither way.
                    TextButton({ onMove(index, index - 1) }, enabled = index > 0, content = releaseFlowDetailMoveUpButtonLambda)
                    TextButton({ onMove(index, index + 1) }, enabled = index < count - 1, content = releaseFlowDetailMoveDownButtonLambda)
                    Spacer(Modifier.weight(1f))
                    if (onEdit != null) {
                        IconButton(onEdit) { Icon(Icons.Default.Edit, stringResource(R.string.button_edit)) }
                    }
                    IconButton(onDelete) { Icon(Icons.Default.Delete, stringResource(R.string.button_delete)) }
                }
            }
        }
    }
}

/**
 * Tapping outside and Cancel both call onCancel, so a dismissal never deletes.
 */
@Composable
private fun DeleteStepDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(stringResource(R.string.custom_steps_delete_title)) },
        text = { Text(stringResource(R.string.custom_steps_delete_message)) },
        confirmButton = {
            TextButton(onConfirm) { Text(stringResource(R.string.button_delete), color = MaterialTheme.colorScheme.error) }
        },
        dismissButton = { TextButton(onCancel) { Text(stringResource(R.string.button_cancel)) } },
    )
}

/** A new step: question, answer type and, for a choice, at least two options. */
@Composable
private fun AddStepDialog(onDismiss: () -> Unit, onSave: (String, AnswerType, List<Pair<String, String>>?) -> Unit) {
    // A new step starts as an OPTIONS question with two blank option pairs, each pair holding a
    // text and a value.
    val questionText = remember { mutableStateOf("") }
    val answerType = remember { mutableStateOf(AnswerType.OPTIONS) }
    val options = remember { mutableStateOf(listOf("" to "", "" to "")) }
    val validationErrorMessage = remember { mutableStateOf("") }
    val showValidationError = remember { mutableStateOf(false) }
    // The error messages are resolved here, during composition, and passed as plain text to
    // AddStepDialogTopBar.
    val errorEmptyQuestion = stringResource(R.string.step_editor_error_empty_question)
    val errorInsufficientOptions = stringResource(R.string.step_editor_error_insufficient_options)
    StepDialog(onDismiss, questionText, answerType, options, validationErrorMessage, showValidationError) {
        AddStepDialogTopBar(
            onDismiss, questionText, validationErrorMessage, errorEmptyQuestion, showValidationError,
            answerType, options, errorInsufficientOptions, onSave,
        )()
    }
}

/** The same editor filled from a stored step; the options of a system step are not checked. */
@Composable
private fun EditStepDialog(
    step: CustomReleaseStep,
    onDismiss: () -> Unit,
    onSave: (String, AnswerType, List<Pair<String, String>>?) -> Unit,
) {
    // remember has no key, so the fields take the step's values only when the dialog first
    // composes; later edits are kept across recompositions.
    val questionText = remember { mutableStateOf(step.questionText) }
    val answerType = remember { mutableStateOf(step.answerType) }
    val options = remember { mutableStateOf(step.options.map { it.text to it.value }) }
    val validationErrorMessage = remember { mutableStateOf("") }
    val showValidationError = remember { mutableStateOf(false) }
    val errorEmptyQuestion = stringResource(R.string.step_editor_error_empty_question)
    val errorInsufficientOptions = stringResource(R.string.step_editor_error_insufficient_options)
    StepDialog(onDismiss, questionText, answerType, options, validationErrorMessage, showValidationError) {
        EditStepDialogTopBar(
            onDismiss, questionText, validationErrorMessage, errorEmptyQuestion, showValidationError,
            answerType, step.isSystemStep, options, errorInsufficientOptions, onSave,
        )()
    }
}

/**
 * The editor fills a full-width dialog whose Scaffold top bar is supplied by the caller. While
 * showValidationError is set, an alert showing validationErrorMessage is drawn on top, and both
 * its dismissal and its button receive showValidationError.
 */
@Composable
private fun StepDialog(
    onDismiss: () -> Unit,
    questionText: MutableState<String>,
    answerType: MutableState<AnswerType>,
    options: MutableState<List<Pair<String, String>>>,
    validationErrorMessage: MutableState<String>,
    showValidationError: MutableState<Boolean>,
    topBar: @Composable () -> Unit,
) {
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(topBar = topBar) { AddStepDialogContent(questionText, answerType, options)(it) }
    }
    if (showValidationError.value) {
        AlertDialog(
            onDismissRequest = AddStepDialogResetError(showValidationError),
            text = { AddStepDialogErrorText(validationErrorMessage)() },
            confirmButton = { AddStepDialogDismissButton(showValidationError)() },
        )
    }
}
