/*
 * A no-argument click callback that, when run, reads the view model's currently selected steps and
 * hands them to the copy callback.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel

internal class CopyStepsClickAction(
    private val viewModel: CopyStepsFromFlowViewModel,
    private val onStepsCopied: (List<CustomReleaseStep>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onStepsCopied.invoke(viewModel.getSelectedSteps())
    }
}
