package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velmetra.assistant.ui.screens.SettingsScreen
import com.velmetra.assistant.viewmodel.SettingsViewModel

/**
 * Scope and entry are part of the destination signature but unused here.
 */
@Suppress("UnusedParameter")
internal class SettingsRoute(
    private val settingsViewModel: SettingsViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The callbacks are positional, so reordering them would change which route each action
        // opens. Back pops instead of navigating.
        SettingsScreen(
            settingsViewModel,
            { navController.navigate("default_release_config") },
            { navController.navigate("about") },
            { navController.navigate("disclaimer") },
            { navController.popBackStack() },
            { navController.navigate("technical_support") },
        )
    }
}
