/*
 * Supplies the content of the intro story card as a top-level ColumnScope lambda, so it is created
 * once rather than on every recomposition. The outer Column puts 16dp between a header row and the
 * story paragraph. The header row holds an icon, a 12dp gap and the title. Both texts come from
 * string resources, so they follow the app's locale. The icon tint uses the same ARGB value as the
 * first gradient stop of the skip dialog's continue button.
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
import androidx.compose.material.icons.filled.Person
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

// Content of the intro story card: icon and title in a row, story text below.
internal val onboardingIntroStoryLambda: @Composable (ColumnScope.() -> Unit) = {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Centring on the vertical axis lines up the 32dp icon with the headline text even when
        // the title's line height differs from the icon size.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The null contentDescription marks the icon as decorative, so accessibility services
            // skip it and the title beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color(0xFF6366F1),
            )
            Spacer(modifier = Modifier.width(12.dp))
            // An explicit fontWeight argument takes precedence over the weight in headlineSmall,
            // so the title is SemiBold whatever the theme sets.
            Text(
                text = stringResource(R.string.onboarding_intro_lester_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        // The explicit 24sp lineHeight likewise replaces the one in bodyLarge, and the secondary
        // colour sets the story apart from the default-coloured title.
        Text(
            text = stringResource(R.string.onboarding_intro_lester_story),
            color = MaterialTheme.colorScheme.secondary,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
