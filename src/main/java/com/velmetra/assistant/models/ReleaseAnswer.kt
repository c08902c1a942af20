/*
 * Holds one answer to a question type, timestamped at construction unless a time is given.
 */
package com.velmetra.assistant.models

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Date

@StabilityInferred(parameters = 0)
data class ReleaseAnswer(val questionType: QuestionType, val answer: String, val timestamp: Date = Date())
