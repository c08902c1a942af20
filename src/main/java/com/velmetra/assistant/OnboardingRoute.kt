package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.OnboardingFlowScreen
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.viewmodel.ReleaseViewModel

internal class OnboardingRoute(
    private val releaseViewModel: ReleaseViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        receiver: AnimatedContentScope,
        it: NavBackStackEntry,
    ): Unit {
        // This sits directly in the composable body, so it logs on every recomposition, not only
        // on first entry.
        AppLogger.i("MainNavigation", "\uD83D\uDD35 路由模式：重新体验引导流程")
        // isFromSettings is fixed to true here. Completion pops back to whichever screen opened
        // this route.
        OnboardingFlowScreen(
            releaseViewModel = releaseViewModel,
            isFromSettings = true,
            onComplete = OnboardingReplayCompleteAction(navController),
        )
    }
}
