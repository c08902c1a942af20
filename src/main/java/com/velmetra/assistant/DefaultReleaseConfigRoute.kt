package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velmetra.assistant.ui.screens.DefaultReleaseConfigScreen

/**
 * Scope and entry are unused. The screen only gets a back action, which pops this entry rather
 * than pushing another.
 */
@Suppress("UnusedParameter")
internal class DefaultReleaseConfigRoute(private val navController: NavHostController) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        DefaultReleaseConfigScreen(
            { navController.popBackStack() },
        )
    }
}
