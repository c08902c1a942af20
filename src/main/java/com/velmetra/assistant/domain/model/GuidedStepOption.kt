/*
 * One guided-step option; id defaults to a fresh random UUID string.
 */
package com.velmetra.assistant.domain.model

import java.util.UUID

data class GuidedStepOption(
    val id: String = UUID.randomUUID().toString(),
    val text: String,
    val value: String,
    val displayOrder: Int
)
