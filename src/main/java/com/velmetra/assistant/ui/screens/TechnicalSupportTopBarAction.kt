/*
 * Supplies a top-bar action made of one icon button that shows the default back arrow. Its click
 * runs the onNavigateBack callback given at construction, and nothing else.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TechnicalSupportTopBarAction(
  private val onNavigateBack: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    IconButton(
      onClick = onNavigateBack,
      content = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null) }
    )
  }
}
