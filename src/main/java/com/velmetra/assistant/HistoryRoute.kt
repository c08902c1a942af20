package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.ui.screens.HistoryScreen
import com.velmetra.assistant.viewmodel.HistoryViewModel

/**
 * Route body for the history list; keeps the view model and controller so the composable can be
 * handed to the graph.
 */
class HistoryRoute(private val historyViewModel: HistoryViewModel, private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A tapped history item opens its detail route, keyed by history.id.
        HistoryScreen(historyViewModel, { historyId ->
            navController.navigate(NavigationRoutes.historyDetail(historyId))
        })
    }
}
