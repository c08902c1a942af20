/*
 * Stores settings as text values keyed by the key column. The column is quoted in backticks
 * because KEY is an SQL keyword. Single reads are suspend calls, while getValueFlow and
 * getAllSettings stream changes. Typed reads and writes are layered on top in AppSettingDaoKt.
 */
package com.velmetra.assistant.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velmetra.assistant.data.entity.AppSettingEntity
import kotlinx.coroutines.flow.Flow

/**
 * 应用设置 DAO
 */
@Dao
interface AppSettingDao {
    
    /**
     * Returns null when no row has this key. getValue does the same when the value itself is null.
     */
    @Query("SELECT * FROM app_settings WHERE `key` = :key")
    suspend fun getSetting(key: String): AppSettingEntity?
    
    @Query("SELECT value FROM app_settings WHERE `key` = :key")
    suspend fun getValue(key: String): String?
    
    @Query("SELECT value FROM app_settings WHERE `key` = :key")
    fun getValueFlow(key: String): Flow<String?>
    
    /**
     * Re-emits the full list whenever any setting is written or deleted.
     */
    @Query("SELECT * FROM app_settings")
    fun getAllSettings(): Flow<List<AppSettingEntity>>
    
    /**
     * Upserts, because a row with the same primary key is replaced instead of rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setSetting(setting: AppSettingEntity)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setSettings(settings: List<AppSettingEntity>)
    
    @Update
    suspend fun updateSetting(setting: AppSettingEntity)
    
    /**
     * Deleting a key that does not exist changes nothing.
     */
    @Query("DELETE FROM app_settings WHERE `key` = :key")
    suspend fun deleteSetting(key: String)
    
    @Query("DELETE FROM app_settings")
    suspend fun deleteAllSettings()
}
