package com.velmetra.assistant.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 动态渐变背景颜色
 */
object DynamicBackground {
    // 浅色模式 - 蓝白渐变
    val lightStart = Color(0xFFFAFCFF)  // 纯净白蓝
    /**
     * dynamicBackgroundBrush lists these top to bottom. Light stops darken downward; dark stops
     * lighten downward.
     */
    val lightMid = Color(0xFFEDF2FA)    // 中间过渡
    val lightEnd = Color(0xFFE3E8F0)     // 底部淡灰

    // 深色模式 - 深邃星空
    val darkStart = Color(0xFF1A0D33)    // 深紫
    val darkMid = Color(0xFF1F1239)      // 微蓝紫
    val darkEnd = Color(0xFF261A40)     // 暗紫
}
