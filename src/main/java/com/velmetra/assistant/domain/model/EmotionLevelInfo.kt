/*
 * Maps each lowercase level id to its display names and a rank from 1 to 9. Callers look entries
 * up by id through getLevelInfo.
 */
package com.velmetra.assistant.domain.model

/**
 * 情绪层级信息
 * 包含每个层级的名称和顺序
 */
object EmotionLevelInfo {
    data class LevelInfo(
        val name: String,
        val englishName: String,       // 英文名，如 "Anger"
        val order: Int                 // 1-9
    )

    private val levelMap = mapOf(
        "apathy" to LevelInfo("Apathy", "Apathy", 1),
        "grief" to LevelInfo("Grief", "Grief", 2),
        "fear" to LevelInfo("Fear", "Fear", 3),
        "lust" to LevelInfo("Lust", "Lust", 4),
        "anger" to LevelInfo("Anger", "Anger", 5),
        "pride" to LevelInfo("Pride", "Pride", 6),
        "courageousness" to LevelInfo("Courageousness", "Courageousness", 7),
        "acceptance" to LevelInfo("Acceptance", "Acceptance", 8),
        "peace" to LevelInfo("Peace", "Peace", 9)
    )

    /**
     * Lookup is an exact, case-sensitive key match, so "anger" finds order 5 while "Anger" or an
     * unknown id returns null.
     */
    fun getLevelInfo(levelId: String): LevelInfo? = levelMap[levelId]
}
