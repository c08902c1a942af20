package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import kotlin.jvm.internal.Lambda

// Moves the emotion at the given position one place up.

internal class MoveUpAction(
    private val viewModel: EmotionConfigViewModel,
    private val itemIndex: Int,
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        // The index is fixed when built; a stale action moves whatever now sits there.
        viewModel.moveEmotionUp(itemIndex)
    }
}
