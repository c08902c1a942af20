/*
 * Implements the history detail list as a function object that, when invoked with a LazyListScope,
 * appends rows in a fixed order: goal-edit dialog, release actions, harvest editor, history
 * actions, delete button, header, one card per session and trailing spacers. The screen owns the
 * shared MutableState values, and items read them, so changes to currentHistory refresh the rows.
 * The delete button only sets showDeleteAlert, leaving confirmation to whoever observes that
 * state.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmetra.assistant.R
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.viewmodel.HistoryViewModel
import kotlinx.coroutines.CoroutineScope

// Helper class for HistoryDetailScreen LazyColumn
internal class HistoryDetailLazyContent(
    private val showEditGoalDialog: MutableState<Boolean>,
    private val currentHistory: MutableState<ReleaseHistory>,
    private val onNavigateToReleaseSettings: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onContinueRelease: ((goalName: String, releaseType: String) -> Unit)?,
    private val viewModel: HistoryViewModel,
    private val onNavigateToHarvestEditor: (historyId: String) -> Unit,
    private val showDeleteAlert: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.editGoalDialogItem(showEditGoalDialog, currentHistory)
        lazyColumn.releaseActionsItem(
            onNavigateToReleaseSettings,
            coroutineScope,
            onContinueRelease,
            currentHistory,
            viewModel,
        )
        lazyColumn.harvestEditorItem(onNavigateToHarvestEditor, currentHistory)
        lazyColumn.historyActionsItem(currentHistory, coroutineScope, viewModel)

        lazyColumn.item {
            DeleteButton(
                stringResource(R.string.history_delete_confirm),
                onClick = remember(showDeleteAlert) { { showDeleteAlert.value = true } },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        lazyColumn.item { Spacer(modifier = Modifier.height(16.dp)) }
        lazyColumn.item(content = ComposableSingletonsHistoryDetailScreen.recordsHeader)

        val sessions = currentHistory.value.sessions
        // Keys by session id so item state follows its session when the list changes; Compose
        // rejects duplicate keys, so ids must be unique.
        lazyColumn.itemsIndexed(
            sessions,
            key = { _, session -> session.id },
        ) { index, session ->
            SessionCard(session, currentHistory.value.totalSessions - index)
        }

        lazyColumn.item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
