package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * Same enter animation as the other destinations. It ignores the scope and returns fadeInSlideIn()
 * on every call.
 */
internal object FadeInSlideInTransitionDisclaimer : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(composable: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeInSlideIn()
}
