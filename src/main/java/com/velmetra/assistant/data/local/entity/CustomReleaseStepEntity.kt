package com.velmetra.assistant.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Customisable release questions (user-defined or default).
 */
@Entity(tableName = "custom_release_steps")
data class CustomReleaseStepEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val questionText: String,
    val answerType: String,
    val language: String,
    val customOrder: Long = 0,
    val isDefault: Boolean = false,
    val isDeleted: Boolean = false,
    val isSystemStep: Boolean = false,
    val systemStepType: String? = null,
    val userID: String? = null,
    val templateID: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val lastModified: Long = System.currentTimeMillis(),
)
