/*
 * Maps a stored session row to ReleaseSessionData, taking the goal text from the caller because
 * the row does not hold it.
 */
package com.velmetra.assistant.data.entity

import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseSessionData

import java.util.Date

fun ReleaseSessionEntity.toSessionData(goal: String): ReleaseSessionData {
    return ReleaseSessionData(
        id = id,
        goal = goal,
        feeling = emotion,
        desireType = if (desireType.isNotBlank()) {
            // valueOf is case-sensitive, so a stored name that matches no DesireType constant
            // throws here and is turned into null.
            try {
                DesireType.valueOf(desireType)
            } catch (e: IllegalArgumentException) {
                null
            }
        } else null,
        timestamp = Date(createdAt),
        isCompleted = true
    )
}
