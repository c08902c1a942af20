/*
 * Turns a delete request for a temporary step, given by list index, into two writes: first the
 * pending index, then the confirmation flag.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 记录要删除的临时步骤索引，再打开删除确认框。
 */
internal class DeleteTempStepRequest(
    private val tempStepIndexToDeleteState: MutableState<Int?>,
    private val showDeleteTempStepConfirmationState: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        tempStepIndexToDeleteState.value = index
        showDeleteTempStepConfirmationState.value = true
    }
}
