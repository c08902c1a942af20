/*
 * Closes the reset confirmation by clearing its shared flag; no flow data is touched.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissResetConfirmationAction(
    private val showResetConfirmationState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showResetConfirmationState.value = false
    }
}
