package com.velmetra.assistant

import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * Enter animation paired with the exit below; always fadeInSlideIn, whatever the transition scope
 * holds.
 */
object MainNavigationEnterHistoryDetail : (androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.EnterTransition {
    override fun invoke(transition: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.EnterTransition {
        return fadeInSlideIn()
    }
}
