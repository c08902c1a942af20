package com.velmetra.assistant.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * User progress Entity
 *
 * Stores user training achievements and statistics
 */
@Entity(tableName = "user_progress")
data class UserProgressEntity(
    @PrimaryKey
    val id: Int = 1, // Fixed to 1, only one progress record

    val totalSessions: Int = 0,
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastSessionDate: Long? = null
)
