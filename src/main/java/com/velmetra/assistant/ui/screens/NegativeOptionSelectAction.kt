/*
 * Passes the chosen behavior to the caller, then collapses the shared expanded state. The callback
 * runs first, so it still sees expanded as true.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.NegativeOptionBehavior

internal class NegativeOptionSelectAction(
  private val onBehaviorChange: (NegativeOptionBehavior) -> Unit,
  private val option: NegativeOptionBehavior,
  private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
  override operator fun invoke() {
    onBehaviorChange(option)
    expanded.value = false
  }
}
