package com.velmetra.assistant.domain.model

/**
 * A single step in a custom release flow (domain model)
 */
data class CustomReleaseStep(
    val id: String,
    val questionText: String,
    val answerType: AnswerType,
    val language: String,
    val customOrder: Int,
    val isDefault: Boolean,
    val isSystemStep: Boolean,
    val systemStepType: SystemStepType?,
    val templateId: String?,
    val options: List<StepOption>
)
