/*
 * Receives the index of the last visible history row and asks the history view model for another
 * page when the list is near its end and no load is running; a failing load is logged, not
 * rethrown.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.State

import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class GoalInputScreenLoadMoreCollector(
    private val effectiveHistoryViewModel: HistoryViewModel,
    private val displayedHistories: State<List<ReleaseHistory>>,
    private val isLoadingMore: State<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(lastVisibleIndex: Int?) {
        // Fires within two rows of the end: with 20 histories, indices 18 and 19 qualify while 17
        // does not; a null index or an empty list never fires.
        if (lastVisibleIndex != null &&
            displayedHistories.value.isNotEmpty() &&
            lastVisibleIndex >= displayedHistories.value.size - 2 &&
            !isLoadingMore.value
        ) {
            try {
                effectiveHistoryViewModel.loadMoreHistories()
            } catch (e: Exception) {
                AppLogger.e("GoalInputScreen", "加载更多历史记录失败", e)
            }
        }
    }
}
