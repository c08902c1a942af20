/*
 * Provides one RowScope lambda that draws a two-color horizontal gradient filling the bounds its
 * Row gives it, with a centered continue label on top. The gradient colors are fixed hex values
 * rather than theme colors, so they stay the same in every color scheme.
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
import androidx.compose.ui.text.font.FontWeight
import com.velmetra.assistant.R

/**
 * Shared content of the onboarding benefits screen.
 */
internal object `ComposableSingletons$OnboardingBenefitsScreenKt` {
  /**
   * Gradient content of the continue button.
   */
  internal var continueButton: @Composable RowScope.() -> Unit = {
      Box(
          modifier = Modifier
              .fillMaxSize()
              .background(Brush.horizontalGradient(listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)))),
          contentAlignment = Alignment.Center
      ) {
          // The label is fixed white to match the fixed gradient. Its typography still comes from
          // MaterialTheme's labelLarge, with the weight raised to SemiBold.
          Text(
              text = stringResource(R.string.onboarding_continue_button),
              color = Color.White,
              fontWeight = FontWeight.SemiBold,
              style = MaterialTheme.typography.labelLarge
          )
      }
  }
}
