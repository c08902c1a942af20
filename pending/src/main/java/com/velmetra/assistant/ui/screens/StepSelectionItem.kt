package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.velmetra.assistant.domain.model.CustomReleaseStep

class StepSelectionItem(
    private val items: List<CustomReleaseStep>,
    private val selectedStepIds: Set<String>,
    private val onToggleStep: (String) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Record whether scope and index changed unless the caller already knows.
        if ((changed and 0xe) == 0) {
            // 4 records scope as changed, 2 as unchanged; index uses 32 and 16.
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            // Skipping keeps the earlier row output; no trace or row call runs.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)")
        }
        val value = items[index]
        // Selection matches by id, so steps sharing an id show as selected together.
        val contains = selectedStepIds.contains(value.id)
        // Row numbers are one-based: index 0 displays as 1.
        StepSelectionRow(value, index + 1, contains, StepToggleAction(onToggleStep, value), composer, 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
