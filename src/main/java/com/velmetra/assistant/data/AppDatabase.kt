/*
 * Defines the Room database over eight entity tables at schema version 9, with one DAO accessor
 * per table, and hands out one shared instance through getDatabase. getDatabase builds the
 * database lazily under a lock, using the listed migrations but dropping and recreating tables
 * when no migration path exists. It also turns on write-ahead logging and runs queries on a
 * four-thread pool. When the database file is first created, the callback seeds the streak
 * settings on an IO coroutine, reading the instance that getDatabase has stored.
 */
package com.velmetra.assistant.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velmetra.assistant.data.dao.AppSettingDao
import com.velmetra.assistant.data.dao.EmotionConfigDao
import com.velmetra.assistant.data.dao.HarvestEntryDao
import com.velmetra.assistant.data.dao.ReleaseHistoryDao
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.AppSettingEntity
import com.velmetra.assistant.data.entity.EmotionConfigEntity
import com.velmetra.assistant.data.entity.HarvestEntryEntity
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.data.local.entity.StepTemplateEntity
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao
import com.velmetra.assistant.data.local.dao.StepOptionDao
import com.velmetra.assistant.data.local.dao.StepTemplateDao
import com.velmetra.assistant.data.local.entity.CustomReleaseStepEntity
import com.velmetra.assistant.data.local.entity.StepOptionEntity
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 应用数据库
 */
@Database(
    entities = [
        EmotionConfigEntity::class,
        StepTemplateEntity::class,
        ReleaseHistoryEntity::class,
        HarvestEntryEntity::class,
        ReleaseSessionEntity::class,
        AppSettingEntity::class,
        CustomReleaseStepEntity::class,  // 自定义步骤表
        StepOptionEntity::class          // 步骤选项表
    ],
    version = 9,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun emotionConfigDao(): EmotionConfigDao
    abstract fun stepTemplateDao(): StepTemplateDao
    abstract fun releaseHistoryDao(): ReleaseHistoryDao
    abstract fun harvestEntryDao(): HarvestEntryDao
    abstract fun releaseSessionDao(): ReleaseSessionDao
    abstract fun appSettingDao(): AppSettingDao
    abstract fun customReleaseStepDao(): CustomReleaseStepDao  // 自定义步骤DAO
    abstract fun stepOptionDao(): StepOptionDao                // 步骤选项DAO

    companion object {
        /**
         * Volatile, so a thread that reads INSTANCE outside the synchronized block sees the built
         * database and not a partly published reference.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Writes current_streak and longest_streak as "0". It is called only from onCreate, so it
         * seeds only a freshly created database file, including one recreated by the destructive
         * fallback.
         */
        private suspend fun populateDatabase(database: AppDatabase) {
            // 设置初始streak数据
            database.appSettingDao().setSettings(
                listOf(
                    AppSettingEntity("current_streak", "0"),
                    AppSettingEntity("longest_streak", "0")
                )
            )
        }

        fun getDatabase(context: Context): AppDatabase {
            try {
                return INSTANCE ?: synchronized(this) {
                    // This second check runs inside the lock. A thread that waited here while
                    // another thread built the database returns that instance instead of building
                    // a second one. The `return it` exits getDatabase directly.
                    INSTANCE?.let { return it }
                    // Passing applicationContext means the long-lived singleton keeps the
                    // application context rather than whatever Activity or Service the caller
                    // passed in.
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "sedona_release_database"
                    )
                        .addCallback(DatabaseCallback())
                        .apply {
                            // 版本迁移策略
                            addMigrations(*DatabaseMigrations.getAllMigrations())
                            // 缺少迁移时重建数据库
                            fallbackToDestructiveMigration()
                        }
                        .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                        .setQueryExecutor(Executors.newFixedThreadPool(4))
                        .build()
                    // The instance is stored before anyone queries it. Room opens the file lazily
                    // on first use, so the onCreate callback below can already read INSTANCE.
                    INSTANCE = instance
                    instance
                }
            } catch (e: Exception) {
                // 数据库创建失败时向上抛出
                throw e
            }
        }
        
        private class DatabaseCallback : RoomDatabase.Callback() {
            /**
             * Room calls this only when it creates the database file, not on every open. If
             * INSTANCE were still null at that point, the seeding would be skipped without any
             * error.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                // 在创建后立即填充数据库
                INSTANCE?.let { database ->
                    CoroutineScope(Dispatchers.IO).launch {
                        populateDatabase(database)
                    }
                }
            }
        }
    }
}
