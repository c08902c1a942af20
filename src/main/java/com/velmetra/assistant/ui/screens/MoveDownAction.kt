package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import kotlin.jvm.internal.Lambda

// Moves the emotion at the given position one place down.

internal class MoveDownAction(
    private val viewModel: EmotionConfigViewModel,
    private val itemIndex: Int,
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        // The position is captured at creation, so this must be rebuilt after each reorder.
        viewModel.moveEmotionDown(itemIndex)
    }
}
