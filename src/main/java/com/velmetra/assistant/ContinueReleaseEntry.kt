/*
 * Navigation entry that reads the goal and history id from the back stack arguments and restores
 * optional one-off release settings, stored as JSON, from the previous entry. It then renders the
 * continue-release screen and wires its callbacks to the nav controller. Returning home runs in a
 * fixed order: it marks the view model as navigating away, pops back to the "release" destination,
 * and only later resets the session on the injected coroutine scope.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velmetra.assistant.models.TemporaryReleaseSettings
import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.ui.screens.ContinueReleaseScreen
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.HistoryViewModel
import com.velmetra.assistant.viewmodel.ReleaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 继续释放页
 */
internal class ContinueReleaseEntry(
    private val releaseViewModel: ReleaseViewModel,
    private val historyViewModel: HistoryViewModel,
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Missing arguments fall back to empty strings, so the screen always gets a non-null goal
        // and history id.
        val goal = entry.arguments?.getString("goal") ?: ""
        val historyId = entry.arguments?.getString("historyId") ?: ""
        // One-off settings that the release settings page left on the goal detail this release
        // continues from.
        val temporarySettings = remember(entry) {
            // Keyed on entry, so the JSON is parsed once per back stack entry. A missing previous
            // entry or a missing key gives null settings.
            navController.previousBackStackEntry?.savedStateHandle?.get<String>("temporarySettings")
                ?.let { Gson().fromJson(it, TemporaryReleaseSettings::class.java) }
        }
        ContinueReleaseScreen(
            goal = goal,
            historyId = historyId,
            viewModel = releaseViewModel,
            historyViewModel = historyViewModel,
            temporarySettings = temporarySettings,
            onDismiss = { navController.popBackStack() },
            onReturnToMainHome = {
                AppLogger.d("ReleasePractice", "release practice [Navigation] 继续释放返回首页 - 标记导航并清除栈")
                // 先标记用户正在离开释放页
                releaseViewModel.markNavigatingAway()
                // 清除返回栈到首页
                navController.popBackStack("release", inclusive = false)
                // 延迟重置会话
                coroutineScope.launch {
                    // The session reset waits 400 ms after the pop, so it comes after both
                    // markNavigatingAway and the back stack change.
                    kotlinx.coroutines.delay(400)
                    releaseViewModel.resetSession()
                }
            },
            onNavigateToHarvestEditor = { id ->
                navController.navigate(NavigationRoutes.harvestEditor(null, id))
            }
        )
    }
}
