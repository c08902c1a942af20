/*
 * Keeps custom text entry and chip selection mutually exclusive: each keystroke stores the text as
 * typed, and any non-empty text clears the selected emotion.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class CustomEmotionChangeHandler(
    private val customEmotionState: MutableState<String>,
    private val selectedEmotionState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        customEmotionState.value = value
        // Empty text leaves the current chip selection as it is.
        if (value.isNotEmpty()) {
            selectedEmotionState.value = ""
        }
    }
}
