/*
 * Switches the shared answer type to text input and leaves the options list untouched, so
 * switching back keeps it.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.AnswerType

internal class EditStepDialogSelectText(
    private val answerType: MutableState<AnswerType>,
) : () -> Unit {
    override fun invoke() {
        answerType.value = AnswerType.TEXT_INPUT
    }
}
