/*
 * Handles the back or close button: on the flow selection page it dismisses the screen, and on the
 * step selection page it asks the view model to return to flow selection.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.State

import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

internal class NavigationClickAction(
    private val viewModel: CopyStepsFromFlowViewModel,
    private val onDismiss: () -> Unit,
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
) : () -> Unit {
    override fun invoke() {
        // The state is read when the button is clicked, not when this object is built.
        when (pageStateOf(pageStateDelegate)) {
            PageState.SELECT_FLOW -> onDismiss.invoke()
            PageState.SELECT_STEPS -> viewModel.goBackToFlowSelection()
        }
    }
}
