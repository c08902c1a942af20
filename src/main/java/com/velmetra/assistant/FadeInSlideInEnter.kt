/*
 * Supplies the theme's fade-in-slide-in enter transition for navigation destinations, both as a
 * lambda with a scope receiver and as an object implementing the plain one-argument function type.
 */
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

/**
 * This type is interchangeable with the lambda's type, because a function type with a receiver is
 * the same as Function1 of that receiver.
 */
private object FadeInSlideInEnter :
    Function1<androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentTransitionScope<NavBackStackEntry>
    ) = fadeInSlideIn()
}
