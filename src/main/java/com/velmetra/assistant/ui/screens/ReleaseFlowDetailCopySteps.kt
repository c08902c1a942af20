/*
 * Handles steps picked in the copy sheet by turning them into temporary step data for the view
 * model, then hiding the sheet.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.domain.model.TempStepData
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowDetailCopySteps(
    private val viewModel: ReleaseFlowDetailViewModel,
    private val showCopyStepsSheet: MutableState<Boolean>
) : Function1<List<CustomReleaseStep>, Unit> {
    override fun invoke(copiedSteps: List<CustomReleaseStep>) {
        // Each step is converted by TempStepData.fromStep, and map keeps their order, so the view
        // model receives one list.
        viewModel.handleCopiedSteps(copiedSteps.map { TempStepData.fromStep(it) })
        showCopyStepsSheet.value = false
    }
}
