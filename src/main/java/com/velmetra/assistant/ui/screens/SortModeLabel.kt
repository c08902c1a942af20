/*
 * Renders a padded row with an info icon and text naming the current sort mode. The mode is read
 * from a caller-supplied state during composition, so the label recomposes whenever that mode
 * changes.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.EmotionConfigSortMode

// Card content showing the current sort mode.

internal class SortModeLabel(
    private val sortMode: State<EmotionConfigSortMode>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A null contentDescription makes accessibility services skip the icon and read only
            // the label text.
            Icon(
                Icons.Default.Info,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(Modifier.width(12.dp))

            // Only BY_USAGE picks the usage string. Every other enum value falls through to the
            // manual-sort string, so a new mode would show as manual.
            val resId: Int = if (sortMode.value == EmotionConfigSortMode.BY_USAGE)
                R.string.sort_by_usage
            else
                R.string.sort_manually

            Text(
                text = stringResource(resId),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
