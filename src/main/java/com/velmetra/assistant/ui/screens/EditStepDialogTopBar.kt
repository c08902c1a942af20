/*
 * Builds the step editor's top bar, with a close icon that calls the dismiss callback and a save
 * button that validates the edited step before handing it on. Validation reads the shared
 * question, answer type and options state. On failure it writes an error message and raises the
 * shared error flag for other parts of the dialog to show. Otherwise it calls onSave with the
 * trimmed question, the answer type, and either the filtered options or null. The save button is
 * disabled while the trimmed question is empty.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velmetra.assistant.domain.model.AnswerType

internal class EditStepDialogTopBar(
    private val onDismiss: () -> Unit,
    private val questionText: MutableState<String>,
    private val validationErrorMessage: MutableState<String>,
    private val errorEmptyQuestion: String,
    private val showValidationError: MutableState<Boolean>,
    private val answerType: MutableState<AnswerType>,
    private val isSystemStep: Boolean,
    private val options: MutableState<List<Pair<String, String>>>,
    private val errorInsufficientOptions: String,
    private val onSave: (String, AnswerType, List<Pair<String, String>>?) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = ComposableSingletonsReleaseFlowDetailScreenKt.stepEditorTitle,
            navigationIcon = {
                IconButton(
                    onClick = onDismiss,
                    content = ComposableSingletonsReleaseFlowDetailScreenKt.stepEditorCloseIcon,
                )
            },
            actions = {
                val onClick = remember(
                    questionText,
                    validationErrorMessage,
                    errorEmptyQuestion,
                    showValidationError,
                    answerType,
                    isSystemStep,
                    options,
                    errorInsufficientOptions,
                    onSave,
                ) {
                    // Values are read from the state holders at click time, so edits made between
                    // clicks are seen without rebuilding this handler.
                    fun() {
                        val trimmedQuestion = questionText.value.trim()
                        if (trimmedQuestion.isEmpty()) {
                            validationErrorMessage.value = errorEmptyQuestion
                            showValidationError.value = true
                            return
                        }
                        // Options are only validated for non-system steps with answer type OPTIONS
                        val list: List<Pair<String, String>>?
                        if (answerType.value == AnswerType.OPTIONS && !isSystemStep) {
                            // Blank labels are dropped, so [("a","option1"), (" ","option2")]
                            // leaves one valid option and fails; the second value of each pair is
                            // not checked.
                            val validOptions = options.value.filter { it.first.trim().isNotEmpty() }
                            if (validOptions.size < 2) {
                                validationErrorMessage.value = errorInsufficientOptions
                                showValidationError.value = true
                                return
                            }
                            list = validOptions
                        } else {
                            // Text-input steps and system steps pass null, so their options are
                            // neither validated nor passed to onSave.
                            list = null
                        }
                        onSave(trimmedQuestion, answerType.value, list)
                    }
                }
                TextButton(
                    onClick = onClick,
                    enabled = questionText.value.trim().isNotEmpty(),
                    content = ComposableSingletonsReleaseFlowDetailScreenKt.stepEditorSaveButton,
                )
            },
        )
    }
}
