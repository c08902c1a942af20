package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/** Closes the row menu, then runs the duplicate action. */
internal class DuplicateMenuAction(
  private val onDuplicate: () -> Unit,
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    // Closing first keeps the menu closed even if onDuplicate throws.
    showMenu.value = false
    onDuplicate()
  }
}
