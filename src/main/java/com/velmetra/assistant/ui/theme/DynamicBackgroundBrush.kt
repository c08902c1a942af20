/*
 * Picks a three-stop vertical gradient from DynamicBackground based on the active theme's
 * background brightness; the JvmName gives this file's Java facade class the name
 * DynamicBackgroundKt.
 */
@file:JvmName("DynamicBackgroundKt")

package com.velmetra.assistant.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.luminance

/**
 * 获取动态背景渐变
 */
@Composable
fun dynamicBackgroundBrush(): Brush {
    // Dark mode is inferred from luminance rather than a flag: a background below 0.5 selects the
    // purple stops, anything else the light ones.
    return if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
        // 深色模式
        Brush.verticalGradient(
            colors = listOf(
                DynamicBackground.darkStart,
                DynamicBackground.darkMid,
                DynamicBackground.darkEnd
            )
        )
    } else {
        // 浅色模式
        Brush.verticalGradient(
            colors = listOf(
                DynamicBackground.lightStart,
                DynamicBackground.lightMid,
                DynamicBackground.lightEnd
            )
        )
    }
}
