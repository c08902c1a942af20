/*
 * Draws the dialog's top bar: a close button that calls the dismiss callback, and a Save button
 * that checks the shared dialog state before handing it on. A question that is empty after
 * trimming is rejected first. For choice questions only options with non-blank labels are kept,
 * and at least two are required. A failed check stores the matching message and raises the error
 * flag. A passing check calls the save callback with the trimmed question, the answer type and the
 * filtered options, or null for free text.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velmetra.assistant.domain.model.AnswerType

/**
 * Holds the states shared with the dialog's other handlers; the two error strings are the messages
 * shown when validation fails.
 */
internal class AddStepDialogTopBar(
    private val onDismiss: () -> Unit,
    private val questionText: MutableState<String>,
    private val validationErrorMessage: MutableState<String>,
    private val errorEmptyQuestion: String,
    private val showValidationError: MutableState<Boolean>,
    private val answerType: MutableState<AnswerType>,
    private val options: MutableState<List<Pair<String, String>>>,
    private val errorInsufficientOptions: String,
    private val onSave: (String, AnswerType, List<Pair<String, String>>?) -> Unit
) {
    /**
     * The opt-in is required because TopAppBar is marked experimental in Material 3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { Text("Add Step") },
            navigationIcon = {
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            },
            actions = {
                val result: () -> Unit = remember(
                    questionText,
                    validationErrorMessage,
                    errorEmptyQuestion,
                    showValidationError,
                    answerType,
                    options,
                    errorInsufficientOptions,
                    onSave
                ) {
                    {
                        // Trimming makes a question of only spaces count as empty, and the saved
                        // text has no outer whitespace.
                        val question = questionText.value.trim()
                        if (question.isEmpty()) {
                            validationErrorMessage.value = errorEmptyQuestion
                            showValidationError.value = true
                        } else {
                            // Only non-blank options count; a choice question needs at least two of them
                            val opts = if (answerType.value == AnswerType.OPTIONS) {
                                // Blank-label options are dropped from the saved list, not just
                                // from the count; e.g. labels "Yes", " " and "No" keyed option1 to
                                // option3 save as two pairs keyed option1 and option3.
                                options.value.filter { pair ->
                                    val first = pair.first
                                    first.trim().isNotEmpty()
                                }
                            } else {
                                // Free-text steps pass null options, even when the options list
                                // still holds entries.
                                null
                            }
                            if (opts != null && opts.size < 2) {
                                validationErrorMessage.value = errorInsufficientOptions
                                showValidationError.value = true
                            } else {
                                // Option labels are passed untrimmed; only the question text is
                                // trimmed.
                                onSave.invoke(question, answerType.value, opts)
                            }
                        }
                    }
                }
                TextButton(
                    onClick = result,
                    enabled = questionText.value.trim().isNotEmpty()
                ) {
                    Text("Save")
                }
            }
        )
    }
}
