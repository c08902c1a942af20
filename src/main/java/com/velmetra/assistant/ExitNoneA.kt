/*
 * Navigation exit transition that always returns ExitTransition.None, so the leaving destination
 * vanishes without animation; the object form shares one instance.
 */
package com.velmetra.assistant

import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

internal object ExitNoneA :
    Function1<androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>
    ) = ExitTransition.None
}
