/*
 * Same as the saved-step mover, but forwards the index pair to the temporary step list's move
 * instead.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowTempStepMover(
    private val viewModel: ReleaseFlowDetailViewModel,
) : (Int, Int) -> Unit {
    override fun invoke(fromIndex: Int, toIndex: Int) {
        viewModel.moveTempStep(fromIndex, toIndex)
    }
}
