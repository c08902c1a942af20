package com.velmetra.assistant.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.velmetra.assistant.R
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

/**
 * Title for the top bar. It reads the page state on every run, so the title follows SELECT_FLOW or
 * SELECT_STEPS.
 */
internal class CopyStepsFromFlowTitle(
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips this body when the change bits report nothing changed and the composer is allowed
        // to skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -1501142127,
                    changed,
                    -1,
                    "com.velmetra.assistant.ui.screens.CopyStepsFromFlowScreen.<anonymous>.<anonymous> (CopyStepsFromFlowScreen.kt:70)",
                )
            }

            // Reading the state here subscribes this scope, so a page change recomposes the title.
            val pageState = pageStateOf(pageStateDelegate)
            // This when must stay exhaustive, so a new PageState value will not compile until it
            // has a title string.
            val text =
                when (pageState) {
                    PageState.SELECT_FLOW -> stringResource(R.string.release_flow_copy_steps_select_flow)
                    PageState.SELECT_STEPS -> stringResource(R.string.release_flow_copy_steps_select_steps)
                }

            Text(text)

            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }
    }
}
