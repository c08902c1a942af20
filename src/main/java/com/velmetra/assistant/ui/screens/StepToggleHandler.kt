/*
 * A callback that takes a step id and toggles that step's selection in the view model.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel

internal class StepToggleHandler(
    private val viewModel: CopyStepsFromFlowViewModel,
) : (String) -> Unit {
    override fun invoke(stepId: String) {
        viewModel.toggleStepSelection(stepId)
    }
}
