/*
 * Shows the current history's goal card as a lazy list item. Tapping edit only sets
 * showEditGoalDialog to true, and whatever reads that state shows the dialog.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.ReleaseHistory

@Composable
internal fun LazyItemScope.HistoryGoalItem(
    currentHistory: MutableState<ReleaseHistory>,
    showEditGoalDialog: MutableState<Boolean>
) {
    // Reading currentHistory.value here makes the item recompose when the history changes.
    GoalInfoCard(history = currentHistory.value, onEdit = { showEditGoalDialog.value = true })
}
