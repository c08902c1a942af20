/*
 * Provides the navigation exit transition as a singleton function object. It matches the
 * receiver-lambda type that Compose Navigation takes for `exitTransition`.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * 退出动画：淡出 + 滑出
 */
private object ExitFadeOutSlideOut : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    /**
     * The scope is unused, so the result never depends on which back stack entries are
     * transitioning.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return fadeOutSlideOut()
    }
}
