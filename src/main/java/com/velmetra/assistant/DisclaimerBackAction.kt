package com.velmetra.assistant

import androidx.navigation.NavHostController

internal class DisclaimerBackAction(
    private val navController: NavHostController,
) : Function0<Unit> {
    /**
     * Drops the Boolean from popBackStack, so an empty back stack does nothing.
     */
    override fun invoke(): Unit {
        navController.popBackStack()
    }
}
