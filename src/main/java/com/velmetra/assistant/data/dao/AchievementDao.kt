/*
 * Reads and writes rows of the achievements table through Room. The query methods return Flows,
 * which Room re-emits whenever the table changes. The writes are suspend functions and must be
 * called from a coroutine. Inserts replace any row with the same primary key, and
 * unlockAchievement marks one row unlocked at a time the caller supplies. resetAllAchievements
 * clears unlock state and progress but keeps the rows, while deleteAllAchievements removes them.
 */
package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.entity.AchievementEntity
import kotlinx.coroutines.flow.Flow

/**
 * 成就 DAO
 */
@Dao
interface AchievementDao {
    
    @Query("SELECT * FROM achievements ORDER BY createdAt DESC")
    fun getAllAchievements(): Flow<List<AchievementEntity>>
    
    /**
     * Newest unlocks come first because rows are ordered by unlockedAt descending.
     */
    @Query("SELECT * FROM achievements WHERE isUnlocked = 1 ORDER BY unlockedAt DESC")
    fun getUnlockedAchievements(): Flow<List<AchievementEntity>>
    
    /**
     * Locked achievements with the smallest target come first, for example target 5 before target
     * 50.
     */
    @Query("SELECT * FROM achievements WHERE isUnlocked = 0 ORDER BY targetValue ASC")
    fun getLockedAchievements(): Flow<List<AchievementEntity>>
    
    /**
     * Emits null while no row has this id, and emits the row once it is inserted.
     */
    @Query("SELECT * FROM achievements WHERE id = :achievementId")
    fun getAchievementById(achievementId: String): Flow<AchievementEntity?>
    
    @Query("SELECT COUNT(*) FROM achievements")
    fun getTotalCount(): Flow<Int>
    
    @Query("SELECT COUNT(*) FROM achievements WHERE isUnlocked = 1")
    fun getUnlockedCount(): Flow<Int>
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAchievement(achievement: AchievementEntity)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAchievements(achievements: List<AchievementEntity>)
    
    @Update
    suspend fun updateAchievement(achievement: AchievementEntity)
    
    /**
     * Only the matching row changes, and an unknown id updates nothing. unlockedAt is stored
     * exactly as passed.
     */
    @Query("UPDATE achievements SET isUnlocked = 1, unlockedAt = :unlockedAt WHERE id = :achievementId")
    suspend fun unlockAchievement(achievementId: String, unlockedAt: Long)
    
    /**
     * With no WHERE clause this touches every row, setting currentValue to 0 and unlockedAt to
     * NULL.
     */
    @Query("UPDATE achievements SET isUnlocked = 0, unlockedAt = NULL, currentValue = 0")
    suspend fun resetAllAchievements()
    
    @Delete
    suspend fun deleteAchievement(achievement: AchievementEntity)
    
    @Query("DELETE FROM achievements")
    suspend fun deleteAllAchievements()
}
