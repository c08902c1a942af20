/*
 * Composable route content for the management page. It binds every callback on
 * ReleaseFlowManagementScreen to the same navigation controller.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.ReleaseFlowManagementScreen

/**
 * 管理页面路由
 */
internal class ManagementScreenRoute(
    private val navController: NavHostController
) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry
) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Edit and view get action objects that navigate by the chosen template id. The back
        // lambda calls popBack only when the screen invokes it.
        ReleaseFlowManagementScreen(
            onCreateFlow = createReleaseFlowDetail(navController),
            onEditFlow = EditReleaseFlowAction(navController),
            onViewFlow = ViewReleaseFlowAction(navController),
            onNavigateBack = { popBack(navController) }
        )
    }
}
