/*
 * Draws one language name as plain Text in the theme's default text style.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 语言选择器标签
 */
internal class LanguagePickerLabel(private val name: String) {
    @Composable
    operator fun invoke() {
        Text(name)
    }
}
