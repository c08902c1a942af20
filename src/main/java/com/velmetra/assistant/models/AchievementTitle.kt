package com.velmetra.assistant.models

import androidx.compose.ui.graphics.Color

/**
 * 成就称号（15个称号，从入门者到自由者）
 * 每个称号包含4个等级
 */
enum class AchievementTitle(val value: Int) {
    /**
     * Display and description keys are built from the lowercased constant name, so renaming a
     * constant changes its resource keys. The ranges assume 400 releases per title. LIBERATED is
     * open-ended.
     */
    BEGINNER_STARTER(0),    // 入门者 - 0-399次释放
    OBSERVER(1),            // 觉察者 - 400-799次释放
    ALLOWER(2),             // 允许者 - 800-1199次释放
    QUESTIONER(3),          // 提问者 - 1200-1599次释放
    RELEASER(4),            // 释放者 - 1600-1999次释放
    INSIGHTER(5),           // 洞察者 - 2000-2399次释放
    AUTONOMOUS(6),          // 自主者 - 2400-2799次释放
    PEACEFUL(7),            // 平静者 - 2800-3199次释放
    TRANQUIL(8),            // 安宁者 - 3200-3599次释放
    ILLUMINATOR(9),         // 明光者 - 3600-3999次释放
    COMPANION(10),          // 陪伴者 - 4000-4399次释放
    FEARLESS(11),           // 无畏者 - 4400-4799次释放
    ACCEPTOR(12),           // 接纳者 - 4800-5199次释放
    HARMONIOUS(13),         // 和谐者 - 5200-5599次释放
    LIBERATED(14);          // 自由者 - 5600+次释放

    /**
     * 获取称号的显示名称资源键
     */
    fun getDisplayNameKey(): String = "achievement.title.${name.lowercase()}"

    /**
     * 获取称号描述的资源键
     */
    fun getDescriptionKey(): String = "achievement.desc.${name.lowercase()}"

    /**
     * 获取称号图标（Material Icons名称）
     */
    fun getIcon(): String = when (this) {
        // Names are Material Icons identifiers resolved by the UI. An unknown name will not map to
        // an icon.
        BEGINNER_STARTER -> "directions_walk"      // 行走
        OBSERVER -> "visibility"                     // 眼睛
        ALLOWER -> "auto_awesome"                   // 闪光
        QUESTIONER -> "help"                        // 问号
        RELEASER -> "gesture"                       // 手势
        INSIGHTER -> "lightbulb"                    // 灯泡
        AUTONOMOUS -> "vpn_key"                     // 钥匙
        PEACEFUL -> "favorite"                      // 爱心
        TRANQUIL -> "eco"                           // 叶子
        ILLUMINATOR -> "wb_sunny"                   // 太阳
        COMPANION -> "people"                       // 人群
        FEARLESS -> "shield"                        // 盾牌
        ACCEPTOR -> "check_circle"                  // 对勾
        HARMONIOUS -> "yin_yang"                    // 阴阳
        LIBERATED -> "flight"                       // 飞翔
    }

    /**
     * 获取称号颜色（用于UI展示）
     */
    fun getColor() = when (this) {
        // ARGB values with full alpha (0xFF prefix).
        BEGINNER_STARTER -> Color(0xFF4CAF50)      // 绿色
        OBSERVER -> Color(0xFF2196F3)               // 蓝色
        ALLOWER -> Color(0xFF00BCD4)                // 青色
        QUESTIONER -> Color(0xFF009688)             // 青绿
        RELEASER -> Color(0xFF3F51B5)               // 靛蓝
        INSIGHTER -> Color(0xFF9C27B0)              // 紫色
        AUTONOMOUS -> Color(0xFFE91E63)             // 粉色
        PEACEFUL -> Color(0xFFF44336)               // 红色
        TRANQUIL -> Color(0xFFFF9800)               // 橙色
        ILLUMINATOR -> Color(0xFFFFEB3B)            // 黄色
        COMPANION -> Color(0xFF795548)              // 棕色
        FEARLESS -> Color(0xFF9E9E9E)               // 灰色
        ACCEPTOR -> Color(0xFF607D8B)               // 蓝灰
        HARMONIOUS -> Color(0xFF8BC34A)             // 浅绿
        LIBERATED -> Color(0xFFFF5722)              // 深橙
    }

    companion object {
        /**
         * 根据释放次数获取对应的称号（默认每400次一个称号）
         * @param totalReleases 总释放次数
         * @param releasesPerTitle 每个称号包含的释放次数（默认400）
         */
        fun fromReleaseCount(totalReleases: Int, releasesPerTitle: Int = 400): AchievementTitle {
            // Unlike calculateAchievement, this does not read DeveloperSettings and has no
            // ultimate rule. Totals are clamped, so negatives map to 0 and anything from 5600 up
            // maps to 14.
            val titleIndex = (totalReleases / releasesPerTitle).coerceIn(0..14)
            // Every index from 0 to 14 is declared, so this fallback only applies if the declared
            // values change.
            return entries.find { it.value == titleIndex } ?: BEGINNER_STARTER
        }

        /**
         * 获取下一个称号
         */
        fun getNext(current: AchievementTitle): AchievementTitle? {
            // Returns null for LIBERATED, because no title has value 15.
            return entries.find { it.value == current.value + 1 }
        }
    }
}
