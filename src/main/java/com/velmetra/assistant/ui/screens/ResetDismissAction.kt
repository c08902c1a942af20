/*
 * Closes the reset dialog without touching the config.
 */
package com.velmetra.assistant.ui.screens

internal class ResetDismissAction(
    private val showResetDialog: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showResetDialog.value = false
    }
}
