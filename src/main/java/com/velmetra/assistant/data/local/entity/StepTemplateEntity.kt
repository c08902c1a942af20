package com.velmetra.assistant.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Collection of question steps grouped in a template.
 */
@Entity(tableName = "step_templates")
data class StepTemplateEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    @ColumnInfo(name = "templateDescription")
    val templateDescription: String? = null,
    val language: String,
    val customOrder: Long = 0,
    val isDefault: Boolean = false,
    val isSystemTemplate: Boolean = false,
    val systemTemplateType: String? = null,
    val userID: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val lastModified: Long = System.currentTimeMillis(),
    val isDeleted: Boolean = false,
)
