/*
 * A no-argument click callback bound to one template, which passes that template to the selection
 * callback when run.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate

internal class TemplateClickAction(
    private val onSelectTemplate: (StepTemplate) -> Unit,
    private val template: StepTemplate,
) : () -> Unit {
    override fun invoke() {
        onSelectTemplate.invoke(template)
    }
}
