/*
 * Composable top bar actions that show a copy button only on the step selection page; the button
 * is disabled while no step is selected, and a click copies the selected steps.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.velmetra.assistant.domain.model.CustomReleaseStep
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

internal class TopBarActionsContent(
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
    private val viewModel: CopyStepsFromFlowViewModel,
    private val onStepsCopied: (List<CustomReleaseStep>) -> Unit,
    private val selectedStepIdsDelegate: State<Set<String>>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // On the flow selection page nothing is drawn, so the actions row stays empty.
        if (pageStateOf(pageStateDelegate) == PageState.SELECT_STEPS) {
            TextButton(
                onClick = CopyStepsClickAction(viewModel, onStepsCopied),
                enabled = !selectedStepIdsOf(selectedStepIdsDelegate).isEmpty(),
                content = copyStepsFromFlowDoneButtonLambda,
            )
        }
    }
}
