package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/** Closes the row menu, then runs the set-default action. */
internal class SetDefaultMenuAction(
  private val onSetDefault: () -> Unit,
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    // Closing first keeps the menu closed even if onSetDefault throws.
    showMenu.value = false
    onSetDefault()
  }
}
