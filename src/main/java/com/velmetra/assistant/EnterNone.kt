/*
 * Enter transition that turns animation off: it ignores the transition scope and returns
 * EnterTransition.None, so the destination appears without any enter effect.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object EnterNone : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(navBackStackEntryAnimatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = EnterTransition.None
}
