/*
 * Stores the chosen saved step as the one being edited, then opens the edit sheet, both through
 * state passed in by the caller.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.domain.model.CustomReleaseStep

/**
 * 记录要编辑的步骤，再打开编辑弹层。
 */
internal class EditStepRequest(
    private val editingStepState: MutableState<CustomReleaseStep?>,
    private val showEditStepSheetState: MutableState<Boolean>,
) : (CustomReleaseStep) -> Unit {
    override fun invoke(step: CustomReleaseStep) {
        editingStepState.value = step
        showEditStepSheetState.value = true
    }
}
