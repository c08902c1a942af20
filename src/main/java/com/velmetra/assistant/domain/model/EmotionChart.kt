package com.velmetra.assistant.domain.model

/**
 * Complete emotion chart configuration
 */
data class EmotionChart(
    val version: String,
    val language: String,
    val levels: List<EmotionChartLevel>
)
