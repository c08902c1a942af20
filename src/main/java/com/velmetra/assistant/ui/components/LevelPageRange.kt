package com.velmetra.assistant.ui.components

/**
 * Data class representing a level and its page range within the global pager
 */
data class LevelPageRange(
    val levelId: String,
    val levelIndex: Int,
    val startPage: Int,
    val endPage: Int,
    val pageCount: Int
)
