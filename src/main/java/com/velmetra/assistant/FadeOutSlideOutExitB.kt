package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeOutSlideOut

/**
 * 辅助函数 - 退出动画
 */
private val fadeOutTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    fadeOutSlideOut()
}
