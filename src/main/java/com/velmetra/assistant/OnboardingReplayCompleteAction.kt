package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.utils.AppLogger

internal class OnboardingReplayCompleteAction(
    private val navController: NavHostController,
) : Function0<Unit> {
    /**
     * Runs when onboarding completes. It logs first, then returns to the previous entry.
     */
    override fun invoke(): Unit {
        AppLogger.i("MainNavigation", "\uD83D\uDD35 重新体验完成，返回上一页")
        navController.popBackStack()
    }
}
