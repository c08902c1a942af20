/*
 * Keeps one set of emotion configs as Gson-serialized JSON in a private SharedPreferences file, so
 * they can be read back later. One process-wide instance comes from getInstance.
 * saveEmotionsToCache converts entities to models and writes them on the IO dispatcher, replacing
 * whatever was stored before. getCachedEmotions parses that JSON and picks a list through a
 * language fallback chain. A read that throws wipes the stored entry through clearCache, so a
 * corrupt entry fails only once.
 */
package com.velmetra.assistant.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velmetra.assistant.data.entity.EmotionConfigEntity
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.toModel
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 情感配置缓存管理器
 * 负责管理情感配置的本地缓存
 */
class EmotionConfigCacheManager(private val context: Context) {
    /**
     * Holds "cache_data" with the JSON and "cache_timestamp" with the save time in milliseconds;
     * clearCache removes both keys.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "emotion_config_cache", Context.MODE_PRIVATE
    )

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
     */
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .create()

    /**
     * 缓存数据结构
     */
    data class EmotionConfigCache(
        val emotionsByLanguage: Map<String, List<EmotionConfig>>,
        val timestamp: Long,
        val language: String
    )

    companion object {
        @Volatile
        private var INSTANCE: EmotionConfigCacheManager? = null

        /**
         * 获取单例实例
         */
        fun getInstance(context: Context): EmotionConfigCacheManager {
            // Double-checked locking: the unlocked read of the volatile field skips the lock once
            // it is set, and the second check inside synchronized stops two threads that both saw
            // null from building two instances.
            return INSTANCE ?: synchronized(this) {
                // Only the application context is kept, so the singleton does not hold on to an
                // Activity.
                INSTANCE ?: EmotionConfigCacheManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * 从缓存获取感受数据
     * @param language 当前语言
     * @return 感受列表，如果缓存不存在或读取失败返回空列表
     */
    fun getCachedEmotions(language: String): List<EmotionConfig> {
        return try {
            // With no stored entry, an empty list is returned without parsing.
            val cacheJson = prefs.getString("cache_data", null) ?: return emptyList()
            // Malformed JSON makes Gson throw, which lands in the catch below.
            val cache = gson.fromJson(cacheJson, EmotionConfigCache::class.java)

            // 先检查当前语言的数据
            val currentLanguageData = cache.emotionsByLanguage[language]
            // The fallback order is the requested language, then zh-Hans, zh-Hant and en, then
            // whichever entry the map yields first. Example: the cache was saved for "en" and "ja"
            // is requested; ja and both Chinese keys miss, so the en list is returned. A stored
            // empty list still counts as found, because only null moves on to the next key.
            if (currentLanguageData != null) {
                AppLogger.d("ReleasePractice", "release practice [Cache] 从缓存获取到 ${currentLanguageData.size} 个感受 (语言: $language)")
                return currentLanguageData
            }

            // 如果当前语言没有数据，尝试使用默认语言（zh-Hans）
            val defaultLanguageData = cache.emotionsByLanguage["zh-Hans"]
            if (defaultLanguageData != null) {
                AppLogger.i("ReleasePractice", "release practice [Cache] 回退到默认语言 zh-Hans，获取到 ${defaultLanguageData.size} 个感受")
                return defaultLanguageData
            }

            // 如果zh-Hans也没有，尝试其他中文变体
            val zhHantData = cache.emotionsByLanguage["zh-Hant"]
            if (zhHantData != null) {
                AppLogger.i("ReleasePractice", "release practice [Cache] 回退到 zh-Hant，获取到 ${zhHantData.size} 个感受")
                return zhHantData
            }

            // 最后尝试英文
            val enData = cache.emotionsByLanguage["en"]
            if (enData != null) {
                AppLogger.i("ReleasePractice", "release practice [Cache] 回退到英文，获取到 ${enData.size} 个感受")
                return enData
            }

            // 如果都没有，尝试获取任何可用的语言数据
            val anyData = cache.emotionsByLanguage.values.firstOrNull()
            // Because each save stores a one-entry map, reaching here means the saved language is
            // none of the keys tried above.
            if (anyData != null) {
                AppLogger.w("ReleasePractice", "release practice [Cache] 使用任意可用语言，获取到 ${anyData.size} 个感受")
                return anyData
            }

            AppLogger.w("ReleasePractice", "release practice [Cache] 缓存中没有任何语言的数据")
            emptyList()
        } catch (e: Exception) {
            // Any exception, including a parse failure, clears the stored entry and returns empty.
            AppLogger.e("ReleasePractice", "release practice [Cache] 读取缓存失败", e)
            // 缓存损坏时清除
            clearCache()
            emptyList()
        }
    }

    /**
     * 保存感受数据到缓存
     * @param language 当前语言
     * @param emotions 感受实体列表
     */
    suspend fun saveEmotionsToCache(language: String, emotions: List<EmotionConfigEntity>) {
        withContext(Dispatchers.IO) {
            try {
                AppLogger.d("ReleasePractice", "release practice [Cache] 保存 ${emotions.size} 个感受到缓存 (语言: $language)")

                // An empty entity list is still saved, as an empty entry for that language.
                val emotionConfigs = emotions.map { emotion -> emotion.toModel() }

                // 构建多语言缓存数据
                val emotionsByLanguage = mapOf(language to emotionConfigs)

                // 保存到SharedPreferences
                val cache = EmotionConfigCache(
                    emotionsByLanguage = emotionsByLanguage,
                    timestamp = System.currentTimeMillis(),
                    language = language
                )
                // The map holds only the given language, so each save drops lists stored earlier
                // for other languages.
                val cacheJson = gson.toJson(cache)

                // apply updates the in-memory preferences at once and persists to disk
                // asynchronously, so a read right after this already sees the new JSON.
                prefs.edit()
                    .putString("cache_data", cacheJson)
                    .putLong("cache_timestamp", System.currentTimeMillis())
                    .apply()

                AppLogger.d("ReleasePractice", "release practice [Cache] 缓存保存成功")
            } catch (e: Exception) {
                // If conversion or serialization throws, the edit is never reached and the earlier
                // entry stays.
                AppLogger.e("ReleasePractice", "release practice [Cache] 保存缓存失败", e)
            }
        }
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        AppLogger.d("ReleasePractice", "release practice [Cache] 清除缓存")
        // apply returns without waiting for the disk write.
        prefs.edit()
            .remove("cache_data")
            .remove("cache_timestamp")
            .apply()
    }
}
