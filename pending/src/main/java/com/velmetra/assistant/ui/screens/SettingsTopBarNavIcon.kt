package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 顶栏导航图标
 */
private class SettingsTopBarNavIcon(private val onNavigateBack: () -> Unit) {
    /**
     * The RowScope receiver limits this to Row-scoped slots. Clicks go straight to onNavigateBack,
     * with no extra handling.
     */
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = onNavigateBack,
            content = { Icon(Icons.Default.ArrowBack, contentDescription = null) }
        )
    }
}
