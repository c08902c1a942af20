/*
 * Supplies the management page's exit animation as a function object. It ignores the transition
 * scope and returns the result of fadeOutSlideOut().
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * 管理页面退出动画
 */
internal object ManagementExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * A new transition is built on each call.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return fadeOutSlideOut()
    }
}
