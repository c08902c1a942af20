/*
 * Draws the person icon for the profile tab, reusing the tab text as the accessibility content
 * description.
 */
package com.velmetra.assistant

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 个人中心 Tab 图标。
 */
class ProfileTabIcon(
    private val tabProfileText: String
) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Person, contentDescription = tabProfileText)
    }
}
