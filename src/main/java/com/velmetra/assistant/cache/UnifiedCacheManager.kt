/*
 * Gives one process-wide entry point over a CacheManager instance and the persistent
 * EmotionConfigCacheManager singleton. clear empties both on the IO dispatcher. trimMemory
 * forwards the pressure level to CacheManager and, only at level 15 or above, also deletes the
 * stored emotion configs. Exceptions on either path are logged, not rethrown.
 */
package com.velmetra.assistant.cache

import android.content.Context
import com.velmetra.assistant.data.CacheManager
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 统一缓存管理器
 * 整合所有缓存功能，提供单一入口
 */
class UnifiedCacheManager private constructor(private val context: Context) {

    // 通用内存缓存
    private val genericCacheManager = CacheManager()

    // 情感配置持久化缓存
    private val emotionCacheManager = EmotionConfigCacheManager.getInstance(context)

    companion object {
        @Volatile
        private var INSTANCE: UnifiedCacheManager? = null

        // This uses the same double-checked locking as EmotionConfigCacheManager, and it keeps
        // only the application context.
        fun getInstance(context: Context): UnifiedCacheManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UnifiedCacheManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * 清空所有缓存
     */
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            try {
                genericCacheManager.clear()
                emotionCacheManager.clearCache()
                AppLogger.d("UnifiedCache", "✅ 所有缓存已清空")
            } catch (e: Exception) {
                AppLogger.e("UnifiedCache", "❌ 清空缓存失败", e)
            }
        }
    }

    /**
     * 内存压力时清理
     * @param level 越高越严重
     */
    fun trimMemory(level: Int) {
        try {
            genericCacheManager.trimMemory(level)

            // At level 15 and up the emotion cache is cleared; the 10 to 14 branch and the branch
            // below 10 only log and leave it intact. Example: level 12 reaches the second branch
            // and deletes nothing here.
            when {
                level >= 15 -> {
                    emotionCacheManager.clearCache()
                    AppLogger.d("UnifiedCache", "🧹 严重内存压力，已清空所有缓存")
                }
                level >= 10 -> {
                    AppLogger.d("UnifiedCache", "🧹 中等内存压力，已清理部分缓存")
                }
                else -> {
                    AppLogger.d("UnifiedCache", "🧹 轻微内存压力，已清理过期缓存")
                }
            }
        } catch (e: Exception) {
            AppLogger.e("UnifiedCache", "❌ 内存清理失败", e)
        }
    }
}
