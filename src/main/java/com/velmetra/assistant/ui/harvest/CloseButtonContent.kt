/*
 * Composable wrapper that renders a close icon button whose tap calls the supplied onClose
 * callback.
 */
package com.velmetra.assistant.ui.harvest

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class CloseButtonContent(
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The callback goes through unchanged, so what closing does is decided entirely by the
        // caller.
        IconButton(onClick = onClose) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
