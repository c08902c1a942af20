/*
 * A callback that forwards a chosen template to the view model's selectTemplate, and whose type
 * matches the selection callback that LazyItemContent takes.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel

internal class TemplateSelectedHandler(
    private val viewModel: CopyStepsFromFlowViewModel,
) : (StepTemplate) -> Unit {
    override fun invoke(template: StepTemplate) {
        viewModel.selectTemplate(template)
    }
}
