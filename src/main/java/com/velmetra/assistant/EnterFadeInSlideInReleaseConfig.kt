package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * Enter transition that ignores the scope, so every incoming route animates the same.
 */
object EnterFadeInSlideInReleaseConfig : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeInSlideIn()
    }
}
