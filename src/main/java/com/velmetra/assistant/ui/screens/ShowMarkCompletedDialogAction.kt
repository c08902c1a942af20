/*
 * Opens the mark-completed confirmation dialog by setting the caller's shared Compose visibility
 * flag to true, after logging the click.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState

import com.velmetra.assistant.utils.AppLogger

internal class ShowMarkCompletedDialogAction(
    private val showMarkCompletedDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        AppLogger.d("CompletionScreen", "标记完成按钮点击 - 显示确认弹窗")
        showMarkCompletedDialog.value = true
    }
}
