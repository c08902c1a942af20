/*
 * Makes the trimmed custom text the selected emotion; blank or whitespace-only text leaves the
 * current selection unchanged.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 处理自定义感受选择
 */
internal class SelectCustomEmotionAction(
    private val customEmotionState: MutableState<String>,
    private val selectedEmotionState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        val trimmed = customEmotionState.value.trim()
        if (trimmed.isNotEmpty()) {
            selectedEmotionState.value = trimmed
        }
    }
}
