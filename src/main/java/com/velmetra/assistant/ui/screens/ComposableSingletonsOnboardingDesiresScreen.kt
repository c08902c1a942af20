/*
 * Holds two composable lambdas as object properties, so each is created once and every caller gets
 * the same instance. The first stacks a row with an icon and a title above a localized body
 * paragraph, with 12dp between them. The second fills a row-scoped slot with a horizontal gradient
 * and centers a localized label on it. Neither takes parameters or reads state, so what they draw
 * changes only with the locale and the theme.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

object ComposableSingletonsOnboardingDesiresScreen {
    @Suppress("ktlint:standard:function-naming")
    internal val summaryCard: @Composable (() -> Unit) = @Composable {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription leaves the icon out of accessibility output, and the
                // title beside it carries the meaning.
                Icon(imageVector = Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFFEAB308))
                Text(text = stringResource(R.string.onboarding_desires_summary_title), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            }
            // The explicit lineHeight overrides the value in the style: if bodyMedium's line
            // height is 20sp, the paragraph uses 26sp.
            Text(text = stringResource(R.string.onboarding_desires_summary_content), color = MaterialTheme.colorScheme.secondary, lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.3f, style = MaterialTheme.typography.bodyMedium)
        }
    }

    @Suppress("ktlint:standard:function-naming")
    internal val startExperienceButton: @Composable (RowScope.() -> Unit) = @Composable {
        Box(
            modifier = Modifier.fillMaxSize().background(brush = Brush.horizontalGradient(listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)))),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = stringResource(R.string.onboarding_desires_start_experience), color = Color.White, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
        }
    }
}
