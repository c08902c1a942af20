/*
 * Supplies a fixed enter animation for navigation: a singleton function object that fits wherever
 * an enter-transition lambda over back-stack entries is expected.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

internal object FadeInSlideInTransition65 : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    /**
     * The scope is never read, so the result does not depend on the initial or target entry.
     */
    override fun invoke(composable: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeInSlideIn()
}
