package com.velmetra.assistant.domain.model

/**
 * 情绪层级枚举
 * 定义从低到高的九个情绪层级
 */
enum class EmotionLevel(val id: String) {
    /**
     * Declared low to high, so ordinal runs 0 to 8, one less than EmotionLevelInfo order. Each id
     * must match a levelMap key.
     */
    APATHY("apathy"),           // 冷漠
    GRIEF("grief"),             // 悲伤
    FEAR("fear"),               // 恐惧
    LUST("lust"),               // 渴望
    ANGER("anger"),             // 愤怒
    PRIDE("pride"),             // 骄傲
    COURAGEOUSNESS("courageousness"), // 勇气
    ACCEPTANCE("acceptance"),   // 接受
    PEACE("peace");             // 平静

    /**
     * An empty companion lets extension functions be declared on EmotionLevel.Companion.
     */
    companion object
}
