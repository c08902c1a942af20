/*
 * Shows the emotion chart edit screen as a navigation destination. It reads the level id and name
 * as strings from the back stack entry's arguments, and back pops the stack.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.EmotionChartEditScreen

class EmotionChartEditRoute(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        EmotionChartEditScreen(
            levelId = navBackStackEntry.arguments?.getString("levelId") ?: "",
            levelName = navBackStackEntry.arguments?.getString("levelName") ?: "",
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
