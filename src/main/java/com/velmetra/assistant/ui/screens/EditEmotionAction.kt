/*
 * A zero-argument click handler that writes its captured emotion into a shared Compose state, so
 * composables reading that state see it.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.EmotionConfig
import kotlin.jvm.internal.Lambda

// Opens the editor for the given emotion.

internal class EditEmotionAction(
    private val emotion: EmotionConfig,
    private val editingEmotion: MutableState<EmotionConfig?>,
) : Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        editingEmotion.value = emotion
    }
}
