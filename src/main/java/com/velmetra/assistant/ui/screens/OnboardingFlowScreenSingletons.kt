/*
 * Supplies the content of the two buttons in the onboarding skip confirmation as top-level values,
 * so each lambda is created once rather than on every recomposition. Both have a RowScope
 * receiver, which fits the content slot of a Material button. The continue content fills its whole
 * slot with a two-stop horizontal gradient and centres a white label on it. The skip content is
 * only a label in the theme's secondary colour.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

// Content of the "continue" button in the skip confirmation: label on a gradient background.
internal val onboardingSkipDialogContinueLambda: @Composable (RowScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)),
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The Text is a child of the Box that carries the background, so it draws over the
        // gradient; its colour is a literal rather than a colorScheme entry, so it stays white in
        // light and dark themes.
        Text(
            text = stringResource(R.string.onboarding_skip_confirm_continue),
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

// Content of the "skip" text button in the skip confirmation.
internal val onboardingSkipDialogSkipLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.onboarding_skip_confirm_skip),
        color = MaterialTheme.colorScheme.secondary,
        style = MaterialTheme.typography.labelMedium,
    )
}
