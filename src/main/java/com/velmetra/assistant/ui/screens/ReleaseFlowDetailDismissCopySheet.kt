/*
 * Hides the copy-steps sheet by setting the shared flag to false when invoked.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ReleaseFlowDetailDismissCopySheet(
    private val showCopyStepsSheet: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showCopyStepsSheet.value = false
    }
}
