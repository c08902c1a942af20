/*
 * Exit animation for the emotion chart destination, written as a function object the nav graph can
 * take as a lambda; every call returns the theme's shared fade-and-slide-out transition.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

object ExitEmotionChart : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        fadeOutSlideOut()
}
