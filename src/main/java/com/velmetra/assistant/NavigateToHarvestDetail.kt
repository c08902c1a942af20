package com.velmetra.assistant

import androidx.navigation.NavHostController
import com.velmetra.assistant.navigation.NavigationRoutes

internal class NavigateToHarvestDetail(
    private val navController: NavHostController,
) : Function1<String, Unit> {
    /**
     * Builds the route from entryId through NavigationRoutes.harvestDetail and pushes it.
     */
    override fun invoke(entryId: String): Unit {
        navController.navigate(NavigationRoutes.harvestDetail(entryId))
    }
}
