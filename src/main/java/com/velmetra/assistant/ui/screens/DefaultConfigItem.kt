/*
 * Shows one settings row that opens the default release configuration; a click runs the navigation
 * callback given to the constructor.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velmetra.assistant.R
import com.velmetra.assistant.ui.theme.localizedString

/**
 * 默认发布配置列表项
 */
internal class DefaultConfigItem(private val onNavigateToDefaultConfig: () -> Unit) {
    /**
     * Because this is an extension on LazyItemScope, it can only be called from inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        SettingsItem(
            icon = Icons.Default.Settings,
            iconColor = Color(0xFF007AFF),
            title = localizedString(R.string.default_release_config),
            onClick = onNavigateToDefaultConfig
        )
    }
}
