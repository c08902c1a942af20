/*
 * Supplies the back button for the settings top bar: an icon button whose click runs the
 * navigation lambda given at construction.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 顶栏导航图标
 */
internal class SettingsTopBarNavIcon(private val onNavigateBack: () -> Unit) {
    /**
     * Clicks go straight to onNavigateBack, with no extra handling.
     */
    @Composable
    operator fun invoke() {
        // The button's content is one ArrowBack icon from the default icon set.
        IconButton(
            onClick = onNavigateBack,
            content = { Icon(Icons.Default.ArrowBack, contentDescription = null) }
        )
    }
}
