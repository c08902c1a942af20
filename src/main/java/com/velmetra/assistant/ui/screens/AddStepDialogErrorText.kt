/*
 * Shows the current validation error message as text, recomposing whenever the shared message
 * state changes.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AddStepDialogErrorText(
    private val validationErrorMessage: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Text(validationErrorMessage.value)
    }
}
