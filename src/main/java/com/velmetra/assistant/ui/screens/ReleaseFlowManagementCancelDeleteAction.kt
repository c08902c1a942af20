/*
 * Exposes the view model's cancelDelete call as a no-argument callback object.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel

internal class ReleaseFlowManagementCancelDeleteAction(
  private val viewModel: ReleaseFlowManagementViewModel,
) : () -> Unit {
  override fun invoke(): Unit = viewModel.cancelDelete()
}
