/*
 * Composable route content for the create page. It shows ReleaseFlowDetailScreen in Create mode
 * and wires its back button to a CreateScreenBack built on the same controller.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.domain.model.ReleaseFlowEditMode
import com.velmetra.assistant.ui.screens.ReleaseFlowDetailScreen

/**
 * 创建页面路由
 */
internal class CreateScreenRoute(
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
        // Create mode carries no template id, so the scope and the back stack entry's arguments go
        // unused.
        ReleaseFlowDetailScreen(
            mode = ReleaseFlowEditMode.Create,
            onBack = CreateScreenBack(navController)
        )
    }
}
