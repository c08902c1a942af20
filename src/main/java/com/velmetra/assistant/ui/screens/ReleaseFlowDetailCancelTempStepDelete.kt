/*
 * Cancels deleting a temporary step by hiding its confirmation and clearing the stored index that
 * the confirm handler reads.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

internal class ReleaseFlowDetailCancelTempStepDelete(
    private val showDeleteTempStepConfirmation: MutableState<Boolean>,
    private val tempStepIndexToDelete: MutableState<Int?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteTempStepConfirmation.value = false
        tempStepIndexToDelete.value = null
    }
}
