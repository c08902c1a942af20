/*
 * Room row for one release goal, holding its session count, dates, template link and display
 * settings; release_sessions rows point back to it by id.
 */
package com.velmetra.assistant.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Defaults give each new row a random UUID id and stamp createdAt and updatedAt with the time the
 * object is built.
 */
@Entity(tableName = "release_histories")
data class ReleaseHistoryEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val goal: String,
    val sessionCount: Int = 0,
    val lastReleaseDate: Long, // timestamp
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val notes: String? = null,
    val isArchived: Boolean = false,
    val isCompleted: Boolean = false,
    val templateID: String? = null,
    val templateName: String? = null,
    val showCompletionPage: Boolean = true,
    val negativeOptionBehavior: String = "none",
    val negativeJumpToStep: Int = 0,
    val showReleaseInfoToast: Boolean = false
)
