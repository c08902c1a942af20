package com.velmetra.assistant.data.mapper

import com.velmetra.assistant.data.entity.EmotionConfigEntity
import com.velmetra.assistant.domain.model.EmotionChart
import com.velmetra.assistant.domain.model.EmotionChartLevel
import com.velmetra.assistant.domain.model.EmotionItem
import com.velmetra.assistant.domain.model.EmotionLevelInfo
import com.velmetra.assistant.utils.AppLogger

/**
 * EmotionConfig Entity 到领域模型的映射
 *
 * 将数据库实体转换为释放量表领域模型
 */
fun List<EmotionConfigEntity>.toEmotionChart(language: String): EmotionChart {
    AppLogger.d("EmotionChartMapper", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    AppLogger.d("EmotionChartMapper", "🔄 [Mapper] Entity List → EmotionChart")
    AppLogger.d("EmotionChartMapper", "  输入 entities 数量: ${this.size}")
    AppLogger.d("EmotionChartMapper", "  目标 language: $language")
    if (this.isNotEmpty()) {
        AppLogger.d("EmotionChartMapper", "  前3条记录:")
        this.take(3).forEachIndexed { index, entity ->
            AppLogger.d("EmotionChartMapper", "    [$index] text=${entity.text}, language=${entity.language}, desireType=${entity.desireType}")
        }
    }
    
    // 按 desireType 分组
    val grouped = this.groupBy { entity ->
        entity.desireType.removePrefix("CHART_")
    }
    
    AppLogger.d("EmotionChartMapper", "  分组后的层级: ${grouped.keys.toList()}")
    grouped.forEach { (level, entities) ->
        AppLogger.d("EmotionChartMapper", "    层级[$level]: ${entities.size}个情绪")
    }
    
    // 构建层级列表
    val levels = grouped.mapNotNull { (levelKey, entities) ->
        val levelInfo = EmotionLevelInfo.getLevelInfo(levelKey) ?: run {
            AppLogger.w("EmotionChartMapper", "  ⚠️ 未找到层级[$levelKey]的映射信息")
            // Groups for which getLevelInfo returns null are dropped from the chart, so their
            // entities never show up in the output; the warning is the only trace of them.
            return@mapNotNull null
        }
        
        // Emotions keep input-list order. customOrder, isCustom and id are not read here, so
        // callers must sort before mapping.
        val emotions = entities.map { it.text }
        AppLogger.d("EmotionChartMapper", "  创建层级: $levelKey - ${levelInfo.name}")
        AppLogger.d("EmotionChartMapper", "    情绪数量: ${emotions.size}")
        if (emotions.isNotEmpty()) {
            AppLogger.d("EmotionChartMapper", "    前3个情绪: ${emotions.take(3).joinToString(", ")}")
        }
        
        // Level metadata comes from EmotionLevelInfo, not from the entities. sortedBy is stable,
        // so levels with equal order keep the order in which their groups first appear in the
        // input.
        EmotionChartLevel(
            id = levelKey,
            name = levelInfo.name,
            englishName = levelInfo.englishName,
            order = levelInfo.order,
            emotions = emotions
        )
    }.sortedBy { it.order }
    
    // The version is fixed, and the language comes from the argument, not the entities. Empty
    // input yields a chart with no levels.
    val result = EmotionChart(
        version = "1.0",
        language = language,
        levels = levels
    )
    
    AppLogger.d("EmotionChartMapper", "✅ [Mapper] 转换完成")
    AppLogger.d("EmotionChartMapper", "  输出 chart.language: ${result.language}")
    AppLogger.d("EmotionChartMapper", "  输出 chart.levels.size: ${result.levels.size}")
    AppLogger.d("EmotionChartMapper", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
    
    return result
}

/**
 * 单个实体转换为 EmotionItem
 */
fun EmotionConfigEntity.toEmotionItem(order: Int): EmotionItem {
    // isDefault is always the inverse of isCustom.
    return EmotionItem(
        id = this.id,
        text = this.text,
        order = order,
        isDefault = !this.isCustom
    )
}

/**
 * Entity List 转换为 EmotionItem List
 */
fun List<EmotionConfigEntity>.toEmotionItems(): List<EmotionItem> {
    // order is the list position (three entities get 0, 1 and 2), not the stored customOrder.
    return this.mapIndexed { index, entity -> entity.toEmotionItem(index) }
}

/**
 * 领域模型转换为 Entity List
 * 将 EmotionChart 的层级结构转换回扁平的 Entity 列表
 */
fun EmotionChart.toEntities(): List<EmotionConfigEntity> {
    val result = ArrayList<EmotionConfigEntity>()
    
    this.levels.forEach { level ->
        val desireType = "CHART_${level.id}"
        // customOrder restarts at 0 for each level. Every row is written as non-custom, and
        // title, englishName and order are not stored.
        level.emotions.forEachIndexed { index, emotionText ->
            result.add(
                EmotionConfigEntity(
                    text = emotionText,
                    language = this.language,
                    desireType = desireType,
                    isCustom = false,
                    customOrder = index,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }
    
    return result
}
