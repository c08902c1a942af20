/*
 * Back action for the edit page that removes the top back stack entry.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController

/**
 * 编辑页面 → 返回操作
 */
internal class EditScreenBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Pops the current destination.
        navController.popBackStack()
    }
}
