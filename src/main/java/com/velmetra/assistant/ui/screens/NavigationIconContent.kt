/*
 * A composable icon for the navigation button that shows a close icon while a flow is being chosen
 * and a back arrow while steps are being chosen, matching what NavigationClickAction does on each
 * page.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.velmetra.assistant.R
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel.PageState

internal class NavigationIconContent(
    private val pageStateDelegate: State<CopyStepsFromFlowViewModel.PageState>,
) {
    @Composable
    operator fun invoke() {
        val pageState = pageStateOf(pageStateDelegate)
        val icon =
            when (pageState) {
                PageState.SELECT_FLOW -> Icons.Default.Close
                // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
                PageState.SELECT_STEPS -> Icons.AutoMirrored.Filled.ArrowBack
            }

        // Both icons get the same cancel content description, whichever page is shown.
        Icon(
            icon,
            contentDescription = stringResource(R.string.button_cancel),
        )
    }
}
