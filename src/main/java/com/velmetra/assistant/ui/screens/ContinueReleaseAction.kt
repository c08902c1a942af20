/*
 * Handles the continue tap for a release history record, either continuing at once or first
 * clearing its completed flag through continueReleaseAfterReset.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContinueReleaseAction(
    private val coroutineScope: CoroutineScope,
    private val onContinueRelease: (String, String) -> Unit,
    private val currentHistory: MutableState<ReleaseHistory>,
    private val viewModel: HistoryViewModel
) : () -> Unit {
    /**
     * The record is read from currentHistory at tap time, so the goal and id passed on are the
     * latest ones.
     */
    override fun invoke() {
        AppLogger.d("HistoryDetail", "🔄 点击继续释放，传递历史记录ID: ${currentHistory.value.id}")
        // A completed record is reset to not completed before the release continues
        if (currentHistory.value.isCompleted) {
            // Here the callback runs later in coroutineScope, after invoke has returned; the other
            // branch calls it synchronously.
            coroutineScope.launch {
                continueReleaseAfterReset(viewModel, onContinueRelease, currentHistory)
            }
        } else {
            onContinueRelease(currentHistory.value.goal, currentHistory.value.id)
        }
    }
}
