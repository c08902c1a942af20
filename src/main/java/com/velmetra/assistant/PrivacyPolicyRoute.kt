/*
 * Shows the privacy policy screen as a navigation destination using the held nav controller. Its
 * only callback, back, pops the current entry off the back stack.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.PrivacyPolicyScreen

class PrivacyPolicyRoute(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        PrivacyPolicyScreen(
            onBackClick = { navController.popBackStack() }
        )
    }
}
