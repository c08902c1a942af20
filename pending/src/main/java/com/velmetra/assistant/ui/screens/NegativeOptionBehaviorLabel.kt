package com.velmetra.assistant.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.velmetra.assistant.domain.model.NegativeOptionBehavior

/**
 * Renders only the behavior's localizedName, in bodyMedium style. No other field of the option is
 * shown.
 */
@Composable
private fun NegativeOptionBehavior.NegativeOptionBehaviorLabel() {
  Text(
    text = localizedName,
    style = MaterialTheme.typography.bodyMedium,
  )
}
