/*
 * Handler for confirming a reset: it restores the defaults through the view model, then closes the
 * confirmation.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import kotlin.jvm.internal.Lambda

class EmotionConfigScreenResetConfirm(
    private val viewModel: EmotionConfigViewModel,
    private val showResetConfirmation: MutableState<Boolean>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.resetToDefaults()
        // The dialog is hidden only after the reset call returns.
        showResetConfirmation.value = false
    }
}
