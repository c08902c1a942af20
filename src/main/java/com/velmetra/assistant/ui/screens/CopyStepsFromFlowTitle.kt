/*
 * A composable title that shows one string resource per page state, read from the shared page
 * state holder, with one text for choosing a flow and another for choosing steps.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.velmetra.assistant.R
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

internal class CopyStepsFromFlowTitle(
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
) {
    @Composable
    operator fun invoke() {
        // Reading the state's value during composition makes the title recompose whenever the page
        // state changes.
        val pageState = pageStateOf(pageStateDelegate)
        val text =
            when (pageState) {
                PageState.SELECT_FLOW -> stringResource(R.string.release_flow_copy_steps_select_flow)
                PageState.SELECT_STEPS -> stringResource(R.string.release_flow_copy_steps_select_steps)
            }

        Text(text)
    }
}
