/*
 * Callback that takes a template id, logs it under the MainNavigation tag, and opens the read-only
 * view route for that id.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.utils.AppLogger

/**
 * 查看流程详情动作
 *
 * 导航到流程详情页的查看路由
 */
internal class ViewReleaseFlowAction(
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(templateId: String) {
        AppLogger.i("MainNavigation", "👁️ 查看释放流程: $templateId")
        // The route string comes from NavigationRoutes, so the id's format is not checked here.
        navController.navigate(NavigationRoutes.getReleaseFlowDetailViewRoute(templateId))
    }
}
