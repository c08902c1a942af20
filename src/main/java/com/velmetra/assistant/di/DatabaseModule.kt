package com.velmetra.assistant.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.dao.EmotionConfigDao
import com.velmetra.assistant.data.dao.HarvestEntryDao
import com.velmetra.assistant.data.dao.ReleaseHistoryDao
import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao
import com.velmetra.assistant.data.local.dao.StepOptionDao
import com.velmetra.assistant.data.local.dao.StepTemplateDao

/**
 * Dependency injection module for database and related components
 */
object DatabaseModule {
    
    /**
     * Provides the app database instance
     */
    fun provideAppDatabase(context: Context): AppDatabase {
        // Every DAO provider below takes the database as a parameter and reads from whichever
        // instance the caller passes, so they share nothing on their own.
        return AppDatabase.getDatabase(context)
    }
    
    /**
     * Provides the harvest entry DAO
     */
    fun provideHarvestEntryDao(database: AppDatabase): HarvestEntryDao {
        return database.harvestEntryDao()
    }
    
    /**
     * Provides the emotion config DAO
     */
    fun provideEmotionConfigDao(database: AppDatabase): EmotionConfigDao {
        return database.emotionConfigDao()
    }
    
    /**
     * Provides the release session DAO
     */
    fun provideReleaseSessionDao(database: AppDatabase): ReleaseSessionDao {
        return database.releaseSessionDao()
    }
    
    /**
     * Provides the release history DAO
     */
    fun provideReleaseHistoryDao(database: AppDatabase): ReleaseHistoryDao {
        return database.releaseHistoryDao()
    }
    
    /**
     * Provides the Gson instance for JSON serialization
     */
    fun provideGson(): Gson {
        // setLenient lets Gson accept malformed JSON that strict parsing rejects, such as unquoted
        // names or single-quoted strings. Each call builds a new Gson, so callers do not share one
        // instance unless they cache it.
        return GsonBuilder()
            .setLenient()
            .create()
    }

    /**
     * Provides the custom release step DAO
     */
    fun provideCustomReleaseStepDao(database: AppDatabase): CustomReleaseStepDao {
        return database.customReleaseStepDao()
    }

    /**
     * Provides the step option DAO
     */
    fun provideStepOptionDao(database: AppDatabase): StepOptionDao {
        return database.stepOptionDao()
    }

    /**
     * Provides the step template DAO
     */
    fun provideStepTemplateDao(database: AppDatabase): StepTemplateDao {
        return database.stepTemplateDao()
    }
}
