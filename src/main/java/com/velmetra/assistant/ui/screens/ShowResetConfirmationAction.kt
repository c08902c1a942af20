/*
 * Opens the reset confirmation by setting the flag that DismissResetConfirmationAction and
 * ResetFlowAction clear.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowResetConfirmationAction(
    private val showResetConfirmationState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showResetConfirmationState.value = true
    }
}
