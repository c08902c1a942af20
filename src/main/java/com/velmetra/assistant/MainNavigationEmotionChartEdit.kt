/*
 * Shows the emotion chart configuration screen for one destination: back pops the back stack, and
 * editing a level logs it and pushes the edit route built from that level's id and name.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velmetra.assistant.navigation.NavigationRoutes
import com.velmetra.assistant.ui.screens.EmotionChartConfigScreen
import com.velmetra.assistant.utils.AppLogger

internal class MainNavigationEmotionChartEdit(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Scope and entry go unused; every action goes through the held controller.
        EmotionChartConfigScreen(
            onBack = { navController.popBackStack() },
            onNavigateToEdit = { levelId, levelName ->
                AppLogger.i("MainNavigation", "✏️ 编辑情绪层级: $levelId ($levelName)")
                navController.navigate(NavigationRoutes.emotionChartEdit(levelId, levelName))
            }
        )
    }
}
