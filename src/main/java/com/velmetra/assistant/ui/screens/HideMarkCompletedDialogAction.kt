/*
 * Dismisses the mark-completed confirmation dialog by setting the caller's shared Compose
 * visibility flag to false.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 标记完成确认弹窗的取消回调
 */
internal class HideMarkCompletedDialogAction(
    private val showMarkCompletedDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showMarkCompletedDialog.value = false
    }
}
