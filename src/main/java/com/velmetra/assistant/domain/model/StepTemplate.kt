package com.velmetra.assistant.domain.model

/**
 * Represents a complete custom release flow template,
 * which is a user-defined sequence of release steps.
 */
data class StepTemplate(
    val id: String,
    val name: String,
    val description: String?,
    val language: String,
    val customOrder: Int,
    val isDefault: Boolean,
    val isSystemTemplate: Boolean,
    val systemTemplateType: SystemTemplateType?,
    val steps: List<CustomReleaseStep>,
    val createdAt: Long,
    val updatedAt: Long
)
