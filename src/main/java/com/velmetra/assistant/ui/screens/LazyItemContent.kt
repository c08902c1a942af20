/*
 * Renders the row at one index of a lazy list as a selectable template row whose click passes that
 * template on.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velmetra.assistant.domain.model.StepTemplate

class LazyItemContent(
    private val items: List<Any?>,
    private val onSelectTemplate: (StepTemplate) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast throws if the item at this index is not a StepTemplate.
        val flowTemplate = (items.get(index)) as StepTemplate
        FlowSelectionRow(
            flowTemplate,
            TemplateClickAction(
                onSelectTemplate,
                flowTemplate,
            ),
        )
    }
}
