/*
 * Supplies a fixed exit animation for navigation: a singleton function object that fits wherever
 * an exit-transition lambda over back-stack entries is expected.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

internal object FadeOutSlideOutTransition66 : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    /**
     * The scope is never read, so every transition using this object gets the same fadeOutSlideOut
     * result.
     */
    override fun invoke(composable: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOutSlideOut()
}
