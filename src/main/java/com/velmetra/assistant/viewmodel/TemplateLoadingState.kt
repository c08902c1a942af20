package com.velmetra.assistant.viewmodel

import com.velmetra.assistant.ui.components.TemplateItem

/**
 * Template list of the goal input screen, with its loading flag and error text.
 */
data class TemplateLoadingState(
    val templates: List<TemplateItem> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
