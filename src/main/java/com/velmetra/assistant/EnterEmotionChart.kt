/*
 * Enter animation for the emotion chart destination, written as a function object the nav graph
 * can take as a lambda; every call returns the theme's shared fade-and-slide-in transition.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

object EnterEmotionChart : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        fadeInSlideIn()
}
