package com.velmetra.assistant.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.local.entity.StepTemplateEntity
import kotlinx.coroutines.flow.Flow

/**
 * StepTemplate Data Access Object
 */
@Dao
interface StepTemplateDao {

    /**
     * Get all templates by language (excluding deleted)
     */
    @Query("""
        SELECT * FROM step_templates
        WHERE language = :language AND isDeleted = 0
        ORDER BY customOrder ASC, createdAt DESC
    """)
    /**
     * Templates with equal customOrder are listed newest first.
     */
    fun getTemplatesByLanguage(language: String): Flow<List<StepTemplateEntity>>

    /**
     * Get template by ID
     */
    @Query("""
        SELECT * FROM step_templates
        WHERE id = :id AND isDeleted = 0
        LIMIT 1
    """)
    suspend fun getTemplateById(id: String): StepTemplateEntity?

    /**
     * Get default template (by language)
     */
    @Query("""
        SELECT * FROM step_templates
        WHERE isDefault = 1 AND language = :language AND isDeleted = 0
        LIMIT 1
    """)
    /**
     * There is no ORDER BY, so if more than one row is flagged, which one is returned is
     * unspecified. A single default depends on clearDefaultFlags running before
     * setDefaultTemplate.
     */
    suspend fun getDefaultTemplate(language: String): StepTemplateEntity?

    /**
     * Insert template
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplate(template: StepTemplateEntity)

    /**
     * Insert multiple templates
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplates(templates: List<StepTemplateEntity>)

    /**
     * Update template
     */
    @Update
    suspend fun updateTemplate(template: StepTemplateEntity)

    /**
     * Soft delete template
     */
    @Query("""
        UPDATE step_templates
        SET isDeleted = 1, lastModified = :timestamp
        WHERE id = :id
    """)
    /**
     * The template's steps keep their templateID and stay undeleted. getStepsByTemplate still
     * returns them unless softDeleteStepsByTemplate is also called.
     */
    suspend fun softDeleteTemplate(id: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Clear the default flag of all templates in a language
     */
    @Query("""
        UPDATE step_templates
        SET isDefault = 0, lastModified = :timestamp
        WHERE language = :language AND isDeleted = 0
    """)
    /**
     * Deleted rows are skipped and may keep isDefault = 1. getDefaultTemplate filters them out
     * anyway.
     */
    suspend fun clearDefaultFlags(language: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Mark template as default
     */
    @Query("""
        UPDATE step_templates
        SET isDefault = 1, lastModified = :timestamp
        WHERE id = :id
    """)
    /**
     * Neither deletion nor language is checked. A soft-deleted template can be flagged, but
     * getDefaultTemplate will not return it.
     */
    suspend fun setDefaultTemplate(id: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Get all templates count by language
     */
    @Query("""
        SELECT COUNT(*) FROM step_templates
        WHERE language = :language AND isDeleted = 0
    """)
    suspend fun getTemplateCount(language: String): Int

    /**
     * Get all system templates by language (excluding deleted, with userID)
     */
    @Query("""
        SELECT * FROM step_templates
        WHERE isSystemTemplate = 1 AND language = :language AND isDeleted = 0 AND userID IS NOT NULL
        ORDER BY customOrder ASC
    """)
    /**
     * System templates with a null userID are left out.
     */
    suspend fun getSystemTemplates(language: String): List<StepTemplateEntity>

    /**
     * Get system template by type and language (with userID)
     */
    @Query("""
        SELECT * FROM step_templates
        WHERE isSystemTemplate = 1 AND systemTemplateType = :type AND language = :language AND isDeleted = 0 AND userID IS NOT NULL
        LIMIT 1
    """)
    /**
     * There is no ORDER BY, so duplicates of one type and language return an unspecified row.
     */
    suspend fun getSystemTemplateByType(type: String, language: String): StepTemplateEntity?
}
