/*
 * Hides the dialog's validation error by setting the shared flag to false when invoked.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

private class EditStepDialogClearValidationError(
    private val showValidationError: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showValidationError.value = false
    }
}
