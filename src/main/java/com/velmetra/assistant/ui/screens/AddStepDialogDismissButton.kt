/*
 * Renders a text button whose click clears the shared validation-error flag, hiding the error it
 * controls.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AddStepDialogDismissButton(
    private val showValidationError: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Keyed on the state holder, so the handler is rebuilt only if a different holder is
        // passed.
        val onClick = remember(showValidationError) { AddStepDialogResetError(showValidationError) }
        TextButton(
            onClick = onClick,
            content = ComposableSingletonsReleaseFlowDetailScreenKt.validationErrorOkButton,
        )
    }
}
