/*
 * Navigation entry that shows one release history record chosen by the goalId argument. Three
 * remembered states hold the record, a loading flag and a loaded flag. A LaunchedEffect keyed on
 * goalId fills them through loadReleaseHistory. A centered spinner shows while loading. After
 * that, the detail screen appears with action objects bound to the nav controller, or, when no
 * record exists, a warning is logged and the page pops back.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.ui.screens.HistoryDetailScreen
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel

/**
 * 历史详情页 - 单条记录详情查看
 */
internal class HistoryDetailEntry(
    private val historyViewModel: HistoryViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        @Suppress("unused") scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val goalId = entry.arguments?.getString("goalId") ?: ""
        // These states are remembered with no key, so they survive recomposition. If goalId
        // changes, they keep their old values until the restarted effect writes them.
        val historyState = remember { mutableStateOf<ReleaseHistory?>(null) }
        val isLoadingState = remember { mutableStateOf(true) }
        val hasLoadedState = remember { mutableStateOf(false) }
        // Runs once per goalId value, not on every recomposition.
        LaunchedEffect(goalId) {
            loadReleaseHistory(goalId, historyViewModel, hasLoadedState, isLoadingState, historyState)
        }

        // Reading the state during composition subscribes this composable, so it recomposes when
        // the flag flips.
        val isLoading = readLoading(isLoadingState)
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            val history = readHistory(historyState)
            if (history != null) {
                // New action objects wrapping navController are created on each recomposition of
                // this branch.
                HistoryDetailScreen(
                    history = history,
                    historyViewModel = historyViewModel,
                    onNavigateToReleaseSettings = ReleaseSettingsAction(navController),
                    onNavigateToHarvestEditor = HarvestEditorAction(navController),
                    onContinueRelease = ContinueReleaseAction(navController),
                    onNavigateBack = HistoryDetailBackAction(navController)
                )
            } else {
                AppLogger.w("ReleasePractice", "release practice [Navigation] ⚠️ 未找到历史记录 ID: $goalId，返回上一页")
                // Popping inside an effect keeps navigation out of composition itself. The warning
                // above still logs on every recomposition of this branch.
                LaunchedEffect(Unit) {
                    navController.popBackStack()
                }
            }
        }
    }

    /**
     * These thin wrappers only get or set MutableState.value.
     */
    private fun readHistory(state: MutableState<ReleaseHistory?>) = state.value
    private fun writeHistory(state: MutableState<ReleaseHistory?>, value: ReleaseHistory?) {
        state.value = value
    }
    private fun readLoading(state: MutableState<Boolean>) = state.value
    private fun writeLoading(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
    private fun readLoaded(state: MutableState<Boolean>) = state.value
    private fun writeLoaded(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
