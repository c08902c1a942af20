/*
 * Manages emotion_config rows, each scoped by language and grouped by the level column, which the
 * desireType parameters are matched against. Soft delete sets isDeleted and deletedAt, and the
 * language-scoped list, search and count queries skip such rows. The id lookups, hard deletes,
 * getMaxCustomOrder and getAllChartLevels do not filter on isDeleted. Ordering comes from
 * usageCount, which incrementUsageCount raises, from displayOrder, or from customOrder, which
 * updateCustomOrder and updateCustomOrders rewrite. Upserting inserts sit beside plain inserts
 * that fail on a duplicate key.
 */
package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.velmetra.assistant.data.entity.EmotionConfigEntity
import kotlinx.coroutines.flow.Flow

/**
 * 情绪配置 DAO
 * 支持软删除
 */
@Dao
interface EmotionConfigDao {
    
    /**
     * Room binds sortByUsage as 1 or 0. When it is false, the CASE gives NULL for every row, so
     * the first sort key ties and the order falls to level, then displayOrder, then newest
     * createdAt.
     */
    @Query("""
        SELECT * FROM emotion_config 
        WHERE language = :language AND isDeleted = 0
        ORDER BY 
            CASE WHEN :sortByUsage = 1 THEN usageCount END DESC,
            level ASC, displayOrder ASC,
            createdAt DESC
    """)
    fun getEmotionsByLanguage(language: String, sortByUsage: Boolean = true): Flow<List<EmotionConfigEntity>>
    
    /**
     * REPLACE overwrites a row with the same primary key, unlike insert and insertAll below.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmotionConfig(config: EmotionConfigEntity)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmotionConfigs(configs: List<EmotionConfigEntity>)
    
    @Update
    suspend fun updateEmotionConfig(config: EmotionConfigEntity)
    
    @Update
    suspend fun updateEmotionConfigs(configs: List<EmotionConfigEntity>)
    
    @Delete
    suspend fun delete(emotion: EmotionConfigEntity)
    
    /**
     * This is a hard delete that removes the row whether or not it was soft-deleted.
     */
    @Query("DELETE FROM emotion_config WHERE id = :id")
    suspend fun delete(id: String)
    
    /**
     * This permanently removes every customizable row of the language, including soft-deleted
     * ones.
     */
    @Query("DELETE FROM emotion_config WHERE language = :language AND isCustomizable = 1")
    suspend fun deleteCustomEmotions(language: String)
    
    @Query("SELECT * FROM emotion_config WHERE id = :id")
    suspend fun getEmotionConfigById(id: String): EmotionConfigEntity?
    
    @Query("SELECT * FROM emotion_config WHERE language = :language AND text = :text AND isDeleted = 0 LIMIT 1")
    suspend fun getEmotionByText(text: String, language: String): EmotionConfigEntity?
    
    @Query("SELECT * FROM emotion_config WHERE id = :id")
    suspend fun getEmotionById(id: String): EmotionConfigEntity?
    
    @Query("SELECT * FROM emotion_config WHERE language = :language AND level = :desireType AND isDeleted = 0 ORDER BY displayOrder ASC")
    suspend fun getEmotionsByLevel(language: String, desireType: String): List<EmotionConfigEntity>
    
    /**
     * Gives a fixed chart order by level and then displayOrder, ignoring usage.
     */
    @Query("SELECT * FROM emotion_config WHERE language = :language AND isDeleted = 0 ORDER BY level ASC, displayOrder ASC")
    fun getEmotionChartByLanguage(language: String): Flow<List<EmotionConfigEntity>>
    
    // A null desireType returns the emotions of every level
    @Query("SELECT * FROM emotion_config WHERE language = :language AND (:desireType IS NULL OR level = :desireType) AND isDeleted = 0 ORDER BY usageCount DESC")
    fun getEmotionsByUsage(language: String, desireType: String? = null): Flow<List<EmotionConfigEntity>>
    
    /**
     * As with getEmotionsByUsage, a null desireType returns every level, here ordered by
     * customOrder.
     */
    @Query("SELECT * FROM emotion_config WHERE language = :language AND (:desireType IS NULL OR level = :desireType) AND isDeleted = 0 ORDER BY customOrder ASC")
    fun getEmotionsByCustomOrder(language: String, desireType: String? = null): Flow<List<EmotionConfigEntity>>
    
    /**
     * Runs all updates in one transaction, so a failure partway through rolls back the earlier
     * ones.
     */
    @Transaction
    suspend fun updateCustomOrders(emotions: List<EmotionConfigEntity>) {
        // Each update matches its row by primary key and writes every column of the entity.
        emotions.forEach { update(it) }
    }
    
    /**
     * Returns null when the language has no rows, so callers need a starting value.
     */
    @Query("SELECT MAX(customOrder) FROM emotion_config WHERE language = :language")
    suspend fun getMaxCustomOrder(language: String): Int?
    
