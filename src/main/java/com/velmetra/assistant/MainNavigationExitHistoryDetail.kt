package com.velmetra.assistant

import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * Exit animation paired with the enter above; always fadeOutSlideOut, whatever the transition
 * scope holds.
 */
object MainNavigationExitHistoryDetail : (androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.ExitTransition {
    override fun invoke(exit: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.ExitTransition {
        return fadeOutSlideOut()
    }
}
