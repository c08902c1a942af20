/*
 * Describes a template; every field after id and name defaults to false, zero or empty.
 */
package com.velmetra.assistant.ui.components

data class TemplateItem(
    val id: String,
    val name: String,
    val isSystem: Boolean = false,
    val isDefault: Boolean = false,
    val stepCount: Int = 0,
    val steps: List<StepItem> = emptyList(),
)
