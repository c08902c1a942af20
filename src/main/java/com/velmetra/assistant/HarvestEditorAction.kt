/*
 * Callback object that logs a history id and navigates to the harvest editor route, built with
 * null as its first argument and that id to prefill from.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.utils.AppLogger

class HarvestEditorAction(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(historyId: String) {
        AppLogger.d("ReleasePractice", "release practice [Navigation] 📖 导航到收获本编辑器，从历史记录预填充，historyId: $historyId")
        navController.navigate(NavigationRoutes.harvestEditor(null, historyId))
    }
}
