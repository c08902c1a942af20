package com.velmetra.assistant.ui.components

/**
 * Data class representing an emotion page with its global position and level information
 */
data class GlobalEmotionPage(
    val id: Int,
    val levelId: String,
    val levelIndex: Int,
    val pageInLevel: Int,
    val emotions: List<String>
)
