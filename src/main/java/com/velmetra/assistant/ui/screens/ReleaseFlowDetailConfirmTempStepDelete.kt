/*
 * Confirms deletion of a temporary step by index: the view model deletes it, and then the
 * confirmation and stored index are reset.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowDetailConfirmTempStepDelete(
    private val tempStepIndexToDelete: MutableState<Int?>,
    private val viewModel: ReleaseFlowDetailViewModel,
    private val showDeleteTempStepConfirmation: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // If the index is null, no deletion happens, but the confirmation is still hidden.
        tempStepIndexToDelete.value?.let { viewModel.deleteTempStep(it) }
        showDeleteTempStepConfirmation.value = false
        tempStepIndexToDelete.value = null
    }
}
