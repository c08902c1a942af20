/*
 * Draws the book icon for the steps tab, with the tab text as its accessibility content
 * description.
 */
package com.velmetra.assistant

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * steps Tab 图标。
 */
class StepsTabIcon(
    private val tabStepsText: String
) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Book, contentDescription = tabStepsText)
    }
}
