/*
 * Reads and writes the single user_progress row whose id is 1, both as a Flow and as one-shot
 * reads, and changes its streak, session total and last-session fields in place.
 */
package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.entity.UserProgressEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserProgressDao {
    // Get progress as Flow for reactive updates
    @Query("SELECT * FROM user_progress WHERE id = 1")
    fun getUserProgress(): Flow<UserProgressEntity?>
    
    // Get progress synchronously
    @Query("SELECT * FROM user_progress WHERE id = 1")
    suspend fun getUserProgressSync(): UserProgressEntity?
    
    @Query("SELECT * FROM user_progress WHERE id = 1")
    fun getProgress(): Flow<UserProgressEntity?>
    
    @Query("SELECT * FROM user_progress WHERE id = 1")
    suspend fun getProgressSync(): UserProgressEntity?
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgress(progress: UserProgressEntity)
    
    @Update
    suspend fun updateProgress(progress: UserProgressEntity)
    
    /**
     * Each UPDATE here changes nothing when row 1 is absent, so insertProgress must run first, and
     * again after resetProgress.
     */
    @Query("UPDATE user_progress SET currentStreak = :streak WHERE id = 1")
    suspend fun updateCurrentStreak(streak: Int)
    
    @Query("UPDATE user_progress SET longestStreak = :streak WHERE id = 1")
    suspend fun updateLongestStreak(streak: Int)
    
    /**
     * Adds one in SQL, so the row need not be read first; syncTotalSessions overwrites the total
     * with an exact count instead.
     */
    @Query("UPDATE user_progress SET totalSessions = totalSessions + 1 WHERE id = 1")
    suspend fun incrementTotalSessions()
    
    @Query("UPDATE user_progress SET totalSessions = :actualCount WHERE id = 1")
    suspend fun syncTotalSessions(actualCount: Int)
    
    @Query("UPDATE user_progress SET lastSessionDate = :date WHERE id = 1")
    suspend fun updateLastSessionDate(date: Long)
    
    /**
     * Removes every row, not just id 1, so the getters return null afterwards.
     */
    @Query("DELETE FROM user_progress")
    suspend fun resetProgress()
}
