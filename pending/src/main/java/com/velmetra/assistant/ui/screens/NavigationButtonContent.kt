package com.velmetra.assistant.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel

/**
 * Navigation button for the top bar. Its click action and its icon both read the same page state,
 * so they always agree.
 */
internal class NavigationButtonContent(
    private val viewModel: CopyStepsFromFlowViewModel,
    private val onDismiss: () -> Unit,
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips this body when the change bits report nothing changed and the composer may skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    935417107,
                    changed,
                    -1,
                    "com.velmetra.assistant.ui.screens.CopyStepsFromFlowScreen.<anonymous>.<anonymous> (CopyStepsFromFlowScreen.kt:80)",
                )
            }

            // The icon is wrapped as a tracked composable with a fixed key, so it can recompose on
            // its own when the page changes.
            IconButton(
                onClick = NavigationClickAction(viewModel, onDismiss, pageStateDelegate),
                content =
                    androidx.compose.runtime.internal.composableLambda(
                        composer,
                        1122685168,
                        true,
                        NavigationIconContent(pageStateDelegate),
                    ) as @Composable () -> Unit,
            )

            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }
    }
}
