/*
 * Wraps EmotionConfigViewModel.confirmDelete as a no-argument callback that UI code can pass
 * around.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

internal class ConfirmDeleteAction(private val viewModel: EmotionConfigViewModel) : Function0<Unit> {
  override fun invoke() {
    viewModel.confirmDelete()
  }
}
