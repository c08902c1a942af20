/*
 * Handler that asks the view model to switch the sort mode, without keeping any state of its own.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import kotlin.jvm.internal.Lambda

class EmotionConfigScreenToggleSortMode(
    private val viewModel: EmotionConfigViewModel,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.toggleSortMode()
    }
}
