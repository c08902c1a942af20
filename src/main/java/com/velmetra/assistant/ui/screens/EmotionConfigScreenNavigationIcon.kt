/*
 * Back button for the screen's top bar; a tap calls the supplied navigation callback directly.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

class EmotionConfigScreenNavigationIcon(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The callback is passed through as is, so the navigation itself is handled by the caller.
        IconButton(onClick = onNavigateBack) {
            // The arrow is auto-mirrored, so it points the other way in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.button_back))
        }
    }
}
