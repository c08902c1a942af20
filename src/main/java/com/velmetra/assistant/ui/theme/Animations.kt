/*
 * Builds the paired enter and exit transitions for horizontal screen changes, each adding a fade
 * to a horizontal slide. Both take their easing curves from SedonaAnimations, so changing those
 * shared curves changes every caller.
 */
package com.velmetra.assistant.ui.theme

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween

// ============================================================================
// MARK: - 预定义转场组合
// ============================================================================

/**
 * 淡入+滑入组合转场
 */
fun fadeInSlideIn(): EnterTransition {
    // Entering content fades in over 300 ms while sliding in from a quarter of its width to the
    // right, so a 400 px wide node starts at offset 100.
    return fadeIn(
        animationSpec = tween(
            durationMillis = 300,
            easing = SedonaAnimations.FastOutSlowIn
        )
    ) + slideInHorizontally(
        animationSpec = tween(
            durationMillis = 300,
            easing = SedonaAnimations.FastOutSlowIn
        ),
        initialOffsetX = { it / 4 }
    )
}

/**
 * 淡出+滑出组合转场
 */
fun fadeOutSlideOut(): ExitTransition {
    // Exit takes half the enter time, and the negated offset moves content a quarter width
    // leftward, so a 400 px node ends at -100.
    return fadeOut(
        animationSpec = tween(
            durationMillis = 150,
            easing = SedonaAnimations.EaseOutCurve
        )
    ) + slideOutHorizontally(
        animationSpec = tween(
            durationMillis = 150,
            easing = SedonaAnimations.EaseOutCurve
        ),
        targetOffsetX = { -it / 4 }
    )
}
