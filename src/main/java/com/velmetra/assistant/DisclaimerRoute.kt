package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.DisclaimerScreen

/**
 * Disclaimer destination. The animation scope and back-stack entry are unused. Going back pops
 * exactly one entry.
 */
internal class DisclaimerRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        receiver: AnimatedContentScope,
        it: NavBackStackEntry,
    ): Unit {
        DisclaimerScreen(onNavigateBack = DisclaimerBackAction(navController))
    }
}
