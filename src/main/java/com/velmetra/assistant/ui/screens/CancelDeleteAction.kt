/*
 * Wraps EmotionConfigViewModel.cancelDelete as a no-argument callback that UI code can pass
 * around.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.viewmodel.EmotionConfigViewModel

internal class CancelDeleteAction(private val viewModel: EmotionConfigViewModel) : Function0<Unit> {
  override fun invoke() {
    viewModel.cancelDelete()
  }
}
