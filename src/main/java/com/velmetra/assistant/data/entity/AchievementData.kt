package com.velmetra.assistant.data.entity

/**
 * Plain model of an achievement with no Room annotations; it starts locked.
 */
data class AchievementData(
    val id: String,
    val title: String,
    val description: String,
    val unlockedAt: Long? = null,
    val isUnlocked: Boolean = false
)
