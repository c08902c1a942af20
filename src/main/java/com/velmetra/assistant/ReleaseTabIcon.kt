/*
 * Draws the AutoAwesome icon for the release tab, using the tab text as its accessibility content
 * description.
 */
package com.velmetra.assistant

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 释放 Tab 图标。
 */
class ReleaseTabIcon(
    private val tabReleaseText: String
) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.AutoAwesome, contentDescription = tabReleaseText)
    }
}
