/*
 * The confirm callback for the mark-completed dialog closes the dialog and then marks the current
 * history entry completed. With a HistoryViewModel, it runs toggleCompleted(id, true) in the given
 * coroutine scope and sets the success toast only if that call does not throw. Without one, it
 * calls onMarkCompleted and sets the toast right away. The dialog flag and toast message are
 * MutableState values owned by the caller, so the screen recomposes when this action changes them.
 */
package com.velmetra.assistant.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.velmetra.assistant.R
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MarkCompletedAction(
    private val viewModel: ReleaseViewModel,
    private val historyViewModel: HistoryViewModel?,
    private val coroutineScope: CoroutineScope,
    private val onMarkCompleted: ((String) -> Unit)?,
    private val context: Context,
    private val showMarkCompletedDialog: MutableState<Boolean>,
    private val toastMessage: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        // The dialog closes before anything else, even when the id is null or no handler exists,
        // so confirming always dismisses it.
        showMarkCompletedDialog.value = false
        val historyId = viewModel.getCurrentHistoryId()
        if (historyId != null) {
            AppLogger.d(
                "CompletionScreen",
                "标记完成确认 - historyId: $historyId, historyViewModel: ${historyViewModel != null}"
            )
            // 优先使用 historyViewModel
            if (historyViewModel != null) {
                coroutineScope.launch {
                    try {
                        historyViewModel.toggleCompleted(historyId, true)
                        AppLogger.d("CompletionScreen", "标记完成成功 - historyId: $historyId")
                        toastMessage.value = context.getString(R.string.completion_mark_completed_success)
                    } catch (e: Exception) {
                        AppLogger.e(
                            "CompletionScreen",
                            "标记完成失败 - historyId: $historyId, error: ${e.message}"
                        )
                    }
                }
            } else if (onMarkCompleted != null) {
                // 否则使用回调
                AppLogger.d("CompletionScreen", "标记完成 - 使用回调方式")
                onMarkCompleted.invoke(historyId)
                toastMessage.value = context.getString(R.string.completion_mark_completed_success)
            } else {
                AppLogger.w("CompletionScreen", "标记完成 - 未提供 historyViewModel 或回调")
            }
        } else {
            AppLogger.w("CompletionScreen", "标记完成 - historyId 为 null")
        }
    }
}
