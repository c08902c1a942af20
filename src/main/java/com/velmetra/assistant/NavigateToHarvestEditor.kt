package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.navigation.NavigationRoutes

internal class NavigateToHarvestEditor(
    private val navController: NavHostController,
) : Function0<Unit> {
    /**
     * Passes a null id to harvestEditor, so no existing entry is named.
     */
    override fun invoke(): Unit {
        navController.navigate(NavigationRoutes.harvestEditor(null))
    }
}
