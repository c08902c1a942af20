package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.harvest.HarvestJournalScreen
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel

/**
 * The journal view model comes from the caller rather than the back-stack entry, so it is not
 * scoped to this destination.
 */
internal class HarvestJournalRoute(
    private val harvestJournalViewModel: HarvestJournalViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        receiver: AnimatedContentScope,
        it: NavBackStackEntry,
    ): Unit {
        // Detail receives the tapped entry id, and the editor is opened with a null id.
        HarvestJournalScreen(viewModel = harvestJournalViewModel, onNavigateToDetail = NavigateToHarvestDetail(navController), onNavigateToEditor = NavigateToHarvestEditor(navController))
    }
}
