/*
 * Room queries over the release_sessions table. Reads come back either as Flows, which Room
 * re-emits whenever the table changes, or as one-shot suspend lists, and the paged forms use LIMIT
 * and OFFSET. Writes insert with replace-on-key-conflict, update, or delete by entity, id, history
 * id or age. Nothing here touches release_histories, so its stored totalSessions only keeps up
 * with these rows when ReleaseHistoryDao's increment, decrement or sync queries are run as well.
 */
package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every list query returns sessions newest first by createdAt.
 */
@Dao
interface ReleaseSessionDao {
    
    @Query("SELECT * FROM release_sessions ORDER BY createdAt DESC")
    fun getAllSessions(): Flow<List<ReleaseSessionEntity>>
    
    @Query("SELECT * FROM release_sessions ORDER BY createdAt DESC")
    suspend fun getAllSessionsSync(): List<ReleaseSessionEntity>

    /**
     * Takes limit before offset, so with limit = 20 and offset = 40 the 40 newest sessions are
     * skipped and the next 20 are returned.
     */
    @Query("SELECT * FROM release_sessions ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    suspend fun getSessionsPaged(limit: Int, offset: Int): List<ReleaseSessionEntity>

    /**
     * Emits null while no row has this id, and emits again when that row is later inserted or
     * changed.
     */
    @Query("SELECT * FROM release_sessions WHERE id = :sessionId")
    fun getSessionById(sessionId: String): Flow<ReleaseSessionEntity?>

    @Query("SELECT * FROM release_sessions ORDER BY createdAt DESC LIMIT :limit")
    fun getRecentSessions(limit: Int): Flow<List<ReleaseSessionEntity>>
    
    @Query("SELECT * FROM release_sessions WHERE historyId = :historyId ORDER BY createdAt DESC")
    suspend fun getSessionsByHistoryId(historyId: String): List<ReleaseSessionEntity>
    
    /**
     * BETWEEN includes both ends, so a session created exactly at startDate or endDate is
     * returned.
     */
    @Query("SELECT * FROM release_sessions WHERE createdAt BETWEEN :startDate AND :endDate ORDER BY createdAt DESC")
    fun getSessionsBetween(startDate: Long, endDate: Long): Flow<List<ReleaseSessionEntity>>
    
    @Query("SELECT * FROM release_sessions WHERE createdAt BETWEEN :startDate AND :endDate ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    suspend fun getSessionsBetweenPaged(startDate: Long, endDate: Long, limit: Int, offset: Int): List<ReleaseSessionEntity>
    
    @Query("SELECT * FROM release_sessions WHERE createdAt BETWEEN :startDate AND :endDate ORDER BY createdAt DESC")
    suspend fun getSessionsByDateRangeSync(startDate: Long, endDate: Long): List<ReleaseSessionEntity>
    
    @Query("SELECT * FROM release_sessions WHERE desireType = :desireType ORDER BY createdAt DESC")
    fun getSessionsByDesireType(desireType: String): Flow<List<ReleaseSessionEntity>>
    
    /**
     * Uses the same inclusive range as the list queries, so the count matches their list lengths.
     */
    @Query("SELECT COUNT(*) FROM release_sessions WHERE createdAt BETWEEN :startDate AND :endDate")
    fun getSessionCountBetween(startDate: Long, endDate: Long): Flow<Int>
    
    // Count sessions by historyId
    @Query("SELECT COUNT(*) FROM release_sessions WHERE historyId = :historyId")
    suspend fun getSessionCountByHistoryId(historyId: String): Int
    
    @Query("SELECT COUNT(*) FROM release_sessions")
    fun getTotalSessionCount(): Flow<Int>
    
    /**
     * REPLACE deletes any existing row with the same primary key and writes this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: ReleaseSessionEntity)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSessions(sessions: List<ReleaseSessionEntity>)
    
    @Update
    suspend fun updateSession(session: ReleaseSessionEntity)
    
    @Delete
    suspend fun deleteSession(session: ReleaseSessionEntity)
    
    @Query("DELETE FROM release_sessions WHERE id = :sessionId")
    suspend fun deleteSessionById(sessionId: String)
    
    @Query("DELETE FROM release_sessions WHERE historyId = :historyId")
    suspend fun deleteSessionsByHistoryId(historyId: String)
    
    @Query("DELETE FROM release_sessions")
    suspend fun deleteAllSessions()
    
    /**
     * Keeps only sessions that are not strictly older: a session created exactly at beforeDate is
     * kept.
     */
    @Query("DELETE FROM release_sessions WHERE createdAt < :beforeDate")
    suspend fun deleteSessionsBefore(beforeDate: Long)
    
    // Get sessions since a date
    @Query("SELECT * FROM release_sessions WHERE createdAt >= :startDate ORDER BY createdAt DESC")
    fun getSessionsSince(startDate: Long): Flow<List<ReleaseSessionEntity>>
}
