/*
 * Opens the add dialog by setting the shared showAddDialog state to true.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowAddDialogAction(private val showAddDialog: MutableState<Boolean>) : Function0<Unit> {
  override fun invoke() {
    showAddDialog.value = true
  }
}
