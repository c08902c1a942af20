package com.velmetra.assistant

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.velmetra.assistant.ui.theme.fadeInSlideIn

/**
 * 辅助函数 - 进入动画
 */
private val fadeInTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    fadeInSlideIn()
}
