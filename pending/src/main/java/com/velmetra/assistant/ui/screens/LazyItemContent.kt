package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.velmetra.assistant.domain.model.StepTemplate

/**
 * Builds one lazy list row per item. Every item must be a StepTemplate.
 */
class LazyItemContent(
    private val items: List<Any?>,
    private val onSelectTemplate: (StepTemplate) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var scopeChanged: Int
        var dirty = changed

        // When the caller has not reported on the scope, it is compared here: 4 marks it changed,
        // 2 unchanged.
        if ((changed and 0xe) == 0) {
            scopeChanged = if (composer.changed(scope)) 4 else 2
            dirty = dirty or scopeChanged
        }

        // The index gets the same check in the next bit group: 32 marks it changed, 16 unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (
                if (composer.changed(index)) {
                    32
                } else {
                    16
                }
            )
        }

        // Skips only when both checks found no change and the composer may skip.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)",
                )
            }

            // The cast throws ClassCastException if items holds anything other than a
            // StepTemplate.
            val flowTemplate = (items.get(index)) as StepTemplate
            FlowSelectionRow(
                flowTemplate,
                TemplateClickAction(
                    onSelectTemplate,
                    flowTemplate,
                ),
            )

            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }
    }
}
