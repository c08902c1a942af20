/*
 * Adapts the view model's two-argument duplicate call into a single-argument template callback.
 * The suffix is fixed when the handler is built.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel

internal class DuplicateTemplateHandler(
  private val viewModel: ReleaseFlowManagementViewModel,
  private val duplicateSuffix: String,
) : (StepTemplate) -> Unit {
  override fun invoke(template: StepTemplate): Unit = viewModel.duplicateTemplate(template, duplicateSuffix)
}
