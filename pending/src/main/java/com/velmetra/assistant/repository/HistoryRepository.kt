package com.velmetra.assistant.repository

import com.velmetra.assistant.data.dao.ReleaseSessionDao
import com.velmetra.assistant.data.entity.ReleaseHistoryEntity
import com.velmetra.assistant.data.entity.ReleaseSessionEntity
import com.velmetra.assistant.models.DesireType
import com.velmetra.assistant.models.ReleaseAnswerHistory
import com.velmetra.assistant.models.ReleaseHistory
import com.velmetra.assistant.models.ReleaseSessionHistory
import java.util.Date

// Extension functions for mapping between entities and domain models
suspend fun ReleaseHistoryEntity.toDomain(sessionDao: ReleaseSessionDao): ReleaseHistory {
    // Sessions are loaded with a separate DAO call for each history.
    val sessionEntities = sessionDao.getSessionsByHistoryId(id)
    val sessions = sessionEntities.map { it.toDomain() }
    
    return ReleaseHistory(
        id = id,
        goal = goal,
        createdAt = Date(createdAt),
        updatedAt = Date(updatedAt),
        sessions = sessions,
        lastReleaseDate = Date(lastReleaseDate),
        isCompleted = isCompleted,
        templateId = templateID,
        templateName = templateName,
        showCompletionPage = showCompletionPage,
        negativeOptionBehavior = negativeOptionBehavior,
        negativeJumpToStep = negativeJumpToStep,
        showReleaseInfoToast = showReleaseInfoToast
    )
}

private fun ReleaseSessionEntity.toDomain(): ReleaseSessionHistory {
    // Builds seven answers in a fixed order. Positions 5 and 6 are always true, and the fourth is
    // true only when whenWillLet is "NOW".
    val answers = listOf(canWelcome, canLet, willLet, whenWillLet == "NOW", true, true, feelsBetter).mapIndexed { index, answer ->
        ReleaseAnswerHistory(
            question = "Question ${index + 1}",
            answer = answer,
            timestamp = Date(createdAt)
        )
    }
    
    // A blank or unrecognised desireType becomes null, and toEntity stores null back as an empty
    // string.
    return ReleaseSessionHistory(
        id = id,
        emotion = emotion,
        desireType = if (desireType.isBlank()) null else try { DesireType.valueOf(desireType) } catch (e: IllegalArgumentException) { null },
        answers = answers,
        completedAt = Date(createdAt),
        isComplete = true
    )
}

// Extension function to convert ReleaseSessionHistory back to Entity
fun ReleaseSessionHistory.toEntity(historyId: String): ReleaseSessionEntity {
    val boolAnswers = answers.map { it.answer }
    return ReleaseSessionEntity(
        id = id,
        historyId = historyId,
        emotion = emotion,
        desireType = desireType?.name ?: "",
        canWelcome = boolAnswers.getOrNull(0) ?: false,
        canLet = boolAnswers.getOrNull(1) ?: false,
        willLet = boolAnswers.getOrNull(2) ?: false,
        whenWillLet = if (boolAnswers.getOrNull(3) == true) "NOW" else "LATER",
        feelsBetter = boolAnswers.getOrNull(6) ?: false,
        createdAt = completedAt.time,
        // next positional field is always stored as zero
        0L
    )
}
