package com.velmetra.assistant.models

/**
 * 情绪配置的排序方式与语言
 */
data class EmotionConfigSettings(
    val sortMode: EmotionConfigSortMode,
    val language: String,
)
