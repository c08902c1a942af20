/*
 * Confirms exit by hiding the confirmation, resetting the view model session, then calling the
 * optional dismiss callback.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal fun confirmExit(
    viewModel: ReleaseViewModel,
    onDismiss: (() -> Unit)?,
    showExitConfirmation: MutableState<Boolean>
) {
    // Clears the flag before the reset and the dismiss, so the dialog is already closed.
    showExitConfirmation.value = false
    viewModel.resetSession()
    onDismiss?.invoke()
}
