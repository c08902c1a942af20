/*
 * Lists the three theme choices with the string ids used for storage, plus an icon name and accent
 * colour for each, shown in a picker.
 */
package com.velmetra.assistant.utils

import androidx.compose.ui.graphics.Color

/**
 * 主题模式枚举
 * - LIGHT: 浅色主题
 * - DARK: 深色主题
 * - SYSTEM: 跟随系统
 */
enum class ThemeMode(val id: String) {
    LIGHT("light"),
    DARK("dark"),
    SYSTEM("system");

    val iconName: String
        get() = when (this) {
            LIGHT -> "wb_sunny"
            DARK -> "nights_stay"
            SYSTEM -> "settings_brightness"
        }

    val iconColor: Color
        get() = when (this) {
            LIGHT -> Color(0xFFFF9500) // 橙色
            DARK -> Color(0xFF5E5CE6) // 靛蓝色
            SYSTEM -> Color(0xFF007AFF) // 蓝色
        }

    companion object {
        /**
         * Matching is exact and case-sensitive: "dark" gives DARK, but "Dark" or "dim" fall back
         * to SYSTEM.
         */
        fun fromId(id: String): ThemeMode {
            return values().find { it.id == id } ?: SYSTEM
        }
    }
}
