package com.velmetra.assistant.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.local.entity.StepOptionEntity

/**
 * StepOption Data Access Object
 */
@Dao
interface StepOptionDao {

    /**
     * Get all options of a step
     */
    @Query("""
        SELECT * FROM step_options
        WHERE stepID = :stepId
        ORDER BY displayOrder ASC
    """)
    /**
     * This table has no isDeleted column, so options are only removed by hard delete. Options that
     * share a displayOrder come back in no fixed order.
     */
    suspend fun getOptionsByStep(stepId: String): List<StepOptionEntity>

    /**
     * Get option by ID
     */
    @Query("SELECT * FROM step_options WHERE id = :id LIMIT 1")
    suspend fun getOptionById(id: String): StepOptionEntity?

    /**
     * Insert option
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOption(option: StepOptionEntity)

    /**
     * Insert multiple options
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOptions(options: List<StepOptionEntity>)

    /**
     * Update option
     */
    @Update
    suspend fun updateOption(option: StepOptionEntity)

    /**
     * Update multiple options
     */
    @Update
    suspend fun updateOptions(options: List<StepOptionEntity>)

    /**
     * Delete option
     */
    @Delete
    suspend fun deleteOption(option: StepOptionEntity)

    /**
     * Delete all options of step
     */
    @Query("DELETE FROM step_options WHERE stepID = :stepId")
    suspend fun deleteOptionsByStep(stepId: String)

    /**
     * Get step option count
     */
    @Query("SELECT COUNT(*) FROM step_options WHERE stepID = :stepId")
    suspend fun getOptionCount(stepId: String): Int
}
