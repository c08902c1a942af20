/*
 * Fetches one release history by id from the view model and publishes it, with loading flags, into
 * Compose state owned by the caller.
 */
package com.velmetra.assistant

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel

internal suspend fun loadReleaseHistory(
    goalId: String,
    historyViewModel: HistoryViewModel,
    loadAttempted: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    initialHistory: MutableState<ReleaseHistory?>
) {
    // Once loadAttempted is true, later calls return without fetching again.
    if (loadAttempted.value) return
    
    AppLogger.d("ReleasePractice", "release practice [Navigation] 🔍 开始加载历史记录 - ID: $goalId")
    isLoading.value = true
    
    val history = historyViewModel.getHistoryById(goalId)
    initialHistory.value = history
    isLoading.value = false
    // Set even when the lookup yields null, so a missing record is not requested again.
    loadAttempted.value = true
    
    AppLogger.d("ReleasePractice", "release practice [Navigation] 📍 加载完成 - ${if (initialHistory.value != null) "找到" else "未找到"}")
}
