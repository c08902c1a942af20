/*
 * Collapses the shared expanded state by setting it to false, for use as a dismiss callback.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class NegativeOptionDismiss(
  private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
  override operator fun invoke() {
    expanded.value = false
  }
}
