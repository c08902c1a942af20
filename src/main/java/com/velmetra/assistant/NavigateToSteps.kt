/*
 * Tab-bar click action that navigates to the steps route when invoked.
 */
package com.velmetra.assistant

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/**
 * 点击标签栏时导航到 steps 页面。
 */
class NavigateToSteps(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("steps") {
            // Saving state on pop lets restoreState bring back the steps screen's earlier back
            // stack.
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}
