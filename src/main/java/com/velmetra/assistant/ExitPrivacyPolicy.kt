/*
 * Exit animation for the privacy policy destination, usable as a lambda from the transition scope;
 * it ignores that scope and returns the theme's shared fade-and-slide-out transition.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

object ExitPrivacyPolicy : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOutSlideOut()
}
