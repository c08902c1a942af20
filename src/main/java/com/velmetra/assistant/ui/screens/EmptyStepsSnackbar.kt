/*
 * Shows the given empty-steps message in a snackbar, suspending until the snackbar is dismissed.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.SnackbarHostState

private suspend fun showEmptyStepsSnackbar(
    snackbarHostState: SnackbarHostState,
    emptyStepsError: String
) {
    snackbarHostState.showSnackbar(emptyStepsError)
}
