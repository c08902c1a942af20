/*
 * Renders an onboarding slide with the same heading layout as the core-concept slide, a 32 dp icon
 * beside a title, followed by one body paragraph, with all text taken from string resources. It is
 * a ColumnScope extension, so it must be placed inside a Column, and its own Column spaces the
 * heading and paragraph 12 dp apart.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R

@Composable
internal fun ColumnScope.SimpleMethodSlide() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon with a null contentDescription, so screen readers announce only the
            // title next to it.
            Icon(
                imageVector = Icons.Default.TouchApp,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color(0xFF10B981)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.onboarding_intro_simple_title),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.SemiBold
            )
        }

        // The body text uses the theme's secondary color and an explicit 24 sp lineHeight that
        // overrides bodyLarge's own, matching the quote text on the core-concept slide.
        Text(
            text = stringResource(R.string.onboarding_intro_simple_content),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.bodyLarge,
            lineHeight = 24.sp
        )
    }
}
