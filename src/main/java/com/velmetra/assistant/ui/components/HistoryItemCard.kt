/*
 * Lays out one ReleaseHistory inside a GlassCard that is clickable as a whole, so onClick fires
 * for a tap anywhere on the card.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseHistory
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One goal in the history list: the goal, its last release date, its session count and, once
 * completed, the completed badge.
 */
@Composable
fun HistoryItemCard(
    history: ReleaseHistory,
    onClick: () -> Unit
) {
    GlassCard(modifier = Modifier.clickable(onClick = onClick)) {
        // Long goals are cut off at two lines with an ellipsis, which keeps this text's height
        // bounded.
        Text(
            text = history.goal,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // A null lastReleaseDate shows an empty string; otherwise it is formatted as
            // year-month-day with a 24-hour hour:minute, in the default locale.
            Text(
                text = history.lastReleaseDate?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it) } ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Shows the localized label, a colon and the count, so totalSessions 3 reads as the
            // label followed by ": 3".
            Text(
                text = "${stringResource(R.string.history_total_releases)}: ${history.totalSessions}",
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF5856D6)
            )
        }
        // For histories not yet completed, the badge is left out entirely rather than hidden; when
        // present, it is the card's last line.
        if (history.isCompleted) {
            Text(
                text = stringResource(R.string.history_completed_badge),
                style = MaterialTheme.typography.labelMedium,
                color = Color(0xFF34C759)
            )
        }
    }
}
