/*
 * Adapts the view model's showDeleteConfirmation call into a plain template callback that list
 * rows can invoke.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel

internal class DeleteTemplateHandler(
  private val viewModel: ReleaseFlowManagementViewModel,
) : (StepTemplate) -> Unit {
  /**
   * Forwards the template unchanged.
   */
  override fun invoke(template: StepTemplate): Unit = viewModel.showDeleteConfirmation(template)
}
