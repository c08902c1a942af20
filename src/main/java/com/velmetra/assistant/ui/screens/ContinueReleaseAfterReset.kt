/*
 * Clears a record's completed flag in the view model and in local state, then continues its
 * release with the same goal and id.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel

suspend fun continueReleaseAfterReset(
    viewModel: HistoryViewModel,
    onContinueRelease: (String, String) -> Unit,
    currentHistory: MutableState<ReleaseHistory>
) {
    val recordId = currentHistory.value.id
    viewModel.toggleCompleted(recordId, false)
    // The copy keeps goal and id, so the values passed below match the record just reset.
    currentHistory.value = currentHistory.value.copy(isCompleted = false)
    AppLogger.d("HistoryDetail", "✅ 已重置完成状态，继续释放")
    onContinueRelease(currentHistory.value.goal, currentHistory.value.id)
}
