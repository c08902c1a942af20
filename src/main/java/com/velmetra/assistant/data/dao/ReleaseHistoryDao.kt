package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room generates this DAO. Archiving only sets isArchived, so most reads filter on isArchived = 0.
 * Flow queries emit again whenever release_histories changes.
 */
@Dao
interface ReleaseHistoryDao {
    
    // Get all active (non-archived) histories
    @Query("SELECT * FROM release_histories WHERE isArchived = 0 ORDER BY createdAt DESC")
    fun getAllActiveHistories(): Flow<List<ReleaseHistoryEntity>>
    
    // Get all histories including archived
    @Query("SELECT * FROM release_histories ORDER BY createdAt DESC")
    fun getAllHistories(): Flow<List<ReleaseHistoryEntity>>
    
    // Get all histories synchronously (only active histories)
    @Query("SELECT * FROM release_histories WHERE isArchived = 0 ORDER BY createdAt DESC")
    suspend fun getAllHistoriesSync(): List<ReleaseHistoryEntity>

    // Get paged histories synchronously - only active histories
    @Query("SELECT * FROM release_histories WHERE isArchived = 0 ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    suspend fun getHistoriesPaged(offset: Int, limit: Int): List<ReleaseHistoryEntity>

    // Get count of active (non-archived) histories
    @Query("SELECT COUNT(*) FROM release_histories WHERE isArchived = 0")
    suspend fun getHistoriesCount(): Int
    
    // Get count of all histories including archived
    @Query("SELECT COUNT(*) FROM release_histories")
    suspend fun getActiveHistoriesCount(): Int
    
    // Next id for a new history: "temp_" plus one past the highest rowid, so it is never in use
    @Query("SELECT 'temp_' || (COALESCE(MAX(rowid), 0) + 1) FROM release_histories")
    suspend fun getNextTempId(): String

    // Get history by ID
    @Query("SELECT * FROM release_histories WHERE id = :id")
    suspend fun getHistoryById(id: String): ReleaseHistoryEntity?
    
    // Get history by ID as Flow for reactive updates
    @Query("SELECT * FROM release_histories WHERE id = :id")
    fun getHistoryByIdFlow(id: String): Flow<ReleaseHistoryEntity?>
    
    // Insert history
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(history: ReleaseHistoryEntity)
    
    // Insert multiple histories
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistories(histories: List<ReleaseHistoryEntity>)
    
    // Update history
    @Update
    suspend fun updateHistory(history: ReleaseHistoryEntity)
    
    // Increment session count
    @Query("UPDATE release_histories SET totalSessions = totalSessions + 1, lastReleaseDate = :lastReleaseDate, updatedAt = :updatedAt WHERE id = :historyId")
    suspend fun incrementSessionCount(historyId: String, lastReleaseDate: Long, updatedAt: Long = System.currentTimeMillis())
    
    // Decrement session count
    @Query("UPDATE release_histories SET totalSessions = totalSessions - 1, updatedAt = :updatedAt WHERE id = :historyId")
    suspend fun decrementSessionCount(historyId: String, updatedAt: Long = System.currentTimeMillis())
    
    // Sync all histories' statistics by counting actual sessions
    @Query("""
        UPDATE release_histories 
        SET totalSessions = (
            SELECT COUNT(*) FROM release_sessions 
            WHERE historyId = release_histories.id
        ),
        updatedAt = strftime('%s', 'now') * 1000
    """)
    /**
     * Recounts totalSessions from release_sessions for every row, archived ones included. A
     * history with no sessions gets 0. updatedAt comes from SQLite's clock in whole seconds times
     * 1000, so it always ends in 000, unlike the millisecond System.currentTimeMillis values used
     * elsewhere.
     */
    suspend fun syncAllStatistics()
    
    // Sync a single history's statistics by counting actual sessions
    @Query("""
        UPDATE release_histories 
        SET totalSessions = (
            SELECT COUNT(*) FROM release_sessions 
            WHERE historyId = :historyId
        ),
        updatedAt = :updatedAt
        WHERE id = :historyId
    """)
    /**
     * Overwrites the stored counter with the real session count, so drift from increment or
     * decrement calls is corrected. An unknown id matches no row and changes nothing. The
     * updatedAt default is taken when the call is made.
     */
    suspend fun syncHistoryStatistics(historyId: String, updatedAt: Long = System.currentTimeMillis())

    // Get total session count across all histories
    @Query("SELECT SUM(totalSessions) FROM release_histories")
    suspend fun getTotalSessionCount(): Int?
    
    // Update completed status
    @Query("UPDATE release_histories SET isCompleted = :isCompleted, updatedAt = :updatedAt WHERE id = :historyId")
    suspend fun updateCompleted(historyId: String, isCompleted: Boolean, updatedAt: Long = System.currentTimeMillis())

    // Archive history (soft delete)
    @Query("UPDATE release_histories SET isArchived = 1, updatedAt = :updatedAt WHERE id = :historyId")
    suspend fun archiveHistory(historyId: String, updatedAt: Long = System.currentTimeMillis())

    // Unarchive history
    @Query("UPDATE release_histories SET isArchived = 0, updatedAt = :updatedAt WHERE id = :historyId")
    suspend fun unarchiveHistory(historyId: String, updatedAt: Long = System.currentTimeMillis())

    // Delete history (hard delete)
    @Delete
    suspend fun deleteHistory(history: ReleaseHistoryEntity)
    
    // Delete history by ID
    @Query("DELETE FROM release_histories WHERE id = :id")
    suspend fun deleteHistoryById(id: String)
    
    // Delete all histories
    @Query("DELETE FROM release_histories")
    suspend fun deleteAllHistories()
}
