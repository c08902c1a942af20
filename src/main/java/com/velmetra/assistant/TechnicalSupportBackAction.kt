package com.velmetra.assistant

import androidx.navigation.NavHostController

internal class TechnicalSupportBackAction(
    private val navController: NavHostController,
) : Function0<Unit> {
    /**
     * Drops the popBackStack result, so having nothing to pop is silently ignored.
     */
    override fun invoke(): Unit {
        navController.popBackStack()
    }
}
