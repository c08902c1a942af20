package com.velmetra.assistant.data

import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.ReleaseSessionHistory

/**
 * 把解放会话结果映射为实体对象。
 */
fun ReleaseSessionHistory.toEntity(historyId: String, goal: String): ReleaseSessionEntity {
    // Answers are read by position. Any missing position becomes false.
    val answers = this.answers.map { it.answer }
    return ReleaseSessionEntity(
        id = this.id,
        releaseHistoryId = historyId,
        emotion = this.emotion,
        desireType = this.desireType?.name ?: "",
        willingToRelease = answers.getOrNull(0) ?: false,
        checkedForValues = answers.getOrNull(1) ?: false,
        allowedTheIntention = answers.getOrNull(2) ?: false,
        timeOptions = if (answers.getOrNull(3) == true) "NOW" else "LATER",
        personalValue = answers.getOrNull(6) ?: false,
        completedAt = this.completedAt.time,
        0L
    )
}
