/*
 * Back action for the create page that removes the top back stack entry.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController

/**
 * 创建页面 → 返回操作
 */
internal class CreateScreenBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Pops the current destination.
        navController.popBackStack()
    }
}
