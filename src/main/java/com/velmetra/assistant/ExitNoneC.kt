/*
 * File-private exit transition that always returns ExitTransition.None, so the leaving destination
 * disappears at once with one shared object instance.
 */
package com.velmetra.assistant

import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

private object ExitNoneC :
    Function1<androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>
    ) = ExitTransition.None
}
