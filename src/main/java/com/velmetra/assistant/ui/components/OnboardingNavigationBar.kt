/*
 * Draws a fixed 56dp top bar as a Box whose children are aligned to the start, the centre and the
 * end, so each child can appear or disappear without moving the others.
 */
package com.velmetra.assistant.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R

/**
 * Top bar of the onboarding pages: optional back button, centred title, and, while the flow is
 * in progress (showProgress), the skip button.
 */
@Composable
fun OnboardingNavigationBar(
    title: String,
    showBackButton: Boolean,
    showProgress: Boolean,
    onBack: () -> Unit,
    onSkip: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp)) {
        // showBackButton and showProgress are independent; the caller sets both for each page.
        if (showBackButton) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                // The icon's content description is a localized string, so screen readers announce
                // the back action.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.onboarding_back_button))
            }
        }
        // The title is centred on the whole bar, not on the space between the buttons, so it stays
        // in place when either button is hidden.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        if (showProgress) {
            TextButton(onClick = onSkip, modifier = Modifier.align(Alignment.CenterEnd)) {
                // Tinted with the 0xFF5856D6 accent that HistoryItemCard also uses for the session
                // count.
                Text(stringResource(R.string.onboarding_skip_button), color = Color(0xFF5856D6))
            }
        }
    }
}
