package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * Enter transition that ignores its scope. It always returns fadeInSlideIn(), matching the other
 * destinations in this graph.
 */
internal object FadeInSlideInTransitionHarvestJournal : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(composable: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeInSlideIn()
}
