package com.velmetra.assistant

import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * Enter animation for a nav destination; the scope is ignored and fadeInSlideIn always returned.
 */
object MainNavigationEnterHistory : (androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.EnterTransition {
    override fun invoke(transition: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.EnterTransition {
        return fadeInSlideIn()
    }
}
