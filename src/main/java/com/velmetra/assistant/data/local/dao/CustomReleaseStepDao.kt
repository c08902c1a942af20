package com.velmetra.assistant.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.local.entity.CustomReleaseStepEntity
import kotlinx.coroutines.flow.Flow

/**
 * CustomReleaseStep Data Access Object
 */
@Dao
interface CustomReleaseStepDao {

    /**
     * Get all steps of a template (excluding deleted)
     */
    @Query("""
        SELECT * FROM custom_release_steps
        WHERE templateID = :templateId AND isDeleted = 0
        ORDER BY customOrder ASC
    """)
    /**
     * The Flow emits again whenever custom_release_steps changes. Soft-deleted steps drop out of
     * the list without a hard delete.
     */
    fun getStepsByTemplate(templateId: String): Flow<List<CustomReleaseStepEntity>>

    /**
     * Get all steps of a template synchronously
     */
    @Query("""
        SELECT * FROM custom_release_steps
        WHERE templateID = :templateId AND isDeleted = 0
        ORDER BY customOrder ASC
    """)
    /**
     * This is the same query as the Flow version, read once.
     */
    suspend fun getStepsByTemplateSync(templateId: String): List<CustomReleaseStepEntity>

    /**
     * Get step by ID
     */
    @Query("""
        SELECT * FROM custom_release_steps
        WHERE id = :id AND isDeleted = 0
        LIMIT 1
    """)
    /**
     * A soft-deleted step returns null, the same as a missing id.
     */
    suspend fun getStepById(id: String): CustomReleaseStepEntity?

    /**
     * Insert step
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStep(step: CustomReleaseStepEntity)

    /**
     * Insert multiple steps
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSteps(steps: List<CustomReleaseStepEntity>)

    /**
     * Update step
     */
    @Update
    suspend fun updateStep(step: CustomReleaseStepEntity)

    /**
     * Update multiple steps
     */
    @Update
    suspend fun updateSteps(steps: List<CustomReleaseStepEntity>)

    /**
     * Soft delete step
     */
    @Query("""
        UPDATE custom_release_steps
        SET isDeleted = 1, lastModified = :timestamp
        WHERE id = :id
    """)
    /**
     * The row stays, so the cascade to step_options does not run and the step's options remain.
     * The timestamp defaults to the time of the call.
     */
    suspend fun softDeleteStep(id: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Soft delete all steps of template
     */
    @Query("""
        UPDATE custom_release_steps
        SET isDeleted = 1, lastModified = :timestamp
        WHERE templateID = :templateId
    """)
    /**
     * Rows that are already deleted also match, so their lastModified is stamped again.
     */
    suspend fun softDeleteStepsByTemplate(templateId: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Get template step count
     */
    @Query("""
        SELECT COUNT(*) FROM custom_release_steps
        WHERE templateID = :templateId AND isDeleted = 0
    """)
    suspend fun getStepCount(templateId: String): Int

    /**
     * Get unassigned system steps (templateID is null and language matches)
     */
    @Query("""
        SELECT * FROM custom_release_steps
        WHERE isSystemStep = 1 AND templateID IS NULL AND language = :language AND isDeleted = 0
        ORDER BY customOrder ASC
    """)
    /**
     * Only steps with a null templateID come back; steps attached to any template are excluded.
     */
    suspend fun getSystemSteps(language: String): List<CustomReleaseStepEntity>
}
