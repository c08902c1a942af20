package com.velmetra.assistant.ui.theme

import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

/**
 * Sedona 品牌动画系统
 *
 * 设计规范：
 * - 缓动函数：FastOutSlowIn（快速开始，平滑结束）
 * - 转场动画：淡入、滑动
 */
object SedonaAnimations {

    // ==================== 缓动函数 ====================

    /** 快速开始、平滑结束 */
    val FastOutSlowIn: Easing = FastOutSlowInEasing

    /** 平滑过渡 */
    private val EaseInOut: Easing = EaseInOutCubic

    /** 减速曲线 - 用于退出动画 */
    val EaseOutCurve: Easing = EaseOut

    // ==================== 弹簧动画 ====================

    /** 按钮弹簧动画 */
    private val ButtonSpring: SpringSpec<Float> = spring(
        dampingRatio = Spring.DampingRatioMediumBouncy,
        stiffness = Spring.StiffnessMedium
    )

    /** 卡片弹簧动画 - 轻微弹性 */
    private val CardSpring: SpringSpec<Float> = spring(
        dampingRatio = Spring.DampingRatioLowBouncy,
        stiffness = Spring.StiffnessLow
    )

}
