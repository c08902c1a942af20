/*
 * Reports the clicked language code to the callback, then closes the menu by clearing the shared
 * expanded state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 语言选择器项点击处理
 */
internal class LanguagePickerItemClick(
    private val onLanguageSelected: (String) -> Unit,
    private val code: String,
    private val expandedDelegate: MutableState<Boolean>,
) {
    operator fun invoke() {
        onLanguageSelected(code)
        // The menu closes even when the chosen code is already the current one.
        expandedDelegate.value = false
    }
}
