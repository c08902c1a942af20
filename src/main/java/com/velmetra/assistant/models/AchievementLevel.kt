/*
 * Names the four levels inside an achievement title. Each level carries a value from 0 to 3, and
 * AchievementManager matches its computed level against that value. Each level also maps to a
 * resource key, a display color and a Material icon name.
 */
package com.velmetra.assistant.models

import androidx.compose.ui.graphics.Color

/**
 * 成就等级（4个等级）
 */
enum class AchievementLevel(val value: Int) {
    /**
     * These ranges assume the default 100 releases per level; AchievementManager uses the
     * DeveloperSettings sizes whenever a context is passed.
     */
    BEGINNER(0),    // 初心等级 - 每个称号第0-99次释放
    INTERMEDIATE(1), // 精进等级 - 每个称号第100-199次释放
    ADVANCED(2),    // 深悟等级 - 每个称号第200-299次释放
    MASTER(3);      // 圆满等级 - 每个称号第300-399次释放

    /**
     * 获取等级名称的资源键
     */
    fun getDisplayNameKey(): String = when (this) {
        BEGINNER -> "achievement.level.beginner"
        INTERMEDIATE -> "achievement.level.intermediate"
        ADVANCED -> "achievement.level.advanced"
        MASTER -> "achievement.level.master"
    }

    /**
     * 获取等级颜色
     */
    fun getColor() = when (this) {
        BEGINNER -> Color(0xFF4CAF50)    // 绿色
        INTERMEDIATE -> Color(0xFF2196F3) // 蓝色
        ADVANCED -> Color(0xFF9C27B0)    // 紫色
        MASTER -> Color(0xFFFF9800)      // 橙色
    }

    /**
     * 获取等级图标
     */
    fun getIcon(): String = when (this) {
        BEGINNER -> "eco"              // 嫩芽
        INTERMEDIATE -> "star"         // 星星
        ADVANCED -> "workspace_premium" // 奖章
        MASTER -> "auto_awesome"       // 闪光
    }
}
