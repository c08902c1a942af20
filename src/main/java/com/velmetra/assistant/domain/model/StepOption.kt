package com.velmetra.assistant.domain.model

/**
 * Represents a single option within a release step.
 */
data class StepOption(
    val id: String,
    val text: String,
    val value: String,
    val displayOrder: Int
)
