/*
 * Records a session's emotion, desire type and answers, defaulting to completed at creation time
 * with a random id.
 */
package com.velmetra.assistant.models

import java.util.Date
import java.util.UUID

data class ReleaseSessionHistory(
    val id: String = UUID.randomUUID().toString(),
    val emotion: String,
    val desireType: DesireType?,
    val answers: List<ReleaseAnswerHistory>,
    val completedAt: Date = Date(),
    val isCompleted: Boolean = true
)
