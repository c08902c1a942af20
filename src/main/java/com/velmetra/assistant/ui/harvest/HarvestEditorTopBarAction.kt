/*
 * Renders the editor's Save button in a top bar row. Every composition builds a new
 * HarvestEditorSaveAction from all fifteen constructor values and passes it as the click handler.
 * That action is therefore given the same state holders that the field change handlers write to.
 */
package com.velmetra.assistant.ui.harvest

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.data.model.HarvestCategory
import com.velmetra.assistant.data.model.HarvestLevel
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Save button shown in the editor's top bar; disabled while a save is running.
 */
internal class HarvestEditorTopBarAction(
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
    private val linkedHistoryID: MutableState<String?>
) {

    /**
     * The topAppBar receiver is not read, so the button is emitted into whichever row the caller
     * composes this in.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(topAppBar: RowScope) {
        // Reading isSaving.value here subscribes this composition to the flag. When it turns true,
        // the button recomposes disabled and ignores further clicks, and it is enabled again once
        // the flag turns false.
        TextButton(
            onClick = HarvestEditorSaveAction(
                isEditing,
                entryId,
                scope,
                context,
                viewModel,
                title,
                showValidationError,
                isSaving,
                releaseProcess,
                harvestContent,
                harvestLevel,
                harvestCategory,
                showSuccessToast,
                onClose,
                linkedHistoryID
            ),
            enabled = !isSaving.value,
            content = { Text("Save") }
        )
    }

}
