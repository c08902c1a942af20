/*
 * Confirms a reset: the view model restores defaults, then the confirmation is hidden, so the
 * dialog closes only after the reset call returns.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel

/**
 * 恢复默认设置并关闭重置确认框。
 */
internal class ResetFlowAction(
    private val viewModel: ReleaseFlowDetailViewModel,
    private val showResetConfirmationState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetToDefaults()
        showResetConfirmationState.value = false
    }
}
