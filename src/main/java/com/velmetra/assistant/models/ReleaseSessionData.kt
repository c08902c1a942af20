/*
 * Holds one release session's answers as an immutable record with defaults for a fresh session;
 * getProgress scores how many answers are filled, and isValid requires only a non-blank goal.
 */
package com.velmetra.assistant.models

import java.util.Date
import java.util.UUID

data class ReleaseSessionData(
    val id: String = UUID.randomUUID().toString(),
    val goal: String = "",
    val feeling: String = "",
    val welcomeFeeling: Boolean = false,
    val canLetGo: Boolean = false,
    val whenLetGo: String = "",
    val desireType: DesireType? = null,
    val completionNote: String = "",
    val timestamp: Date = Date(),
    val isCompleted: Boolean = false
) {
    fun getProgress(): Float {
        val completed = listOf(
            goal.isNotBlank(),
            feeling.isNotBlank(),
            welcomeFeeling,
            canLetGo,
            whenLetGo.isNotBlank(),
            desireType != null,
            completionNote.isNotBlank()
        ).count { it }
        // Each of the seven checks weighs equally, so goal, feeling and welcomeFeeling set gives 3
        // / 7 ≈ 0.43.
        return completed.toFloat() / 7f
    }

    fun isValid(): Boolean = goal.isNotBlank()
}
