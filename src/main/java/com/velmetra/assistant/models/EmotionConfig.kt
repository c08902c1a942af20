package com.velmetra.assistant.models

/**
 * 情绪配置
 */
data class EmotionConfig(
    val id: String,
    val text: String,
    val desireType: String,
    val language: String,
    val usageCount: Int,
    val customOrder: Int?,
    val isCustom: Boolean,
    val createdAt: Long,
    val updatedAt: Long
)
