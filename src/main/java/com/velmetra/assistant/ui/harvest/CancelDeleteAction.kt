/*
 * Click handler that hides the delete dialog by clearing its shared visibility flag.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState

class CancelDeleteAction(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
