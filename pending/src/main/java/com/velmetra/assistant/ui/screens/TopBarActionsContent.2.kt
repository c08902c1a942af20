package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Actions of the top bar: a button to create a new template. */
internal class TopBarActionsContent(
  private val onNavigateToCreate: () -> Unit,
) : (RowScope, Composer, Int) -> Unit {
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  override fun invoke(
    p1: RowScope,
    p2: Composer,
    p3: Int,
  ) {
    // Recomposes unless the change flags mark the inputs unchanged while the composer is skipping.
    // In that case the last output is kept.
    if (p3 and 0b0101_0001 != 0b0001_0000 || !p2.skipping) {
      if (isTraceInProgress()) traceEventStart(
          -278099832, p3, -1,
          "com.velmetra.assistant.ui.screens.ReleaseFlowManagementScreen.<anonymous>.<anonymous> (ReleaseFlowManagementScreen.kt:115)",
        )
      // A click calls onNavigateToCreate directly. The button content is a shared composable
      // lambda and is not rebuilt here.
      IconButton(
        onNavigateToCreate,
        null,
        false,
        null,
        null,
        `ComposableSingletons$ReleaseFlowManagementScreenKt`.lambda_7,
        p2,
        0x30000,
        0x1e,
      ) 
      if (isTraceInProgress()) traceEventEnd()
    } else p2.skipToGroupEnd()
  }
}
