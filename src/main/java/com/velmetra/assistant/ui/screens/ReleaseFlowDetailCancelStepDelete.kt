/*
 * Cancels a pending step deletion by hiding the confirmation and clearing the selected step, so a
 * later confirm deletes nothing.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.CustomReleaseStep

internal class ReleaseFlowDetailCancelStepDelete(
    private val showDeleteStepConfirmation: MutableState<Boolean>,
    private val stepToDelete: MutableState<CustomReleaseStep?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteStepConfirmation.value = false
        stepToDelete.value = null
    }
}
