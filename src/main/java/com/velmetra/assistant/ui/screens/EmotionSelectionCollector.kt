/*
 * Receives each emitted list of emotion configs. A non-empty list becomes the configured emotions,
 * is marked as not from cache, and is written to the cache for the current language. An empty list
 * falls back to that language's default emotions. Both branches set the loaded flag, so loading
 * ends whether or not the database has data.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.cache.EmotionConfigCacheManager
import com.velmetra.assistant.data.entity.EmotionConfigEntity
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionWords
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * 感受收集器
 */
internal class EmotionSelectionCollector(
    private val cacheManager: EmotionConfigCacheManager,
    private val currentLanguage: String,
    private val configuredEmotionsState: MutableState<List<EmotionConfig>>,
    private val isFromCacheState: MutableState<Boolean>,
    private val hasDataLoadedState: MutableState<Boolean>,
    private val defaultEmotionsState: MutableState<List<String>>
) : FlowCollector<List<EmotionConfig>> {
    override suspend fun emit(config: List<EmotionConfig>) {
        if (config.isNotEmpty()) {
            val dbEmotionCount = config.size
            AppLogger.d("EmotionSelection", "💾 缓存无效，使用数据库数据 (size=$dbEmotionCount)")
            configuredEmotionsState.value = config
            // Marks the shown list as coming from the database rather than the cache.
            isFromCacheState.value = false
            hasDataLoadedState.value = true

            // 保存到缓存
            val entities = config.map { emotion ->
                EmotionConfigEntity(
                    emotion.id,
                    emotion.text,
                    emotion.desireType,
                    emotion.language,
                    emotion.isCustom,
                    emotion.usageCount,
                    emotion.customOrder,
                    emotion.createdAt,
                    emotion.updatedAt
                )
            }
            // State is set before this suspending write, so the values above stay in place even if
            // saving to the cache fails or is slow.
            cacheManager.saveEmotionsToCache(currentLanguage, entities)
        } else {
            // 数据库为空，使用默认列表
            AppLogger.d("EmotionSelection", "🆕 数据库为空，使用默认感受")
            // Configured emotions are left unchanged here; only the default list is filled.
            defaultEmotionsState.value = EmotionWords.getDefaultEmotions(currentLanguage)
            hasDataLoadedState.value = true
        }
    }
}
