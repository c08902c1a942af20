/*
 * A composable navigation icon button whose click action and icon both read the same page state,
 * so the icon shown always matches the action taken.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel

internal class NavigationButtonContent(
    private val viewModel: CopyStepsFromFlowViewModel,
    private val onDismiss: () -> Unit,
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = NavigationClickAction(viewModel, onDismiss, pageStateDelegate),
            content = { NavigationIconContent(pageStateDelegate)() },
        )
    }
}
