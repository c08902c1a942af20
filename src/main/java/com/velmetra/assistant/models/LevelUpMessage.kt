/*
 * Maps an achievement to text keys: a level-up message key picked from ten by hash, and a
 * description key taken from its title.
 */
package com.velmetra.assistant.models

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object LevelUpMessage {

    fun getMessage(achievement: UserAchievement): String {
        // The same hash always yields the same key: a hashCode of -23 gives abs 23, then 23 % 10 =
        // 3, which selects "levelup.incredible".
        val index = kotlin.math.abs(achievement.hashCode()) % messageKeys.size
        return messageKeys[index]
    }

    private val messageKeys = listOf(
        "levelup.congratulations",
        "levelup.amazing",
        "levelup.admirable",
        "levelup.incredible",
        "levelup.remarkable",
        "levelup.outstanding",
        "levelup.brilliant",
        "levelup.magnificent",
        "levelup.inspiring",
        "levelup.phenomenal"
    )

    fun getDescription(achievement: UserAchievement): String {
        return achievement.title.getDescriptionKey()
    }
}
