/*
 * Room row for one release session, tied to its release_histories goal by historyId and holding
 * the emotion, desire type, yes/no flags and timing.
 */
package com.velmetra.assistant.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Deleting a history row also deletes its sessions, and the historyId index keeps lookups by that
 * column from scanning the whole table.
 */
@Entity(
    tableName = "release_sessions",
    foreignKeys = [
        ForeignKey(
            entity = ReleaseHistoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["historyId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["historyId"])]
)
data class ReleaseSessionEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val historyId: String,
    val emotion: String,
    val desireType: String,
    val canWelcome: Boolean,
    val canLet: Boolean,
    val willLet: Boolean,
    val whenWillLet: String,
    val feelsBetter: Boolean,
    val createdAt: Long,
    val duration: Long,
    val notes: String? = null
)
