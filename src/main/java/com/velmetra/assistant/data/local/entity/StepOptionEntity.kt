/*
 * Stores the options of a release step in Room; each row points at a custom_release_steps row
 * through stepID, and deleting that step deletes its options.
 */
package com.velmetra.assistant.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Stored options belonging to a release step.
 */
@Entity(
    tableName = "step_options",
    foreignKeys = [
        ForeignKey(
            entity = CustomReleaseStepEntity::class,
            parentColumns = ["id"],
            childColumns = ["stepID"],
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [Index("stepID")]
)
/**
 * The stepID index lets lookups and cascade deletes by step avoid scanning the whole table.
 */
data class StepOptionEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val text: String,
    val value: String,
    val displayOrder: Long = 0,
    val stepID: String,
)
