/*
 * Supplies the create page's enter animation as a function object. It ignores the transition scope
 * it receives.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * 创建页面进入动画
 */
internal object CreateEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * Returns a fresh result of fadeInSlideIn() on each call.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeInSlideIn()
    }
}
