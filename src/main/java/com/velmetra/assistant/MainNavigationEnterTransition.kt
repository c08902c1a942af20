/*
 * Function object giving navigation destinations their enter animation, usable wherever an
 * enter-transition lambda is expected.
 */
package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * MainNavigation 相关辅助对象、类
 */
internal object MainNavigationEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * The scope is ignored, so every caller gets the same transition.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeInSlideIn()
    }
}
