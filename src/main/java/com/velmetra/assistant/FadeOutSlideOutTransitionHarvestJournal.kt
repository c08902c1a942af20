package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * Exit transition that ignores its scope. It always returns fadeOutSlideOut(), matching the other
 * destinations in this graph.
 */
internal object FadeOutSlideOutTransitionHarvestJournal : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(composable: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOutSlideOut()
}
