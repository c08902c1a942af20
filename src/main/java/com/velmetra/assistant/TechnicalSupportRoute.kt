package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.TechnicalSupportScreen

/**
 * Technical support destination. The scope and back-stack entry are unused. Going back pops one
 * entry from the controller.
 */
internal class TechnicalSupportRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        receiver: AnimatedContentScope,
        it: NavBackStackEntry,
    ): Unit {
        TechnicalSupportScreen(onBack = TechnicalSupportBackAction(navController))
    }
}
