/*
 * Forwards a (from, to) index pair for saved steps to the view model's move, unchanged and
 * unchecked.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

internal class ReleaseFlowStepMover(
    private val viewModel: ReleaseFlowDetailViewModel,
) : (Int, Int) -> Unit {
    override fun invoke(fromIndex: Int, toIndex: Int) {
        viewModel.moveStep(fromIndex, toIndex)
    }
}
