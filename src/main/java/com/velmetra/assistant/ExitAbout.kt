/*
 * Exit animation for the about destination, usable wherever a lambda from the transition scope to
 * an ExitTransition is expected; it ignores the scope and returns the theme's fade-and-slide-out.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

object ExitAbout : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOutSlideOut()
}
