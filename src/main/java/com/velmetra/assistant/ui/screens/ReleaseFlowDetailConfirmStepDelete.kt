/*
 * Confirms deletion of the selected step: it is passed to the view model, and then the
 * confirmation is hidden and the selection cleared.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowDetailConfirmStepDelete(
    private val stepToDelete: MutableState<CustomReleaseStep?>,
    private val viewModel: ReleaseFlowDetailViewModel,
    private val showDeleteStepConfirmation: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The step must be read before the reset below; if none is selected, nothing is deleted
        // but the dialog still closes.
        stepToDelete.value?.let { viewModel.deleteStep(it) }
        showDeleteStepConfirmation.value = false
        stepToDelete.value = null
    }
}
