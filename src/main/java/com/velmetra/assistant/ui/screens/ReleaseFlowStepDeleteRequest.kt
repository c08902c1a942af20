/*
 * Marks a saved step as pending deletion, then opens the confirmation dialog; the step object
 * itself is kept rather than a list index.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * 记录待删除的步骤，再打开删除确认框。
 */
internal class ReleaseFlowStepDeleteRequest(
    private val stepToDeleteState: MutableState<CustomReleaseStep?>,
    private val showDeleteStepConfirmationState: MutableState<Boolean>,
) : (CustomReleaseStep) -> Unit {
    override fun invoke(step: CustomReleaseStep) {
        stepToDeleteState.value = step
        showDeleteStepConfirmationState.value = true
    }
}
