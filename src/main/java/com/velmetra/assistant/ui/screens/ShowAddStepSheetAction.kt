/*
 * Opens the add-step sheet by setting its shared flag to true; this action never clears it.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowAddStepSheetAction(
    private val showAddStepSheetState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAddStepSheetState.value = true
    }
}
