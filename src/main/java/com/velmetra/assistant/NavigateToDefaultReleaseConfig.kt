package com.velmetra.assistant

import androidx.navigation.NavHostController

/**
 * navigate() pushes a new entry on each call, so repeated taps stack duplicates.
 */
internal class NavigateToDefaultReleaseConfig(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("default_release_config")
    }
}
