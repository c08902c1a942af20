/*
 * Click handler for one flow entry; it passes the template's id and name to the selection
 * callback.
 */
package com.velmetra.assistant.ui.screens

import com.velmetra.assistant.domain.model.StepTemplate

private class FlowSelectorTemplateClick(
    private val onSelect: (String, String) -> Unit,
    private val template: StepTemplate
) : () -> Unit {
    override fun invoke() {
        onSelect(template.id, template.name)
    }
}
