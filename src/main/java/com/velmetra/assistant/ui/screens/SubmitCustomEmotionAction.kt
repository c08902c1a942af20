/*
 * Passes the trimmed custom text to the view model's setEmotion; blank input is ignored, and the
 * text state itself is neither trimmed nor cleared.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.viewmodel.ReleaseViewModel

/**
 * 处理提交
 */
internal class SubmitCustomEmotionAction(
    private val viewModel: ReleaseViewModel,
    private val customEmotionState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        val trimmed = customEmotionState.value.trim()
        if (trimmed.isNotEmpty()) {
            viewModel.setEmotion(trimmed)
        }
    }
}
