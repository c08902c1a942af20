/*
 * Shows the harvest detail screen for the entry whose id comes from the route's `entryId`
 * argument. It also maps the screen's back, edit and emotion-record callbacks onto the nav
 * controller.
 */
package com.velmetra.assistant

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velmetra.assistant.viewmodel.HarvestJournalViewModel

@Composable
internal fun HarvestDetailRoute(
    harvestJournalViewModel: HarvestJournalViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // If the argument is absent, the screen receives an empty string rather than null.
    val entryId = backStackEntry.arguments?.getString("entryId") ?: ""
    // The edit callback's `entryId` parameter shadows the route argument. The editor therefore
    // opens with whatever id the screen passes, not necessarily the one read above.
    com.velmetra.assistant.ui.harvest.HarvestDetailScreen(
        entryId = entryId,
        viewModel = harvestJournalViewModel,
        onNavigateBack = {
            navController.popBackStack()
        },
        onNavigateToEdit = { entryId ->
            // 编辑模式：传递 entryId
            navController.navigate(com.velmetra.assistant.navigation.NavigationRoutes.harvestEditor(entryId))
        },
        onNavigateToSedonaData = { emotionRecordId ->
            // 导航到放下数据界面（历史详情）
            navController.navigate(com.velmetra.assistant.navigation.NavigationRoutes.historyDetail(emotionRecordId))
        }
    )
}
