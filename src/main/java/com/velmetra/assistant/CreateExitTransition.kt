/*
 * Supplies the create page's exit animation as a function object. It ignores the transition scope
 * it receives.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * 创建页面退出动画
 */
internal object CreateExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Returns a fresh result of fadeOutSlideOut() on each call.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return fadeOutSlideOut()
    }
}
