package com.velmetra.assistant.viewmodel

import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseAnswerHistory
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import java.util.Date

/**
 * Extension to convert ReleaseHistoryEntity to domain model
 */
suspend fun ReleaseHistoryEntity.toDomain(sessionDao: ReleaseSessionDao): ReleaseHistory {
    // Issues one session query per history, so converting N histories costs N queries.
    val sessions = sessionDao.getSessionsByHistoryId(this.id).map { it.toDomain() }
    return ReleaseHistory(
        id = this.id,
        practiceGoal = this.goal,
        createdAt = Date(this.createdAt),
        updatedAt = Date(this.updatedAt),
        sessions = sessions,
        lastReleaseDate = Date(this.lastReleaseDate),
        isComplete = this.isCompleted
    )
}

/**
 * Extension to convert ReleaseSessionEntity to domain model
 */
private fun ReleaseSessionEntity.toDomain(): ReleaseSessionHistory {
    val canWelcome = this.canWelcome
    val canLet = this.canLet
    val willLet = this.willLet
    // Only the exact string "NOW" counts as true; any other value, including lowercase, is false.
    val whenWillLet = this.whenWillLet == "NOW"
    // These two answers are always recorded as true, whatever the entity holds.
    val realizeRelease = true
    val letItGoCompletely = true
    val feelsBetter = this.feelsBetter

    // One answer per question, in order
    val booleanAnswers = listOf(canWelcome, canLet, willLet, whenWillLet, realizeRelease, letItGoCompletely, feelsBetter)
    val answerHistoryList = booleanAnswers.mapIndexed { index, answer ->
        ReleaseAnswerHistory(
            questionText = "Question ${index + 1}",
            answer = answer,
            answeredAt = Date(this.createdAt)
        )
    }

    return ReleaseSessionHistory(
        id = this.id,
        initialEmotion = this.emotion,
        whichDesireWillLet = if (this.desireType.isBlank()) null else try {
            DesireType.valueOf(this.desireType)
        } catch (e: IllegalArgumentException) {
            null
        },
        userAnswerHistory = answerHistoryList,
        createdAt = Date(this.createdAt),
        isCompletedSuccessfully = true
    )
}
