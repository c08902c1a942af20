package com.velmetra.assistant.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmetra.assistant.R

/** Navigation icon of the top bar: a back button. */
internal class ReleaseFlowManagementNavigationIconContent(
  private val onNavigateBack: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    // A click calls onNavigateBack directly.
    IconButton(onNavigateBack) {
      Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.button_back))
    }
  }
}
