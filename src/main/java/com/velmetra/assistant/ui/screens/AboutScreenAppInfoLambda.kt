/*
 * Supplies the app-info card body: the app name as a title with the app description below it, 8dp
 * apart in a column, using only string resources and theme typography.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velmetra.assistant.R

/** Card content showing the app name and its description. */
internal val AboutScreenAppInfoLambda: @Composable ColumnScope.() -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(R.string.app_name),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        // Taking the height from bodyMedium keeps the description in step with theme changes, and
        // only the 1.5 factor is fixed here.
        Text(
            stringResource(R.string.app_description),
            style = MaterialTheme.typography.bodyMedium,
            // Description uses 1.5x the body line height
            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.5f
        )
    }
}
