package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.utils.AppLogger

/**
 * Back callback for the history detail screen; pops the top back stack entry.
 */
class HistoryDetailBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppLogger.d("ReleasePractice", "release practice [Navigation] ⬅️ HistoryDetail 调用 onNavigateBack - 执行 popBackStack()")
        navController.popBackStack()
    }
}
