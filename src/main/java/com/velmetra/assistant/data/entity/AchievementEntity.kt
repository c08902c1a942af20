/*
 * Room row in the achievements table, keyed by a string id; unlockedAt stays null and isUnlocked
 * stays false until they are set.
 */
package com.velmetra.assistant.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "achievements")
data class AchievementEntity(
    @PrimaryKey val id: String,
    val title: String,
    val description: String,
    val unlockedAt: Long? = null,
    val isUnlocked: Boolean = false
)
