package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * Exit transition that ignores the scope, so every outgoing route animates the same.
 */
object ExitFadeOutSlideOutReleaseConfig : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return fadeOutSlideOut()
    }
}
