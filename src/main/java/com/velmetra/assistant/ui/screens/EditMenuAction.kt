package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/** Closes the row menu, then runs the edit action. */
internal class EditMenuAction(
  private val onEdit: () -> Unit,
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    // Closing first keeps the menu closed even if onEdit throws.
    showMenu.value = false
    onEdit()
  }
}
