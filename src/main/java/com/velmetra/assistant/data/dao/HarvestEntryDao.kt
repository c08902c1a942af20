/*
 * Stores harvest entries that are soft-deleted through isDeleted and deletedAt instead of being
 * removed. Every list query skips deleted rows and returns the newest createdAt first. Filters are
 * available by level, by category or by both, as Flows that re-emit on change, and getEntriesPaged
 * loads fixed-size slices once. Writes are suspend calls: insertEntry upserts, updateEntry
 * rewrites by primary key, and softDeleteEntry hides a row.
 */
package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.entity.HarvestEntryEntity
import kotlinx.coroutines.flow.Flow

/**
 * 收获记录 DAO
 */
@Dao
interface HarvestEntryDao {
    
    @Query("SELECT * FROM harvest_entries WHERE isDeleted = 0 ORDER BY createdAt DESC")
    fun getAllEntries(): Flow<List<HarvestEntryEntity>>
    
    @Query("SELECT * FROM harvest_entries WHERE level = :level AND isDeleted = 0 ORDER BY createdAt DESC")
    fun getEntriesByLevel(level: String): Flow<List<HarvestEntryEntity>>
    
    @Query("SELECT * FROM harvest_entries WHERE category = :category AND isDeleted = 0 ORDER BY createdAt DESC")
    fun getEntriesByCategory(category: String): Flow<List<HarvestEntryEntity>>
    
    @Query("SELECT * FROM harvest_entries WHERE level = :level AND category = :category AND isDeleted = 0 ORDER BY createdAt DESC")
    fun getEntriesByLevelAndCategory(level: String, category: String): Flow<List<HarvestEntryEntity>>
    
    /**
     * For page n of size s, pass offset n*s and limit s, so page 2 of 20 uses offset 40. Inserts
     * made between calls shift later pages.
     */
    @Query("SELECT * FROM harvest_entries WHERE isDeleted = 0 ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    suspend fun getEntriesPaged(offset: Int, limit: Int): List<HarvestEntryEntity>
    
    /**
     * Unlike the list queries, this returns the row even when it is soft-deleted.
     */
    @Query("SELECT * FROM harvest_entries WHERE id = :id")
    suspend fun getEntryById(id: String): HarvestEntryEntity?
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntry(entry: HarvestEntryEntity)
    
    /**
     * Matches by primary key, and updates nothing if no row has that key.
     */
    @Update
    suspend fun updateEntry(entry: HarvestEntryEntity)
    
    /**
     * Sets the flag and the timestamp together. The default timestamp is taken when the call is
     * made.
     */
    @Query("UPDATE harvest_entries SET isDeleted = 1, deletedAt = :timestamp WHERE id = :id")
    suspend fun softDeleteEntry(id: String, timestamp: Long = System.currentTimeMillis())
}
