/*
 * Renders one lazy-list row per step, showing it as selected when its id is in selectedStepIds and
 * toggling it by id.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmetra.assistant.domain.model.CustomReleaseStep

class StepSelectionItem(
    private val items: List<CustomReleaseStep>,
    private val selectedStepIds: Set<String>,
    private val onToggleStep: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val value = items[index]
        val contains = selectedStepIds.contains(value.id)
        // Row numbers start at 1, so the step at index 0 is shown as 1.
        StepSelectionRow(value, index + 1, contains, StepToggleAction(onToggleStep, value))
    }
}
