/*
 * Enter animation for the about destination, usable wherever a lambda from the transition scope to
 * an EnterTransition is expected; it ignores the scope and returns the theme's fade-and-slide-in.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

object EnterAbout : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeInSlideIn()
}
