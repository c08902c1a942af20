/*
 * A click callback that calls the view model's select-all toggle each time it runs.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel

internal class SelectAllAction(
    private val viewModel: CopyStepsFromFlowViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSelectAll()
    }
}
