/*
 * Opens the edit sheet for a temporary step chosen by list index; unlike deletion, the index state
 * here is a non-null Int.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 记录要编辑的临时步骤索引，再打开编辑弹层。
 */
internal class EditTempStepRequest(
    private val editingTempStepIndexState: MutableState<Int>,
    private val showEditTempStepSheetState: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        editingTempStepIndexState.value = index
        showEditTempStepSheetState.value = true
    }
}
