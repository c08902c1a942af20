/*
 * Receives each emitted list of emotion configs, logs a sample of it, and keeps only entries whose
 * desireType is exactly "CONTROL" and whose text is non-empty. A non-empty filtered result
 * replaces configuredEmotions. Otherwise the default words for currentLanguage replace
 * defaultEmotions. Every branch ends by setting hasDataLoaded to true, so readers can wait on that
 * flag and then check which of the two lists was filled.
 */
package com.velmetra.assistant.ui.screens

import androidx.compose.runtime.MutableState
import com.velmetra.assistant.models.EmotionConfig
import com.velmetra.assistant.models.EmotionWords
import com.velmetra.assistant.utils.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class ConfiguredEmotionsCollector(
    val currentLanguage: String,
    val configuredEmotions: MutableState<List<EmotionConfig>>,
    val hasDataLoaded: MutableState<Boolean>,
    val defaultEmotions: MutableState<List<String>>,
) : FlowCollector<List<EmotionConfig>> {
    /**
     * Each emission overwrites only one of the two lists, so the list that is not written keeps
     * whatever an earlier emission left in it.
     */
    override suspend fun emit(value: List<EmotionConfig>) {
        val config = value
        AppLogger.d("DynamicStep", "📋 ========== Repository 返回数据 ==========")
        AppLogger.d("DynamicStep", "📋 [Android] 所有感受数量: ${config.size}")
        if (config.isNotEmpty()) {
            AppLogger.d("DynamicStep", "📋 前 10 个数据详情:")
            // Logs at most the first 10 raw entries, with their fields, before any filtering.
            config.take(10).forEachIndexed { index, ent ->
                AppLogger.d("DynamicStep", "  [$index] text='${ent.text}', desireType='${ent.desireType}', language='${ent.language}', isCustom=${ent.isCustom}")
            }
        }
        // 前端过滤：只显示 desireType = "CONTROL" 的数据
        if (config.isNotEmpty()) {
            AppLogger.d("DynamicStep", "🔍 ========== 开始前端过滤 ==========")
            val filteredEmotions = config.filter { emotion ->
                val isEmpty = emotion.text.isEmpty()
                val isControl = emotion.desireType == "CONTROL"
                // Per-entry filter logging is limited to elements that indexOf places in the first
                // 20 positions, which keeps log volume bounded for large lists.
                if (config.indexOf(emotion) < 20) {
                    AppLogger.d("DynamicStep", "  过滤判断: text='${emotion.text}', isEmpty=$isEmpty, desireType='${emotion.desireType}', isControl=$isControl, 结果=${!isEmpty && isControl}")
                }
                // 只保留 desireType = CONTROL 且文本不为空（有实际内容）的感受
                !isEmpty && isControl
            }
            AppLogger.d("DynamicStep", "📋 ========== 过滤结果 ==========")
            AppLogger.d("DynamicStep", "📋 [Android] 过滤后（desireType=CONTROL）: ${filteredEmotions.size}")
            AppLogger.d("DynamicStep", "📋 [Android] 前 10 个: ${filteredEmotions.take(10).map { it.text }}")
            // 统计看所有 desireType 的分布
            val desireTypeStats = config.groupBy { it.desireType }.mapValues { it.value.size }
            AppLogger.d("DynamicStep", "📊 desireType 统计: $desireTypeStats")
            // An empty result here means the data existed but every entry was dropped, for example
            // all texts blank or none typed CONTROL. That case falls back to the same defaults as
            // an empty source.
            if (filteredEmotions.isNotEmpty()) {
                this.configuredEmotions.value = filteredEmotions
                this.hasDataLoaded.value = true
                AppLogger.d("DynamicStep", "✅ 感受配置加载成功: ${filteredEmotions.size} 个感受")
            } else {
                this.defaultEmotions.value = EmotionWords.getDefaultEmotions(this.currentLanguage)
                this.hasDataLoaded.value = true
                AppLogger.d("DynamicStep", "⚠️ 过滤后无数据，使用默认感受: ${this.defaultEmotions.value.size} 个")
                AppLogger.d("DynamicStep", "⚠️ 默认感受前 5 个: ${this.defaultEmotions.value.take(5)}")
            }
        } else {
            // 数据库为空时，使用默认感受列表
            this.defaultEmotions.value = EmotionWords.getDefaultEmotions(this.currentLanguage)
            this.hasDataLoaded.value = true
            AppLogger.d("DynamicStep", "⚠️ 数据库无数据，使用默认感受: ${this.defaultEmotions.value.size} 个")
            AppLogger.d("DynamicStep", "⚠️ 默认感受前 5 个: ${this.defaultEmotions.value.take(5)}")
        }
        AppLogger.d("DynamicStep", "🔍 ========== 数据加载完成 ==========")
    }
}
