/*
 * Supplies the management page's enter animation as a function object. It ignores the transition
 * scope and returns the result of fadeInSlideIn().
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * 管理页面进入动画
 */
internal object ManagementEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * A new transition is built on each call.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeInSlideIn()
    }
}
