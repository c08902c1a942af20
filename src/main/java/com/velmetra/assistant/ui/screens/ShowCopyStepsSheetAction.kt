/*
 * Opens the copy-steps sheet by setting its shared flag to true; repeated calls change nothing.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowCopyStepsSheetAction(
    private val showCopyStepsSheetState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showCopyStepsSheetState.value = true
    }
}
