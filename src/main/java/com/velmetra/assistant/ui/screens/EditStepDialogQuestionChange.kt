/*
 * Text-change callback that stores each new value of the question field in shared state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class EditStepDialogQuestionChange(
    private val questionText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        questionText.value = it
    }
}
