/*
 * Composable route content for the view page. It takes the template id from the back stack entry
 * and shows ReleaseFlowDetailScreen in View mode for that id, with back wired to ViewScreenBack.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.domain.model.ReleaseFlowEditMode
import com.velmetra.assistant.ui.screens.ReleaseFlowDetailScreen

/**
 * 查看页面路由
 */
internal class ViewScreenRoute(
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
        // The result is null if the entry has no arguments bundle or no "templateId" key.
        val templateId = entry.arguments?.getString("templateId")
        // When the id is null nothing is composed, so the page renders empty rather than failing.
        templateId?.let { id ->
            ReleaseFlowDetailScreen(
                mode = ReleaseFlowEditMode.View(id),
                onBack = ViewScreenBack(navController)
            )
        }
    }
}
