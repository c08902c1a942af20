/*
 * A zero-argument click handler that holds a view model and one emotion, and on every call hands
 * only that emotion's id to the view model.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.viewmodel.EmotionConfigViewModel
import kotlin.jvm.internal.Lambda

// Asks the view model to delete the given emotion.

internal class DeleteEmotionAction(
    private val viewModel: EmotionConfigViewModel,
    private val emotion: EmotionConfig,
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        viewModel.requestDeleteEmotion(emotion.id)
    }
}
