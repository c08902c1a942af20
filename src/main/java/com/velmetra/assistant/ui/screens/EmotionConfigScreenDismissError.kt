/*
 * Handler that asks the view model to clear its current error when the error display is dismissed.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import kotlin.jvm.internal.Lambda

class EmotionConfigScreenDismissError(
    private val viewModel: EmotionConfigViewModel,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.dismissError()
    }
}
