/*
 * Pops the top entry off the given controller's back stack.
 */
package com.velmetra.assistant

import androidx.navigation.NavHostController

internal fun popBack(navController: NavHostController) {
    navController.popBackStack()
}
