/*
 * Validates and saves a harvest entry from the editor's Compose state, serving directly as a click
 * handler because it is a no-argument function. A call checks the title, marks the save in
 * progress, then either updates a copy of the stored entry or builds a new one tagged with the
 * device ID. The view model reports back through a callback, which clears isSaving and, on
 * success, shows the toast and closes the editor after one second. All inputs are caller-owned
 * MutableState holders, so writes here drive the caller's recomposition.
 */
package com.velmetra.assistant.ui.harvest

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestEntryData
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HarvestEditorSaveAction(
    private val isEditing: Boolean,
    private val entryId: String?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val viewModel: HarvestJournalViewModel,
    private val title: MutableState<String>,
    private val showValidationError: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val releaseProcess: MutableState<String>,
    private val harvestContent: MutableState<String>,
    private val harvestLevel: MutableState<HarvestLevel>,
    private val harvestCategory: MutableState<HarvestCategory?>,
    private val showSuccessToast: MutableState<Boolean>,
    private val onClose: () -> Unit,
    private val linkedHistoryId: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A title that is empty or only whitespace sets the error flag and returns before isSaving
        // is set, so nothing is sent.
        if (title.value.trim().isEmpty()) { showValidationError.value = true; return }
        isSaving.value = true

        // Editing with a null entryId falls through to the create branch and saves a new entry.
        if (isEditing && entryId != null) {
            scope.launch {
                // The stored entry is re-read so that fields this form does not edit keep their
                // stored values in the copy.
                val existing = viewModel.getEntryById(entryId)
                if (existing != null) {
                    val updated = existing.copy(
                        title = title.value,
                        releaseProcess = releaseProcess.value.ifBlank { null },
                        harvestContent = harvestContent.value.ifBlank { null },
                        harvestLevel = harvestLevel.value,
                        harvestCategory = harvestCategory.value,
                        updatedAt = Date()
                    )
                    viewModel.updateEntry(updated) { result ->
                        isSaving.value = false
                        // On failure only isSaving is cleared, and the editor stays open with its
                        // input for another try.
                        if (result.isSuccess) {
                            showSuccessToast.value = true
                            // Keep the success toast visible briefly before closing
                            scope.launch { kotlinx.coroutines.delay(1000); onClose() }
                        }
                    }
                } else {
                    // The entry is gone: clear isSaving, or the save button stays disabled.
                    isSaving.value = false
                }
            }
        } else {
            // A null ANDROID_ID lookup falls back to a fixed placeholder as the entry's user ID.
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown_device"
            val entry = HarvestEntryData(
                title = title.value,
                releaseProcess = releaseProcess.value.ifBlank { null },
                harvestContent = harvestContent.value.ifBlank { null },
                harvestLevel = harvestLevel.value,
                harvestCategory = harvestCategory.value,
                userID = deviceId,
                linkedHistoryID = linkedHistoryId.value
            )
            viewModel.createEntry(entry) { result ->
                isSaving.value = false
                if (result.isSuccess) {
                    showSuccessToast.value = true
                    scope.launch { kotlinx.coroutines.delay(1000); onClose() }
                }
            }
        }
    }
}
