/*
 * Shows a full-width button whose label comes from a string resource and which calls
 * onNavigateToDefaultConfig on each tap. It holds no state and, as a ColumnScope extension, is
 * placed inside a column.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

/**
 * Navigate to defaults
 */
@Composable
internal fun ColumnScope.ReleaseSettingsNavigateDefaultAction(
    onNavigateToDefaultConfig: () -> Unit
) {
    Button(
        onClick = { onNavigateToDefaultConfig() },
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(stringResource(R.string.go_to_default_config))
    }
}
