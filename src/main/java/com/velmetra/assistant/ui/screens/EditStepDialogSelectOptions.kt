/*
 * Switches the shared answer type to options and makes sure the options list holds at least two
 * entries.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.AnswerType

internal class EditStepDialogSelectOptions(
    private val answerType: MutableState<AnswerType>,
    private val options: MutableState<List<Pair<String, String>>>,
) : () -> Unit {
    override fun invoke() {
        answerType.value = AnswerType.OPTIONS
        // At least two options are required, so seed empty placeholders
        if (options.value.size < 2) {
            // A one-entry list is replaced outright, not extended; a list of two or more is kept
            // unchanged.
            options.value = listOf(Pair("", "option1"), Pair("", "option2"))
        }
    }
}
