/*
 * Application subclass that boots Hilt, lazily builds the database, both caches and the migration
 * manager, and runs startup work. onCreate installs the crash handler synchronously, then launches
 * one IO coroutine that runs data migration, emotion config cache preload and the system template
 * check, in that order. Errors there are logged and never reach the app. The memory callbacks
 * either fully clear or only trim the caches, depending on the trim level.
 */
package com.velmetra.assistant

import android.app.Application

import com.velmetra.assistant.cache.UnifiedCacheManager
import com.velmetra.assistant.data.AppDatabase
import com.velmetra.assistant.data.CacheManager
import com.velmetra.assistant.data.DataMigrationManager
import com.velmetra.assistant.data.repository.StepTemplateRepository
import com.velmetra.assistant.repository.EmotionConfigRepository
import com.velmetra.assistant.utils.AppLogger
import com.velmetra.assistant.utils.OnboardingManager

import dagger.hilt.android.HiltAndroidApp

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class SedonaApplication : Hilt_SedonaApplication() {
    
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main is the default
     * dispatcher, so launches without a dispatcher, as in clearCaches, run on the main thread.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    val cacheManager: CacheManager by lazy { CacheManager() }
    
    /**
     * Opened on first access. In the startup path that first access happens on the IO coroutine,
     * inside checkAndMigrateData.
     */
    val database: AppDatabase by lazy { AppDatabase.getDatabase(this) }
    
    val unifiedCacheManager: UnifiedCacheManager by lazy { UnifiedCacheManager.getInstance(this) }
    
    private val dataMigrationManager: DataMigrationManager by lazy {
        DataMigrationManager(this, database)
    }
    
    /**
     * Swallows its own errors, so a failed migration never stops the preload and template steps
     * that follow. markMigrationComplete is reached only if migrateAllData returns without
     * throwing.
     */
    private suspend fun checkAndMigrateData() {
        try {
            if (dataMigrationManager.needsMigration()) {
                AppLogger.i("ReleasePractice", "release practice [Migration] 检测到需要迁移数据，开始迁移...")
                dataMigrationManager.migrateAllData()
                dataMigrationManager.markMigrationComplete()
                AppLogger.i("ReleasePractice", "release practice [Migration] 数据迁移完成")
            } else {
                AppLogger.i("ReleasePractice", "release practice [Migration] 数据已迁移，无需重复迁移")
            }
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Migration] 数据迁移失败", e)
        }
    }

    /**
     * The plain cache is cleared before this returns. The unified cache is cleared later, in a
     * coroutine on the main dispatcher.
     */
    private fun clearCaches() {
        cacheManager.clear()
        applicationScope.launch {
            unifiedCacheManager.clear()
        }
    }
    
    private suspend fun ensureSystemTemplatesOnStartup() {
        try {
            val repository = StepTemplateRepository(
                stepTemplateDao = database.stepTemplateDao(),
                customReleaseStepDao = database.customReleaseStepDao(),
                stepOptionDao = database.stepOptionDao()
            )
            AppLogger.i("ReleasePractice", "release practice [Template] 开始检查系统模板...")
            repository.ensureSystemTemplateExists()
            AppLogger.i("ReleasePractice", "release practice [Template] 系统模板检查完成")
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Template] 确保系统模板存在失败", e)
            // Rethrown, so the outer catch in initializeNonCriticalComponents logs this failure a
            // second time under its own tag.
            throw e
        }
    }
    
    /**
     * Runs on the main thread inside onCreate, before the background launch. Crashes from the
     * startup coroutine are therefore already caught by the crash handler.
     */
    private fun initializeCriticalComponents() {
        OnboardingManager.init(this)
        
        setupCrashHandler()
        
        AppLogger.i("ReleasePractice", "release practice [App] ✅ 关键组件初始化完成")
    }
    
    private fun initializeNonCriticalComponents() {
        applicationScope.launch(Dispatchers.IO) {
            try {
                checkAndMigrateData()
                preloadEmotionConfigCache()
                ensureSystemTemplatesOnStartup()
                AppLogger.i("ReleasePractice", "release practice [App] ✅ 非关键组件初始化完成")
            } catch (e: Exception) {
                AppLogger.e("ReleasePractice", "release practice [App] ❌ 非关键组件初始化失败", e)
            }
        }
    }

    private suspend fun preloadEmotionConfigCache() {
        try {
            val repository = EmotionConfigRepository(database.emotionConfigDao(), this)
            AppLogger.i("ReleasePractice", "release practice [Cache] 开始预热感受配置缓存...")
            repository.preloadCacheOnAppStart()
            AppLogger.i("ReleasePractice", "release practice [Cache] 感受配置缓存预热完成")
        } catch (e: Exception) {
            AppLogger.e("ReleasePractice", "release practice [Cache] 预热感受配置缓存失败", e)
            // Rethrowing here aborts the rest of the startup sequence, including
            // ensureSystemTemplatesOnStartup.
            throw e
        }
    }

    /**
     * 设置全局未捕获异常处理器
     * 将崩溃信息写入文件后交给原默认处理器
     */
    private fun setupCrashHandler() {
        // Captured before the replacement is installed, so the crash is still passed on. If no
        // handler was set, the lambda just returns after writing the file.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                val logBuilder = StringBuilder()
                logBuilder.appendLine("========== 应用崩溃 ==========")
                logBuilder.appendLine("时间: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())}")
                logBuilder.appendLine("线程: ${thread.name} (id=${thread.id})")
                logBuilder.appendLine("异常类型: ${throwable::class.java.name}")
                logBuilder.appendLine("异常消息: ${throwable.message}")
                logBuilder.appendLine("--- 完整堆栈 ---")
                logBuilder.appendLine(throwable.stackTraceToString())

                // 如果有 cause，也写入
                val cause = throwable.cause
                // Only the direct cause is written; deeper causes appear only inside its stack
                // trace text.
                if (cause != null) {
                    logBuilder.appendLine("--- 根因 ---")
                    logBuilder.appendLine("类型: ${cause::class.java.name}")
                    logBuilder.appendLine("消息: ${cause.message}")
                    logBuilder.appendLine(cause.stackTraceToString())
                }
                logBuilder.appendLine("================================")

                val content = logBuilder.toString()

                // 写入文件
                val crashFile = File(filesDir, "crash_log.txt")
                // writeText overwrites the file, so only the most recent crash is kept.
                crashFile.writeText(content)

            } catch (_: Exception) {
                // 崩溃处理器本身不能再抛异常
            }

            // 交给原默认处理器
            defaultHandler?.uncaughtException(thread, throwable)
        }
        AppLogger.i("ReleasePractice", "release practice [App] ✅ 全局崩溃捕获器已安装")
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.i("ReleasePractice", "release practice [App] ========== SedonaApplication.onCreate 开始 ==========")
        
        initializeCriticalComponents()
        
        initializeNonCriticalComponents()
        
        AppLogger.i("ReleasePractice", "release practice [App] ========== SedonaApplication.onCreate 完成 ==========")
    }
    
    override fun onLowMemory() {
        super.onLowMemory()
        clearCaches()
    }
    
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // RUNNING_LOW and RUNNING_CRITICAL clear both caches and then trim them. RUNNING_MODERATE
        // and UI_HIDDEN only drop expired entries and trim the unified cache. Any other level,
        // such as a background level, falls through and changes nothing.
        when (level) {
            TRIM_MEMORY_RUNNING_LOW,
            TRIM_MEMORY_RUNNING_CRITICAL -> {
                clearCaches()
                cacheManager.trimMemory(level)
                unifiedCacheManager.trimMemory(level)
            }
            TRIM_MEMORY_RUNNING_MODERATE,
            TRIM_MEMORY_UI_HIDDEN -> {
                cacheManager.cleanExpired()
                unifiedCacheManager.trimMemory(level)
            }
        }
    }

    companion object
}
