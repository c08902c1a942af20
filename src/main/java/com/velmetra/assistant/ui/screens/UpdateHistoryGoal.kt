/*
 * Updates the goal through the view model, then sets showToast to the success or failure text the
 * caller passes in.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.viewmodel.HistoryViewModel

// Helper function to update goal
internal suspend fun updateHistoryGoal(
    viewModel: HistoryViewModel,
    newGoal: String,
    goalUpdated: String,
    updateFailed: String,
    currentHistory: MutableState<ReleaseHistory>,
    showToast: MutableState<String?>,
) {
    val success = viewModel.updateGoal(currentHistory.value.goal, newGoal)
    if (success) {
        val updated = viewModel.getHistoryById(currentHistory.value.id)
        // A null reload keeps the old history in state but still reports success.
        if (updated != null) currentHistory.value = updated
        showToast.value = goalUpdated
    } else {
        showToast.value = updateFailed
    }
}
