/*
 * Wraps a back-navigation callback in a composable icon button that shows the arrow-back icon with
 * a localized content description.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

internal class BackIconButton(private val onNavigateBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The stored callback is passed straight through, so each tap calls onNavigateBack with no
        // extra state kept here.
        IconButton(onClick = onNavigateBack) {
            Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.action_back))
        }
    }
}
