/*
 * Renders an editable form for one step: a multi-line question field, two chips that choose
 * between OPTIONS and TEXT_INPUT, and an option list with add and remove controls that appears
 * only while OPTIONS is selected. All three values live in MutableState objects supplied by the
 * owner, so the class holds no state of its own and every edit writes straight back to the caller.
 * Option edits never change the list in place. They copy it, change the copy and assign the
 * result, so each edit is a new state write that triggers recomposition. Call an instance like a
 * composable function, passing the surrounding scaffold's padding.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.AnswerType

/**
 * Scrollable body of AddStepDialog: question, answer type and, for OPTIONS, the option list.
 */
class AddStepDialogContent(
    private val questionText: MutableState<String>,
    private val answerType: MutableState<AnswerType>,
    private val options: MutableState<List<Pair<String, String>>>
) {
    /**
     * The operator lets callers write content(padding) inside a composable. No validation happens
     * here; the owner reads the three states when it needs them.
     */
    @Composable
    operator fun invoke(paddingValues: androidx.compose.foundation.layout.PaddingValues) {
        // The scaffold padding is applied outside the scroll, so bars are never scrolled under.
        // The 16.dp padding comes after verticalScroll, so it lies inside the scrolling content
        // and moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Question text
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(R.string.step_editor_question_title),
                    style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
                    color = MaterialTheme.colorScheme.secondary
                )
                // Every keystroke is written straight to questionText without trimming. minLines
                // and maxLines only bound the field's visible height, not the text length.
                OutlinedTextField(
                    value = questionText.value,
                    onValueChange = { questionText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.step_editor_question_hint)) },
                    minLines = 2,
                    maxLines = 5
                )
            }

            // Answer type
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(R.string.step_editor_answer_type_title),
                    style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
                    color = MaterialTheme.colorScheme.secondary
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Options are seeded with two blank entries only when the list is empty. A
                    // list entered earlier therefore survives switching to TEXT_INPUT and back.
                    FilterChip(
                        selected = answerType.value == AnswerType.OPTIONS,
                        onClick = {
                            answerType.value = AnswerType.OPTIONS
                            if (options.value.isEmpty()) {
                                options.value = listOf("" to "", "" to "")
                            }
                        },
                        label = { Text(stringResource(R.string.step_editor_answer_type_options)) },
                        modifier = Modifier.weight(1f)
                    )
                    // This only changes the type. The options list stays in its state, hidden, and
                    // reappears unchanged if OPTIONS is picked again.
                    FilterChip(
                        selected = answerType.value == AnswerType.TEXT_INPUT,
                        onClick = { answerType.value = AnswerType.TEXT_INPUT },
                        label = { Text(stringResource(R.string.step_editor_answer_type_text_input)) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // Options (only when answer type is OPTIONS)
            if (answerType.value == AnswerType.OPTIONS) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        stringResource(R.string.step_editor_options_title),
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
                        color = MaterialTheme.colorScheme.secondary
                    )

                    // Each row's callbacks capture the index from this composition. Every edit or
                    // removal rebuilds the list, and the rows are recomposed with fresh indices.
                    options.value.forEachIndexed { index, option ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only the first element of each pair is editable here, and the second
                            // is carried through unchanged. For example, with
                            // [("a","x"),("b","y")], typing "c" into row 0 gives
                            // [("c","x"),("b","y")].
                            OutlinedTextField(
                                value = option.first,
                                onValueChange = { newText ->
                                    options.value = options.value.toMutableList().also { list ->
                                        list[index] = newText to option.second
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                placeholder = { Text(stringResource(R.string.step_editor_option_placeholder)) },
                                singleLine = true
                            )
                            // The remove button appears only when there are more than two options,
                            // so removal from this screen can never leave fewer than two. For
                            // example, removing index 1 from three options leaves two, and every
                            // remove button then disappears.
                            if (options.value.size > 2) {
                                IconButton(
                                    onClick = {
                                        options.value = options.value.toMutableList().also { it.removeAt(index) }
                                    },
                                    content = {
                                        Icon(Icons.Default.Close, contentDescription = "Remove option")
                                    }
                                )
                            }
                        }
                    }

                    // Appends one blank pair at the end. This screen sets no upper limit on the
                    // number of options.
                    OutlinedButton(
                        onClick = {
                            options.value = options.value.toMutableList().also { it.add("" to "") }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The icon has a null description because the text label next to it
                        // already names the button's action.
                        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(4.dp))
                        Text(stringResource(R.string.step_editor_add_option))
                    }

                    // The hint sits below the add button, so it stays under the list however many
                    // options are added.
                    Text(
                        stringResource(R.string.step_editor_options_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
    }
}
