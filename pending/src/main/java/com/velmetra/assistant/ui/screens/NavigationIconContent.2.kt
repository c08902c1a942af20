package com.velmetra.assistant.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Navigation icon of the top bar: a back button. */
internal class NavigationIconContent(
  private val onNavigateBack: () -> Unit,
) : (Composer, Int) -> Unit {
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  override fun invoke(p1: Composer, p2: Int) {
    // Recomposes unless the change flags show nothing changed and the composer is skipping. In
    // that case the previous group is reused.
    if (p2 and 0b1011 != 2 || !p1.skipping) {
      if (isTraceInProgress()) traceEventStart(
          836133585, p2, -1,
          "com.velmetra.assistant.ui.screens.ReleaseFlowManagementScreen.<anonymous>.<anonymous> (ReleaseFlowManagementScreen.kt:107)",
        )
      // A click calls onNavigateBack directly. The icon comes from a shared composable lambda.
      IconButton(
        onNavigateBack,
        null,
        false,
        null,
        null,
        `ComposableSingletons$ReleaseFlowManagementScreenKt`.lambda_6,
        p1,
        0x30000,
        0x1e,
      ) 
      if (isTraceInProgress()) traceEventEnd()
    } else p1.skipToGroupEnd()
  }
}
