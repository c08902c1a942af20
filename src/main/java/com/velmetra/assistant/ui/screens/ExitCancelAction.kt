/*
 * Hides the exit confirmation by clearing the caller's shared flag.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal fun cancelExit(showExitConfirmation: MutableState<Boolean>) {
    showExitConfirmation.value = false
}
