package com.velmetra.assistant.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Back button for the top bar; a tap calls onNavigateBack.
 */
class EmotionConfigScreenNavigationIcon(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onNavigateBack) {
        }
    }
}
