/*
 * Converts between the Room achievement row and the plain model. All five fields are copied one to
 * one in both directions, so a round trip gives an equal data-class value.
 */
@file:JvmName("AchievementEntityKt")

package com.velmetra.assistant.data.entity

// Extension functions for conversions
fun AchievementEntity.toAchievementData(): AchievementData {
    return AchievementData(
        id = id,
        title = title,
        description = description,
        unlockedAt = unlockedAt,
        isUnlocked = isUnlocked
    )
}

fun AchievementData.toEntity(): AchievementEntity {
    return AchievementEntity(
        id = id,
        title = title,
        description = description,
        unlockedAt = unlockedAt,
        isUnlocked = isUnlocked
    )
}
