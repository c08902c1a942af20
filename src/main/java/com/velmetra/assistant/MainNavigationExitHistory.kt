package com.velmetra.assistant

import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * Exit animation for a nav destination; the scope is ignored and fadeOutSlideOut always returned.
 */
object MainNavigationExitHistory : (androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.ExitTransition {
    override fun invoke(exit: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.ExitTransition {
        return fadeOutSlideOut()
    }
}
