/*
 * Enter animation for the privacy policy destination, usable as a lambda from the transition
 * scope; it ignores that scope and returns the theme's shared fade-and-slide-in transition.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

object EnterPrivacyPolicy : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeInSlideIn()
}
