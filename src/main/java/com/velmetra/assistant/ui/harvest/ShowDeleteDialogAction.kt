/*
 * Click handler that opens the delete confirmation dialog by setting its shared flag to true.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState

class ShowDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = true
    }
}