    @Insert
    suspend fun insert(emotion: EmotionConfigEntity)
    
    /**
     * Uses the default ABORT strategy, so a duplicate primary key throws. Room runs the list
     * insert in one transaction, so none of the rows are kept.
     */
    @Insert
    suspend fun insertAll(emotions: List<EmotionConfigEntity>)
    
    @Update
    suspend fun update(emotion: EmotionConfigEntity)
    
    /**
     * The count is incremented inside SQL, not read and rewritten, so concurrent calls each add 1.
     * The timestamp default is taken at call time.
     */
    @Query("UPDATE emotion_config SET usageCount = usageCount + 1, lastUsedAt = :timestamp WHERE id = :id")
    suspend fun incrementUsageCount(id: String, timestamp: Long = System.currentTimeMillis())
    
    /**
     * The row stays in the table but disappears from the queries that filter isDeleted = 0.
     */
    @Query("UPDATE emotion_config SET isDeleted = 1, deletedAt = :timestamp WHERE id = :id")
    suspend fun softDeleteEmotionConfig(id: String, timestamp: Long = System.currentTimeMillis())
    
    /**
     * This marks every row of the level in that language, including already-deleted ones, whose
     * deletedAt is overwritten.
     */
    @Query("UPDATE emotion_config SET isDeleted = 1, deletedAt = :timestamp WHERE language = :language AND level = :desireType")
    suspend fun softDeleteAllByLevel(language: String, desireType: String, timestamp: Long = System.currentTimeMillis())
    
    @Query("UPDATE emotion_config SET customOrder = :order, updatedAt = :timestamp WHERE id = :id")
    suspend fun updateCustomOrder(id: String, order: Int, timestamp: Long = System.currentTimeMillis())
    
    /**
     * The isDeleted = 0 condition makes this a no-op for soft-deleted rows.
     */
    @Query("UPDATE emotion_config SET text = :text, updatedAt = :timestamp WHERE id = :id AND isDeleted = 0")
    suspend fun updateText(id: String, text: String, timestamp: Long = System.currentTimeMillis())
    
    /**
     * This overload updates only text, level and updatedAt by id, whereas update(emotion) writes
     * the whole entity.
     */
    @Query("UPDATE emotion_config SET text = :text, level = :desireType, updatedAt = :timestamp WHERE id = :id AND isDeleted = 0")
    suspend fun update(id: String, text: String, desireType: String, timestamp: Long = System.currentTimeMillis())
    
    /**
     * Matches the query anywhere in the text, so "ha" finds "happy". Any % or _ in the query acts
     * as a wildcard.
     */
    @Query("""
        SELECT * FROM emotion_config 
        WHERE language = :language AND isDeleted = 0 AND text LIKE '%' || :query || '%'
        ORDER BY usageCount DESC
        LIMIT :limit
    """)
    suspend fun searchEmotions(language: String, query: String, limit: Int = 20): List<EmotionConfigEntity>
    
    /**
     * Counts only live rows of one level in one language.
     */
    @Query("SELECT COUNT(*) FROM emotion_config WHERE language = :language AND level = :desireType AND isDeleted = 0")
    suspend fun getEmotionCount(language: String, desireType: String): Int
    
    /**
     * Lists each language that still has at least one live row.
     */
    @Query("""
        SELECT DISTINCT language FROM emotion_config 
        WHERE isDeleted = 0 
        ORDER BY language ASC
    """)
    suspend fun getAllLanguages(): List<String>
    
    @Query("SELECT COUNT(*) FROM emotion_config WHERE language = :language AND isDeleted = 0")
    suspend fun getCountByLanguage(language: String): Int
    
    @Query("DELETE FROM emotion_config WHERE language = :language")
    suspend fun deleteAllByLanguage(language: String)
    
    /**
     * Level values are returned in descending text order and include levels that have only
     * soft-deleted rows.
     */
    @Query("SELECT DISTINCT level FROM emotion_config WHERE language = :language ORDER BY level DESC")
    suspend fun getAllChartLevels(language: String): List<String>
    
    /**
     * Counts live rows with identical text. A result above 0 means the text is already used in
     * that language.
     */
    @Query("SELECT COUNT(*) FROM emotion_config WHERE language = :language AND text = :text AND isDeleted = 0")
    suspend fun countByTextAndLanguage(text: String, language: String): Int
    
    /**
     * Excluding the edited row's own id means saving an entry with its current text counts 0
     * instead of 1.
     */
    @Query("SELECT COUNT(*) FROM emotion_config WHERE language = :language AND text = :text AND isDeleted = 0 AND id != :excludeId")
    suspend fun countByTextAndLanguageExcluding(text: String, language: String, excludeId: String): Int
}
