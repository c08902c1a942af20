package com.velmetra.assistant

import androidx.navigation.NavHostController

/**
 * popBackStack() removes only the top entry, and its Boolean result is dropped.
 */
internal class ReleaseSettingsBackAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
