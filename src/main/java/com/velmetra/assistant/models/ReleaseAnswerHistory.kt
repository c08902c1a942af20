/*
 * Stores a yes/no answer to a question's text. The id defaults to a fresh random UUID string, and
 * answeredAt defaults to the construction time.
 */
package com.velmetra.assistant.models

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Date
import java.util.UUID

@StabilityInferred(parameters = 0)
data class ReleaseAnswerHistory(
    val id: String = UUID.randomUUID().toString(),
    val questionText: String,
    val answer: Boolean,
    val answeredAt: Date = Date()
)
