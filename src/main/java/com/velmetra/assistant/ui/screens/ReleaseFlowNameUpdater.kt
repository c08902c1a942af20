/*
 * Wraps the view model's flow name update as a (String) -> Unit callback, passing each text
 * unchanged.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowNameUpdater(
    private val viewModel: ReleaseFlowDetailViewModel,
) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.updateFlowName(name)
    }
}
