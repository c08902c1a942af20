/*
 * Handles a confirmed delete. It closes the alert and marks deletion as in progress. It then
 * deletes the current history through the view model inside a coroutine and navigates back
 * afterwards.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteConfirmAction(
    private val coroutineScope: CoroutineScope,
    private val currentHistory: MutableState<ReleaseHistory>,
    private val showDeleteAlert: MutableState<Boolean>,
    private val isDeleting: MutableState<Boolean>,
    private val viewModel: HistoryViewModel,
    private val onNavigateBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AppLogger.d("HistoryDetail", "🗑️ 用户确认删除 - historyId: ${currentHistory.value.id}, goal: ${currentHistory.value.goal}")
        showDeleteAlert.value = false
        isDeleting.value = true
        coroutineScope.launch {
            // The history is read when the coroutine runs, not when invoke was called, so a later
            // change to currentHistory before launch is what gets deleted.
            val histToDelete = currentHistory.value
            viewModel.deleteHistory(histToDelete)
            AppLogger.d("HistoryDetail", "✅ 删除操作完成，触发返回")
            // Navigation runs only after deleteHistory returns. isDeleting is not reset in this
            // class.
            onNavigateBack()
        }
    }
}
