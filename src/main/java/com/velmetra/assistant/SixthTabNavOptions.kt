/*
 * Options block for navigate() that applies the tab-switch pop, single-top and restore settings.
 */
package com.velmetra.assistant

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Tab 导航选项：弹出到起始目的地并保存状态，单顶启动并恢复状态。
 */
internal class SixthTabNavOptions(
    private val navController: NavHostController
) : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(options: NavOptionsBuilder) {
        // Looks up the start destination at call time, so the graph current at that moment is
        // used.
        options.popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        options.launchSingleTop = true
        options.restoreState = true
    }
}
