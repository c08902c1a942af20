/*
 * Holds one composable lambda in an object, so every access gets the same instance. The lambda
 * fills a row-scoped slot with a horizontal two-color gradient and centers a localized start label
 * on it in white semibold 16sp text.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velmetra.assistant.R

object ComposableSingletonsOnboardingCompletionScreen {
    @Suppress("ktlint:standard:function-naming")
    internal val startButton: @Composable (RowScope.() -> Unit) = @Composable {
        // fillMaxSize makes the gradient cover the whole area the enclosing row slot allows, not
        // just the bounds of the text.
        Box(
            modifier = Modifier.fillMaxSize().background(brush = Brush.horizontalGradient(listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)))),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = stringResource(R.string.onboarding_completion_start_button), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
