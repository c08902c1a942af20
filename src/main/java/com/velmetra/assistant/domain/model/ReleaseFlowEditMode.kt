package com.velmetra.assistant.domain.model

/**
 * Represents the different modes for the Release Flow Edit Screen.
 */
sealed class ReleaseFlowEditMode {
    /**
     * Create mode: starting with a blank form to create a new template.
     */
    object Create : ReleaseFlowEditMode()

    /**
     * Edit mode: modifying an existing template.
     * @param id The ID of the template being edited
     */
    data class Edit(val id: String) : ReleaseFlowEditMode()

    /**
     * View mode: viewing an existing template in read-only mode.
     * @param id The ID of the template being viewed
     */
    data class View(val id: String) : ReleaseFlowEditMode()

    /**
     * Extracts the template ID for Edit and View modes.
     * Returns null for Create mode.
     */
    val templateId: String? get() = when (this) {
        is Create -> null
        is Edit -> id
        is View -> id
    }

    /**
     * Returns true if this mode is read-only (View mode).
     */
    val isReadOnly: Boolean get() = this is View
}
