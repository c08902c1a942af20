/*
 * Callback object that logs the goal and history id, then navigates the held controller to the
 * continue-release route built from both.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.utils.AppLogger

/**
 * Implementing the function type lets an instance be passed straight in as a (goal, historyId)
 * callback.
 */
class ContinueReleaseAction(private val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(goal: String, historyId: String) {
        AppLogger.d("ReleasePractice", "release practice [Navigation] ➡️ 继续释放目标: $goal, 历史记录ID: $historyId")
        navController.navigate(NavigationRoutes.continueRelease(goal, historyId))
    }
}
