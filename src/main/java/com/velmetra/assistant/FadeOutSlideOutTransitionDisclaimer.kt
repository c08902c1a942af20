package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * Same exit animation as the other destinations. It ignores the scope and returns
 * fadeOutSlideOut() on every call.
 */
internal object FadeOutSlideOutTransitionDisclaimer : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(composable: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOutSlideOut()
}
