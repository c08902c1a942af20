/*
 * Wraps the view model's description update as a (String) -> Unit callback, passing each text
 * unchanged.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowDescriptionUpdater(
    private val viewModel: ReleaseFlowDetailViewModel,
) : (String) -> Unit {
    override fun invoke(description: String) {
        viewModel.updateFlowDescription(description)
    }
}
