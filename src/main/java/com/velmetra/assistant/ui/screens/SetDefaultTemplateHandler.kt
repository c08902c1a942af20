/*
 * Adapts the view model's setDefaultTemplate call into a template callback, forwarding each
 * template it receives unchanged.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel

internal class SetDefaultTemplateHandler(
  private val viewModel: ReleaseFlowManagementViewModel,
) : (StepTemplate) -> Unit {
  override fun invoke(template: StepTemplate): Unit = viewModel.setDefaultTemplate(template)
}
