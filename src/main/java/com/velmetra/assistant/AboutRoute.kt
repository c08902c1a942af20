/*
 * Shows the about screen as a navigation destination and maps its three callbacks onto the held
 * controller. Back pops the current entry off the stack, and the user agreement and privacy policy
 * links push their fixed route strings.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velmetra.assistant.ui.screens.AboutScreen

class AboutRoute(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        AboutScreen(
            onBackClick = { navController.popBackStack() },
            onUserAgreementClick = { navController.navigate("user_agreement") },
            onPrivacyPolicyClick = { navController.navigate("privacy_policy") }
        )
    }
}
