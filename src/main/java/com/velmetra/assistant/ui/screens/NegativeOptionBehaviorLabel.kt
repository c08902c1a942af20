/*
 * Shows a negative-option behavior as a medium body-text label, turning each enum value into a
 * localized string resource.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R
import com.velmetra.assistant.domain.model.NegativeOptionBehavior

private val NegativeOptionBehavior.localizedName: String
  /**
   * The getter is composable because stringResource reads the current resources, so the label
   * follows locale changes on recomposition.
   */
  @Composable get() = stringResource(
    when (this) {
      NegativeOptionBehavior.NONE -> R.string.default_release_config_negative_option_continue_normally
      NegativeOptionBehavior.PREVIOUS -> R.string.default_release_config_negative_option_previous
      // SPECIFIC reuses the settings jump-to-step string.
      NegativeOptionBehavior.SPECIFIC -> R.string.settings_jump_to_step
    },
  )

@Composable
internal fun NegativeOptionBehavior.NegativeOptionBehaviorLabel() {
  Text(
    text = localizedName,
    style = MaterialTheme.typography.bodyMedium,
  )
}
