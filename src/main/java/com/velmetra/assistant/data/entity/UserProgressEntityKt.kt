/*
 * Maps between the single-row Room progress entity and UserProgressData field by field in both
 * directions. The JvmName sets the generated Java class name.
 */
@file:JvmName("UserProgressEntityKt")

package com.velmetra.assistant.data.entity

/**
 * Convert UserProgressEntity to UserProgressData
 */
fun UserProgressEntity.toProgressData(): UserProgressData {
    // The entity's id is not carried over.
    return UserProgressData(
        totalSessions = this.totalSessions,
        currentStreak = this.currentStreak,
        longestStreak = this.longestStreak,
        lastSessionDate = this.lastSessionDate
    )
}

/**
 * Convert UserProgressData to UserProgressEntity
 */
fun UserProgressData.toEntity(): UserProgressEntity {
    // Always pins id to 1, so a write replaces the one progress row.
    return UserProgressEntity(
        id = 1,
        totalSessions = this.totalSessions,
        currentStreak = this.currentStreak,
        longestStreak = this.longestStreak,
        lastSessionDate = this.lastSessionDate
    )
}
