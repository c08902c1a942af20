/*
 * Handles the save click with a step check captured at construction; an empty flow gets a snackbar
 * error instead of a save.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.SnackbarHostState
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 没有步骤时通过 Snackbar 提示错误，否则保存流程。
 */
internal class ReleaseFlowSaveOnClick(
    private val hasSteps: Boolean,
    private val scope: CoroutineScope,
    private val viewModel: ReleaseFlowDetailViewModel,
    private val onNavigateBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val emptyStepsError: String,
) : () -> Unit {
    override fun invoke() {
        if (!hasSteps) {
            // showSnackbar is a suspending call, so it runs in a coroutine launched from the given
            // scope rather than directly in the click.
            scope.launch { snackbarHostState.showSnackbar(emptyStepsError) }
        } else {
            viewModel.saveFlow(onNavigateBack)
        }
    }
}
