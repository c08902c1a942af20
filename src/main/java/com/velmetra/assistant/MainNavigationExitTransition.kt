/*
 * Function object giving navigation destinations their exit animation, usable wherever an
 * exit-transition lambda is expected.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeOutSlideOut

internal object MainNavigationExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * The scope is ignored, so every caller gets the transition fadeOutSlideOut builds.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return fadeOutSlideOut()
    }
}
