/*
 * Provides the navigation enter transition as a reusable singleton. Because it is a `Function1`
 * over the transition scope, it can be passed where Compose Navigation expects an
 * `enterTransition` receiver lambda.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * 进入动画：淡入 + 滑入
 */
internal object EnterFadeInSlideIn : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    /**
     * The scope is ignored, so this returns the same transition whatever entries are moving in or
     * out.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeInSlideIn()
    }
}
