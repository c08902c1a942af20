/*
 * Click handler that sets the shared validation-error flag to false, hiding anything that reads
 * it.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class AddStepDialogResetError(
    private val showValidationError: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showValidationError.value = false
    }
}
