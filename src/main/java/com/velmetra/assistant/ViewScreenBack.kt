/*
 * Back action for the view page that removes the top back stack entry.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController

/**
 * 查看页面 → 返回操作
 */
internal class ViewScreenBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Pops the current destination.
        navController.popBackStack()
    }
}
