/*
 * Confirm handler for the delete dialog: asks the view model to delete the entry, closes the
 * screen from the result callback on success, and hides the dialog.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel

class ConfirmDeleteAction(
    private val viewModel: HarvestJournalViewModel,
    private val entryId: String,
    private val onClose: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteEntry(entryId) { result ->
            // Leave the screen only when the deletion succeeded.
            if (result.isSuccess) {
                onClose.invoke()
            }
        }
        // The dialog is hidden whatever result later reaches the callback.
        showDeleteDialog.value = false
    }
}
