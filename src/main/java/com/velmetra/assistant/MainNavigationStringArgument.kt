/*
 * Function object that marks a navigation argument as a string, for use as a navArgument builder
 * block.
 */
package com.velmetra.assistant

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object MainNavigationStringArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
