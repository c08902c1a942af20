/*
 * Composable that renders the given navigation title as one Text in the theme's titleLarge
 * typography style.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ReleaseFlowDetailTitle(
    private val navigationTitle: String
) {
    @Composable
    operator fun invoke() {
        Text(
            text = navigationTitle,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
