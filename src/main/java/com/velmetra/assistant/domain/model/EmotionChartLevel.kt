package com.velmetra.assistant.domain.model

/**
 * 情绪图表层级数据类
 */
data class EmotionChartLevel(
    val id: String,
    val name: String,
    val englishName: String,       // 英文名
    val order: Int,
    val emotions: List<String>     // 该层级的情绪词列表
)
