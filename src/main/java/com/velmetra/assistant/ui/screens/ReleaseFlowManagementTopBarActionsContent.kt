package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** Actions of the top bar: a button to create a new template. */
internal class ReleaseFlowManagementTopBarActionsContent(
  private val onNavigateToCreate: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    // A click calls onNavigateToCreate directly. The button content is a shared composable
    // lambda and is not rebuilt here.
    IconButton(onNavigateToCreate, content = ReleaseFlowManagementCreateIconLambda)
  }
}
